/*
 * Shared Robolectric base for the screen tests. Before each test it makes media players and
 * background tasks finish at once, marks no ad video as ready, and starts a GameServer. The app's
 * HTTP requests reach that server through the proxy system properties. After each test it stops
 * the server and clears the proxy and the sign-in state. Helpers write encrypted preferences, open
 * screens from the intent the previous screen started, and read back dialogs, toasts and button
 * images.
 */
package ou.gamevn.pics1words;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.unity3d.ads.UnityAds;

import gameserver.GameServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ou.gamevn.hanller.MCrypt;

/** Host set-up shared by the screen tests: the app starts from its launcher intent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Passed to MCrypt.encrypt for every value saveEncrypted writes, so setRuby and setIndex store
     * text in the encrypted form.
     */
    static final String KEY = "kiemtiencuoivo.colennao.ou.gamevn.pics1words";
    static final String LINK = "market://details?id=com.example.partner";

    Application app;
    GameServer server;

    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 100 ms duration and no preparation delay, so sound players
        // can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Background work runs inline on the calling thread; results posted back to the main
        // looper still need idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test starts with no ad video ready from either source; tests that need one switch
        // it on.
        AdColonyV4VCAd.setVideoReady(false);
        UnityAds.setVideoReady(false);
        startServer(LINK);
    }

    @After
    public void tearDownHost() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /**
     * Stopping the old server first lets a test swap in a different link mid-test. Port 0 is
     * passed, and the port in use is read back with port() for the proxy setting.
     */
    void startServer(String link) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new GameServer(0, link);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("MYSUGGET", 0);
    }

    void saveEncrypted(String key, String value) throws Exception {
        // commit writes synchronously, so the value is in the preferences before the screen under
        // test loads it.
        prefs().edit().putString(key, MCrypt.encrypt(KEY, value)).commit();
    }

    void setRuby(int ruby) throws Exception {
        saveEncrypted("KEY_LINKDOWMLOAD_ABC_KT", String.valueOf(ruby));
    }

    void setIndex(int index) throws Exception {
        saveEncrypted("KEY_LINKDOWMLOAD_XYZ_Q", String.valueOf(index));
    }

    static String day(int daysFromToday) {
        // The L suffix keeps the product a long, so day(-1) gives yesterday in the dd/MM/yyyy form
        // that HomeScreenTest compares with KEY_DAYLOGIN.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + daysFromToday * 86400000L));
    }

    void offline() {
        // With no active network, ConnectionDetector.isConnectingToInternet returns false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Starts the screen that {@code from} started last, from the intent it started. */
    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        // Fails the test if the last started screen is of another class; idle() then runs what the
        // new screen posted while starting.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    PicsToWordActivity openPuzzle() {
        MainActivity home = launch();
        home.bt_play.performClick();
        return next(home, PicsToWordActivity.class);
    }

    ActivityController<EarnFreeRubyActivity> openEarn() {
        MainActivity home = launch();
        home.bt_earnruby.performClick();
        return nextController(home, EarnFreeRubyActivity.class);
    }

    /** Taps, for each letter, a visible letter button that shows it. */
    static void tapLetters(PicsToWordActivity puzzle, String letters) {
        for (char letter : letters.toCharArray()) {
            for (Button button : puzzle.arrBT) {
                // Only the first matching visible button is tapped for each letter; a letter with
                // no visible button is skipped without failing.
                if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(String.valueOf(letter))) {
                    button.performClick();
                    break;
                }
            }
        }
    }

    static String answer(PicsToWordActivity puzzle) {
        // Strips every '_' from kitu, so "AB_C" gives "ABC".
        return puzzle.cauhientai.kitu.replace("_", "");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitSeconds(int seconds) {
        // Moves the main looper's clock forward, running tasks delayed up to that time, such as
        // the award and result steps the tests wait 3 or 4 seconds for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static AlertDialog dialog() {
        // Null when no dialog has been shown, which tests use to check that nothing popped up.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void pressPositive() {
        // idle() lets the click's posted work, and any dialog it opens, run before the caller
        // asserts.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static int image(View view) {
        // The resource id the background drawable was built from, for comparing with R.drawable
        // values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
