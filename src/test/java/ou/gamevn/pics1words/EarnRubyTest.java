/*
 * Tests of the earn-ruby screen. They cover the shown balance and bad saved values, the once-a-day
 * share reward, and the install reward tied to the server's link. They also cover the video and
 * invite rewards with their limits, and the internet check. Every balance starts at 100 unless a
 * test sets it, so each reward shows as 100 plus its amount.
 */
package ou.gamevn.pics1words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.share.widget.AppInviteDialog;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class EarnRubyTest extends AppTest {

    /**
     * Reloads the balance from preferences into score first, so it checks what was saved rather
     * than what the screen shows.
     */
    static int savedRuby(EarnFreeRubyActivity screen) {
        screen.Load_RubyTuBoNho();
        return screen.score;
    }

    static String shownRuby(EarnFreeRubyActivity screen) {
        return screen.tv_ruby.getText().toString();
    }

    /**
     * Registers a launcher activity for the package with the shadow package manager, so the app
     * sees the package as installed.
     */
    void install(String packageName) throws Exception {
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void showsRubyBalance() throws Exception {
        setRuby(42);
        assertEquals("42", shownRuby(openEarn().get()));
    }

    @Test
    public void unreadableSavedRubyKeepsBalanceAndNonNumberFallsBackToHundred() throws Exception {
        setRuby(42);
        ActivityController<EarnFreeRubyActivity> controller = openEarn();
        // Plain text that cannot be decrypted is written; after resuming, the 42 already loaded
        // stays.
        prefs().edit().putString("KEY_LINKDOWMLOAD_ABC_KT", "not encrypted").commit();
        controller.pause().resume();
        assertEquals("42", shownRuby(controller.get()));
        // An encrypted value that is not a number resets the balance to 100.
        saveEncrypted("KEY_LINKDOWMLOAD_ABC_KT", "abc");
        controller.pause().resume();
        assertEquals("100", shownRuby(controller.get()));
    }

    @Test
    public void shareGivesHundredRubyOncePerDay() {
        EarnFreeRubyActivity screen = openEarn().get();
        assertEquals(R.drawable.button_sharegame_effect, image(screen.bt_sharegame));
        // Sharing saves 100 + 100 = 200 at the tap and opens the chooser.
        screen.bt_sharegame.performClick();
        assertEquals(200, savedRuby(screen));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        // The award dialog only appears after the 4-second wait, and the shown balance changes
        // once it is confirmed.
        waitSeconds(4);
        assertEquals("Award Ruby", title());
        pressPositive();
        assertEquals("200", shownRuby(screen));
        assertEquals(R.drawable.bt_sharegame_end, image(screen.bt_sharegame));

        screen.bt_sharegame.performClick();
        assertEquals("Today, You have compledted. Please come back tomorrow", message());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Moving the stored share date "songay" to yesterday makes the next share count for a new
        // day: 200 + 100 = 300.
        prefs().edit().putString("songay", day(-1)).commit();
        screen.bt_sharegame.performClick();
        assertEquals(300, savedRuby(screen));
    }

    @Test
    public void installedGameFromServerLinkGivesHundredRuby() throws Exception {
        ActivityController<EarnFreeRubyActivity> controller = openEarn();
        EarnFreeRubyActivity screen = controller.get();
        screen.bt_install.performClick();
        // The install button opens the link the server returned.
        assertEquals(LINK, shadowOf(screen).getNextStartedActivity().getDataString());
        install("com.example.partner");
        // Each resume checks for the package; a second resume still reads 200, so one link pays
        // once.
        controller.pause().resume();
        assertEquals(200, savedRuby(screen));
        controller.pause().resume();
        assertEquals(200, savedRuby(screen));
        waitSeconds(3);
        assertEquals("Award Ruby", title());
        pressPositive();
        assertEquals(R.drawable.bt_installgame_end, image(screen.bt_install));
    }

    @Test
    public void installRewardNeedsThePackageAndComesOncePerLink() throws Exception {
        ActivityController<EarnFreeRubyActivity> controller = openEarn();
        EarnFreeRubyActivity screen = controller.get();
        screen.bt_install.performClick();
        shadowOf(screen).getNextStartedActivity();
        // Resuming without the package only shows a toast and keeps 100.
        controller.pause().resume();
        assertEquals("Sorry, You must completed Install The Game. Try Again!", toast());
        assertEquals(100, savedRuby(screen));
        install("com.example.partner");
        controller.pause().resume();
        screen.bt_install.performClick();
        assertEquals("You have done Install Game. Please come back later with new game.", message());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A server with a new link brings back the active install image and opens that link.
        startServer("market://details?id=com.example.newgame");
        EarnFreeRubyActivity again = openEarn().get();
        assertEquals(R.drawable.button_install_effect, image(again.bt_install));
        again.bt_install.performClick();
        assertEquals("market://details?id=com.example.newgame", shadowOf(again).getNextStartedActivity().getDataString());

        // With the server stopped, a freshly opened screen shows the finished install image.
        server.stop();
        assertEquals(R.drawable.bt_installgame_end, image(openEarn().get().bt_install));
    }

    @Test
    public void serverDownOpensTheDefaultLink() {
        server.stop();
        EarnFreeRubyActivity screen = openEarn().get();
        screen.bt_install.performClick();
        // With no reply from the server, the button opens the screen's macdinh link.
        assertEquals(screen.macdinh, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void adColonyVideoGivesFifteenRubyWhenOneIsReady() {
        EarnFreeRubyActivity screen = openEarn().get();
        screen.bt_reward_adcolony.performClick();
        assertEquals("Sorry, there is no video to watch right now, please come back later.", message());
        AdColonyV4VCAd.setVideoReady(true);
        screen.bt_reward_adcolony.performClick();
        assertEquals("Award Ruby", title());
        // 100 + 15 = 115 is saved when the award dialog opens; the shown count follows after it is
        // confirmed.
        assertEquals(115, savedRuby(screen));
        pressPositive();
        assertEquals("115", shownRuby(screen));
    }

    @Test
    public void unityVideoGivesFifteenRubyUpToFifteenADay() {
        UnityAds.setVideoReady(true);
        EarnFreeRubyActivity screen = openEarn().get();
        screen.bt_reward_unityads.performClick();
        assertEquals("You have received +15 RUBY for watch video", toast());
        assertEquals("115", shownRuby(screen));
        // KEY_LINKADS counts videos watched through this button; at 15 it reports no video
        // although one is ready, and the balance stays 115.
        assertEquals(1, prefs().getInt("KEY_LINKADS", 0));
        prefs().edit().putInt("KEY_LINKADS", 15).commit();
        screen.bt_reward_unityads.performClick();
        assertEquals("Sorry, there is no video to watch right now, please come back later.", message());
        assertEquals(115, savedRuby(screen));
    }

    @Test
    public void completedInviteGivesTwentyRuby() {
        EarnFreeRubyActivity screen = openEarn().get();
        screen.bt_invited_friends.performClick();
        Intent invite = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppInviteDialog.ACTION_APP_INVITE, invite.getAction());
        // A finished invite returned with RESULT_OK gives 100 + 20 = 120 and raises the invite
        // count to 1.
        shadowOf(screen).receiveResult(invite, Activity.RESULT_OK, new Intent());
        assertEquals("Award Ruby", title());
        assertEquals(120, savedRuby(screen));
        assertEquals(1, prefs().getInt("KEY_IVFRIENDS", 0));
    }

    @Test
    public void invitesStopAtFourAndCancelledInviteWarns() {
        // With four invites already counted, the button shows its finished image and a completed
        // invite pays nothing.
        prefs().edit().putInt("KEY_IVFRIENDS", 4).commit();
        EarnFreeRubyActivity screen = openEarn().get();
        assertEquals(R.drawable.bt_earnruby_option_invite_end, image(screen.bt_invited_friends));
        screen.bt_invited_friends.performClick();
        Intent invite = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(invite, Activity.RESULT_OK, new Intent());
        assertEquals("Invite friends daily limit. Please come back tomorrow!", message());
        assertEquals(100, savedRuby(screen));
        screen.bt_invited_friends.performClick();
        // A cancelled invite with no data only shows a toast.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("You don't have complete Invite your friends. Try Again!", toast());
    }

    @Test
    public void offlineButtonsAskForInternet() {
        EarnFreeRubyActivity screen = openEarn().get();
        // The screen goes offline after opening, so each button checks the network when tapped;
        // none pays or starts a screen.
        offline();
        screen.bt_sharegame.performClick();
        assertEquals("Sorry, Please make sure you can connect to internet", message());
        screen.bt_reward_unityads.performClick();
        assertEquals("Sorry, Please make sure you can connect to internet", message());
        screen.bt_invited_friends.performClick();
        assertEquals("Sorry, Please make sure you can connect to internet!", message());
        assertEquals(100, savedRuby(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
