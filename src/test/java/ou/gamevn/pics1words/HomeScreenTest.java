/*
 * Tests of the home screen: what the launcher opens, the daily login reward, and the sound setting
 * the puzzle screen follows. They also cover where each button leads, with and without internet or
 * a market app.
 */
package ou.gamevn.pics1words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class HomeScreenTest extends AppTest {

    @Test
    public void launcherIntentStartsHomeScreen() {
        MainActivity home = launch();
        assertEquals(MainActivity.class.getName(), home.getIntent().getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name), home.tv_appgame.getText().toString());
        assertTrue(home.bt_play.isShown());
    }

    @Test
    public void firstLaunchStoresTheDateAndSameDayGivesNothing() {
        launch();
        // The first launch records today's date in KEY_DAYLOGIN with no reward. A second launch
        // the same day shows no dialog and keeps the starting 100.
        assertEquals(day(0), prefs().getString("KEY_DAYLOGIN", null));
        assertNull(dialog());
        MainActivity again = launch();
        assertNull(dialog());
        assertEquals(100, again.score);
    }

    @Test
    public void laterDayAddsSixtyRubyAndResetsVideoCount() {
        // A login date of yesterday pays the daily reward, 100 + 60 = 160. The stored date moves
        // to today and the video count, set to 7 here, resets to 0.
        prefs().edit().putString("KEY_DAYLOGIN", day(-1)).putInt("KEY_LINKADS", 7).commit();
        MainActivity home = launch();
        assertEquals("Award Ruby Everyday!", title());
        assertEquals(day(0), prefs().getString("KEY_DAYLOGIN", null));
        assertEquals(0, prefs().getInt("KEY_LINKADS", -1));
        home.bt_earnruby.performClick();
        assertEquals("160", next(home, EarnFreeRubyActivity.class).tv_ruby.getText().toString());
    }

    @Test
    public void soundButtonSavesSettingThatOtherScreensFollow() {
        MainActivity home = launch();
        home.bt_setsound.performClick();
        // The tap that turns sound off still plays its click; afterwards KEY_ISSOUND reads false
        // and a puzzle letter tap stays silent.
        assertTrue(home.soundclick.isPlaying());
        assertFalse(prefs().getBoolean("KEY_ISSOUND", true));
        assertEquals(R.drawable.bt_soundoff, image(home.bt_setsound));
        home.bt_play.performClick();
        PicsToWordActivity puzzle = next(home, PicsToWordActivity.class);
        puzzle.arrBT.get(0).performClick();
        assertFalse(puzzle.soundclick.isPlaying());
        home.bt_setsound.performClick();
        assertTrue(prefs().getBoolean("KEY_ISSOUND", false));
        assertEquals(R.drawable.bt_soundon, image(home.bt_setsound));
    }

    @Test
    public void playOpensPuzzleUntilAllLevelsAreDone() throws Exception {
        MainActivity home = launch();
        home.bt_play.performClick();
        assertEquals(PicsToWordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Starting the puzzle finishes the home screen.
        assertTrue(home.isFinishing());
        // With the saved question index at 250, play shows Congratulations and starts nothing.
        setIndex(250);
        MainActivity done = launch();
        done.bt_play.performClick();
        assertEquals("Congratulations", title());
        assertNull(shadowOf(done).getNextStartedActivity());
    }

    @Test
    public void rateOpensMarketOrSaysThereIsNone() {
        MainActivity home = launch();
        home.bt_rating.performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=ou.gamevn.pics1words", market.getDataString());
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // leads to the toast.
        shadowOf(app).checkActivities(true);
        home.bt_rating.performClick();
        assertEquals(" unable to find market app", toast());
    }

    @Test
    public void shareOpensChooserOnlineAndAsksForInternetOffline() {
        MainActivity home = launch();
        home.bt_sharegame.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=ou.gamevn.pics1words", share.getStringExtra(Intent.EXTRA_TEXT));
        // Offline, share shows a dialog and starts no chooser.
        offline();
        home.bt_sharegame.performClick();
        assertEquals("You need the Internet to used this function!", message());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void leaderboardAndEarnButtonsOpenTheirScreens() {
        MainActivity home = launch();
        home.bt_hightscore.performClick();
        next(home, LearderBroadActivity.class);
        home.bt_earnruby.performClick();
        next(home, EarnFreeRubyActivity.class);
    }
}
