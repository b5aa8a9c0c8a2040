/*
 * Robolectric tests that walk the app's screens from launch to exit. Each test launches
 * activities, clicks views through TestSupport, and then checks three things: the intent the
 * activity started, the shared preferences written, and the counters held by the AdManager
 * singleton. TestSupport.click idles the main looper after each click, so ad-load failures posted
 * to the main thread have already been delivered when the assertions run. Reading a started intent
 * through the shadow removes it from the queue, so each later read sees only intents started after
 * the previous one. The ad singleton is cleared before each test, and the remote-config file
 * property is cleared after each test.
 */
package com.solbeno.solbeno;

import static com.solbeno.solbeno.TestSupport.app;
import static com.solbeno.solbeno.TestSupport.click;
import static com.solbeno.solbeno.TestSupport.idle;
import static com.solbeno.solbeno.TestSupport.launch;
import static com.solbeno.solbeno.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.randomcalling.global.R;
import com.solbeno.solbeno.Ui.ActivityFirst;
import com.solbeno.solbeno.Ui.ContinueActivity;
import com.solbeno.solbeno.Ui.DashBoardActivity;
import com.solbeno.solbeno.Ui.MainActivity;
import com.solbeno.solbeno.Ui.SplashActivity;
import com.solbeno.solbeno.Ui.ThankYouActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ads.AdManager;

/** The screens' main jobs, from the splash to the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class UiFlowTest {
    /**
     * Each test gets a fresh directory, which is deleted afterwards; it holds the properties file
     * that feeds the remote settings.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Dropping the singleton means the counters and URL read below come only from what the
        // current test does, not from an earlier test.
        TestSupport.resetAds();
    }

    @After
    public void tearDown() {
        // The file this property points at is deleted along with the temporary folder, so a later
        // test must not go on reading the path.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    /**
     * Wraps the application's private preferences by file name; tests both seed and read
     * "ADS_PREFS" and "ADS USER PREFS" through it.
     */
    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Unlike TestSupport.nextStarted, this keeps the whole intent so action, extras and data can
     * be checked; like it, each call consumes one queued intent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchStoresRemoteSettingsThenOpensFirstScreenOrDashboard() throws Exception {
        // Both gap keys are 0 and the two initial values are 5 and 7, so the assertions can tell
        // which remote key ends up in which stored field.
        File file = tmp.newFile("remote.properties");
        Files.write(file.toPath(), ("interstitial_enable_splash=false\napp_open_enable_splash=false\n"
                + "native_id=nat\nbanner_id=ban\ninterstitial_id=int\napp_open=open\n"
                + "qureka_enable=true\nqureka_url=https://q.example/\n"
                + "inters_click_gap_module=0\ninterstitial_backpress_click_module=0\n"
                + "interstitial_enable_back_press=true\n"
                + "inters_click_initial_val=5\ninterstitial_backpress_click_initial_val=7\n")
                .getBytes(StandardCharsets.UTF_8));
        // Pointing the remote config at the file makes the splash's fetch succeed with these
        // values.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getAbsolutePath());

        SplashActivity splash = launch(SplashActivity.class);
        // Runs whatever the splash posted to the main thread, so the fetched values are stored
        // before they are read.
        idle();
        SharedPreferences ads = prefs("ADS_PREFS");
        assertEquals("nat", ads.getString("adm_native", null));
        assertEquals("ban", ads.getString("adm_bannerid", null));
        assertEquals("int", ads.getString("adm_interstitial", null));
        assertEquals("open", ads.getString("adm_app_open", null));
        assertTrue(ads.getBoolean("qureka_enable", false));
        assertTrue(ads.getBoolean("interstitial_enable_back_press", false));
        // The remote gap of 0 is expected to be stored as 1.
        assertEquals(1L, ads.getLong("inters_click_gap_module", -1));
        // The back-press gap is stored under a different key from the remote name
        // interstitial_backpress_click_module, and it too goes from 0 to 1.
        assertEquals(1L, ads.getLong("interstitial_back_press_click_gap", -1));
        // The two initial values, 5 and 7, land in the singleton's counters rather than in
        // preferences.
        assertEquals(5L, AdManager.getInstance().clickCount);
        assertEquals(7L, AdManager.getInstance().backPressCount);
        assertEquals("https://q.example/", AdManager.getInstance().quirekaUrl);
        // With no "first_time" flag stored yet, the splash opens the terms screen and finishes
        // itself.
        assertEquals(ActivityFirst.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // commit() writes synchronously, so the second launch already sees the flag and goes to
        // the dashboard instead.
        prefs("ADS USER PREFS").edit().putBoolean("first_time", true).commit();
        SplashActivity again = launch(SplashActivity.class);
        idle();
        assertEquals(DashBoardActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void launchWithFailedFetchKeepsSettingsAndMovesOn() {
        // With no file, the fetch fails; the test then checks that the splash still moves on and
        // that nothing stored earlier is overwritten.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        prefs("ADS_PREFS").edit().putLong("inters_click_gap_module", 4L).commit();
        SplashActivity splash = launch(SplashActivity.class);
        idle();
        assertEquals(ActivityFirst.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // The 4 seeded before launch survives, so a failed fetch writes no default over it.
        assertEquals(4L, prefs("ADS_PREFS").getLong("inters_click_gap_module", -1));
        // A counter of 0 and a null URL show that no remote value reached the singleton.
        assertEquals(0L, AdManager.getInstance().clickCount);
        assertNull(AdManager.getInstance().quirekaUrl);
    }

    @Test
    public void termsContinueStoresFirstTimeAndOpensDashboard() {
        ActivityFirst first = launch(ActivityFirst.class);
        // Taken together, the assertions show that this view writes the first-time flag which the
        // splash checks on later launches.
        click(first, R.id.tvText);
        assertTrue(prefs("ADS USER PREFS").getBoolean("first_time", false));
        assertEquals(DashBoardActivity.class.getName(), nextStarted(first));
        assertTrue(first.isFinishing());
    }

    @Test
    public void dashboardStartOpensContinueWithPermissionsOrAsksForThem() {
        // No permissions are granted yet, so the start button only asks for them.
        DashBoardActivity denied = launch(DashBoardActivity.class);
        click(denied, R.id.imgStart);
        assertNull(nextStarted(denied));
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        // The request carries code 123 and all six permissions, in the same order as
        // TestSupport.PERMISSIONS.
        assertArrayEquals(TestSupport.PERMISSIONS, request.requestedPermissions);

        // Permissions are granted before a fresh dashboard is launched, so the second click finds
        // them in place.
        TestSupport.grantPermissions();
        DashBoardActivity dash = launch(DashBoardActivity.class);
        click(dash, R.id.imgStart);
        assertEquals(ContinueActivity.class.getName(), nextStarted(dash));
    }

    @Test
    public void dashboardShareRateAndPrivacyStartTheirIntents() {
        DashBoardActivity dash = launch(DashBoardActivity.class);
        click(dash, R.id.imgShare);
        // Share goes through a chooser; the real send intent is wrapped inside it as EXTRA_INTENT.
        Intent chooser = next(dash);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        click(dash, R.id.imgRate);
        Intent rate = next(dash);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link is built from the running package's name.
        assertEquals("market://details?id=" + app().getPackageName(), rate.getDataString());

        click(dash, R.id.imgPrivacy);
        Intent privacy = next(dash);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(app().getString(R.string.privacy_policy_url), privacy.getDataString());
    }

    @Test
    public void dashboardBackShowsExitDialogWhoseYesOpensThankYou() {
        DashBoardActivity dash = launch(DashBoardActivity.class);
        // Back is called directly instead of through a key event; idling lets the dialog appear
        // before it is looked up.
        dash.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(dialog.isShowing());
        // The yes button is found by id in the dialog's own layout, not as an AlertDialog button.
        dialog.findViewById(R.id.yes).performClick();
        idle();
        assertEquals(ThankYouActivity.class.getName(), nextStarted(dash));
    }

    @Test
    public void continueOpensMainAndRateOpensStore() {
        ContinueActivity cont = launch(ContinueActivity.class);
        click(cont, R.id.txtContinue);
        // The first queued intent is consumed here, so the rate check below reads only the intent
        // its own click started.
        assertEquals(MainActivity.class.getName(), nextStarted(cont));
        click(cont, R.id.txtRate);
        Intent rate = next(cont);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), rate.getDataString());
    }

    @Test
    public void thankYouNoAndBackOpenDashboard() {
        ThankYouActivity thanks = launch(ThankYouActivity.class);
        click(thanks, R.id.tvNo);
        assertEquals(DashBoardActivity.class.getName(), nextStarted(thanks));
        // Back leads to the dashboard just as "No" does; the earlier intent was already consumed,
        // so this read checks the second start.
        thanks.onBackPressed();
        idle();
        assertEquals(DashBoardActivity.class.getName(), nextStarted(thanks));
    }

    @Test
    public void thankYouQurekaShownOnlyWhenEnabledAndOpensUrl() {
        ThankYouActivity hidden = launch(ThankYouActivity.class);
        // With nothing stored for "qureka_enable", both images stay hidden.
        assertEquals(View.GONE, hidden.findViewById(R.id.imgQureka1).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.imgQureka2).getVisibility());

        prefs("ADS_PREFS").edit().putBoolean("qureka_enable", true).commit();
        // No fetch runs in this test, so the URL the images open is set directly on the singleton.
        AdManager.getInstance().quirekaUrl = "https://q.example/play";
        ThankYouActivity shown = launch(ThankYouActivity.class);
        // Both images are checked the same way: visible, and each click opens the stored URL.
        for (int id : new int[] {R.id.imgQureka1, R.id.imgQureka2}) {
            assertEquals(View.VISIBLE, shown.findViewById(id).getVisibility());
            click(shown, id);
            Intent view = next(shown);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://q.example/play", view.getDataString());
        }
    }
}
