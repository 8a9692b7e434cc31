/*
 * Tests of the leaderboard screen after a sign-in, answered through the login button's request and
 * result intents. They cover the player's name, level and rank, and that the signed-in player is
 * posted to the server. They also cover the ranked rows, sign-out, and what the screen shows when
 * the server is down.
 */
package ou.gamevn.pics1words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import ou.gamevn.JsonHelper.MyFunctions;

public class LeaderboardTest extends AppTest {

    /**
     * Controller of the screen signIn opened, kept so a test can drive its lifecycle and read its
     * views.
     */
    ActivityController<LearderBroadActivity> board;

    LearderBroadActivity signIn(String id, String name) {
        MainActivity home = launch();
        home.bt_hightscore.performClick();
        board = nextController(home, LearderBroadActivity.class);
        LearderBroadActivity screen = board.get();
        screen.findViewById(R.id.login_button).performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginButton.ACTION_LOGIN, request.getAction());
        // The result carries the user id and name that the screen shows and posts.
        Intent result = new Intent().putExtra(LoginButton.EXTRA_USER_ID, id).putExtra(LoginButton.EXTRA_USER_NAME, name);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        return screen;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    String shown(int id) {
        return ((TextView) board.get().findViewById(id)).getText().toString();
    }

    @Test
    public void signedInPlayerIsReportedListedAndRanked() throws Exception {
        new MyFunctions(app).CheckUserUI("p1", "Ann", 300, 9);
        new MyFunctions(app).CheckUserUI("p2", "Cid", 50, 2);
        setIndex(4);
        LearderBroadActivity screen = signIn("me", "Bo");
        assertEquals("Name: Bo", shown(R.id.greeting));
        // Saved index 4 shows as level 5. With 100 ruby the player ranks second, between the
        // scores 300 and 50.
        assertEquals("Level: 5", shown(R.id.tv_ruby));
        assertEquals("Top: 2", shown(R.id.tv_top));

        JSONArray players = new MyFunctions(app).getAllProducts().getJSONArray("sanpham");
        assertEquals("me", players.getJSONObject(1).getString("id"));
        // The server's list holds the signed-in player at position 1 with the balance of 100.
        assertEquals(100, players.getJSONObject(1).getInt("score"));

        ListView list = screen.findViewById(R.id.listView_leaderbroad);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.textView_stt));
        assertEquals("Ann", text(first, R.id.textView_name));
        // The first row shows rank 1, the name and level 9 (not the score), and the player's id
        // drives the profile picture.
        assertEquals("9", text(first, R.id.textView_diem));
        assertEquals("p1", ((ProfilePictureView) first.findViewById(R.id.profilePicture_i)).getProfileId());
        ListAdapter shownList = list.getAdapter();
        new MyFunctions(app).CheckUserUI("p3", "Dee", 10, 1);
        // A fourth player is added and doInBackground runs alone; the adapter captured before
        // still reports 3 rows.
        screen.new AsynTaskLeaderbroad().doInBackground();
        assertEquals(3, shownList.getCount());

        // Stops and restarts the screen with a player signed in.
        board.pause().stop().restart().start().resume();
        idle();

        // A second tap signs out and blanks the name, level and rank.
        screen.findViewById(R.id.login_button).performClick();
        assertEquals("", shown(R.id.greeting));
        assertEquals("", shown(R.id.tv_ruby));
        assertEquals("", shown(R.id.tv_top));
        board.pause().stop().destroy();
    }

    @Test
    public void serverDownLeavesAnEmptyLeaderboard() {
        server.stop();
        LearderBroadActivity screen = signIn("me", "Bo");
        assertEquals("Name: Bo", shown(R.id.greeting));
        // With the server stopped, the name still comes from the login result, the list is empty
        // and the rank is blank.
        assertEquals(0, ((ListView) screen.findViewById(R.id.listView_leaderbroad)).getAdapter().getCount());
        assertEquals("", shown(R.id.tv_top));
        // getAllLink gives null because the request fails.
        assertNull(new MyFunctions(app).getAllLink());
        board.pause().stop().destroy();
    }
}
