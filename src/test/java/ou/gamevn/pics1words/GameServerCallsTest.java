/*
 * Checks MyFunctions against the test server: posting a player, reading back the player list, and
 * reading the install link.
 */
package ou.gamevn.pics1words;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

import ou.gamevn.JsonHelper.MyFunctions;

public class GameServerCallsTest extends AppTest {

    @Test
    public void postsPairsToServerPagesAndReturnsReplies() throws Exception {
        MyFunctions functions = new MyFunctions(app);
        // The name has spaces and '&', and comes back unchanged only if form encoding keeps it
        // inside one value.
        assertEquals(1, functions.CheckUserUI("p1", "Ann Lee & co", 300, 9).getInt("thanhcong"));
        JSONArray players = functions.getAllProducts().getJSONArray("sanpham");
        assertEquals(1, players.length());
        assertEquals("Ann Lee & co", players.getJSONObject(0).getString("name"));
        assertEquals(300, players.getJSONObject(0).getInt("score"));
        assertEquals(9, players.getJSONObject(0).getInt("level"));
        assertEquals(LINK, functions.getAllLink().getString("linkpics1words"));
    }
}
