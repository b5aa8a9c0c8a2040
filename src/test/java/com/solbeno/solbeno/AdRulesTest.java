/*
 * Robolectric tests that drive real screens to check how interstitials are spaced through
 * AdManager's shared counters. Gap values are written into ADS_PREFS before a screen launches.
 * Each test then checks whether the next screen starts, or the screen finishes, straight after the
 * action or only after idle(). The counts in the inline comments are counter values before each
 * action, and the tests expect an ad whenever that value is a multiple of the gap.
 */
package com.solbeno.solbeno;

import static com.solbeno.solbeno.TestSupport.app;
import static com.solbeno.solbeno.TestSupport.idle;
import static com.solbeno.solbeno.TestSupport.launch;
import static com.solbeno.solbeno.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.randomcalling.global.R;
import com.solbeno.solbeno.Advice.MainAdviceActivity;
import com.solbeno.solbeno.Ui.ContinueActivity;
import com.solbeno.solbeno.Ui.MainActivity;
import com.solbeno.solbeno.VideoCallRoom.ActivitySelectProfileAvatar;
import com.solbeno.solbeno.VideoCallRoom.RoomRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;

/** The interstitial spacing rules every screen shares through AdManager's counters. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * The same preferences file the screens read, so gap and switch values written here take
     * effect for the next launch.
     */
    private SharedPreferences ads;

    @Before
    public void setUp() {
        TestSupport.resetAds();
        TestSupport.grantPermissions();
        ads = app().getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
    }

    private static long clicks() {
        return AdManager.getInstance().clickCount;
    }

    private static long backs() {
        return AdManager.getInstance().backPressCount;
    }

    /** Clicks without idling: what starts at once, before the ad stand-in answers. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void clickGapIsSharedAcrossScreensAndGapClicksWaitForTheAd() {
        // With a gap of 2, the clicks at counts 0 and 2 wait for an ad while the click at count 1
        // moves on at once, even though the clicks come from two different screens.
        ads.edit().putLong("inters_click_gap_module", 2L).commit();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.imgAdvice); // count 0: ad first
        // Nothing has started yet: the screen is waiting for the ad's answer, which arrives during
        // idle().
        assertNull(nextStarted(main));
        idle();
        assertEquals(MainAdviceActivity.class.getName(), nextStarted(main));
        assertEquals(1L, clicks());

        ContinueActivity cont = launch(ContinueActivity.class);
        tap(cont, R.id.txtContinue); // count 1: no ad
        assertEquals(MainActivity.class.getName(), nextStarted(cont));
        assertEquals(2L, clicks());
        tap(cont, R.id.txtContinue); // count 2: ad first
        assertNull(nextStarted(cont));
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted(cont));
        assertEquals(3L, clicks());
    }

    @Test
    public void backPressGapIsSharedAcrossScreensAndOffSwitchFinishesAtOnce() {
        // Without the back-press switch in ADS_PREFS, back finishes the screen at once and the
        // back counter stays at 0.
        MainActivity off = launch(MainActivity.class);
        off.onBackPressed();
        assertTrue(off.isFinishing());
        assertEquals(0L, backs());

        // Once switched on with a gap of 2, the back counter follows the same pattern as the click
        // counter and is shared by MainActivity, ContinueActivity and RoomRegisterActivity.
        ads.edit().putBoolean("interstitial_enable_back_press", true)
                .putLong("interstitial_back_press_click_gap", 2L).commit();
        MainActivity main = launch(MainActivity.class);
        main.onBackPressed(); // count 0: ad first
        assertFalse(main.isFinishing());
        idle();
        assertTrue(main.isFinishing());
        assertEquals(1L, backs());

        ContinueActivity cont = launch(ContinueActivity.class);
        cont.onBackPressed(); // count 1: no ad
        assertTrue(cont.isFinishing());
        assertEquals(2L, backs());

        RoomRegisterActivity room = launch(RoomRegisterActivity.class);
        room.onBackPressed(); // count 2: ad first
        assertFalse(room.isFinishing());
        idle();
        assertTrue(room.isFinishing());
        assertEquals(3L, backs());
    }

    @Test
    public void offlineInterstitialFailsAtOnceSoScreensMoveWithoutIdling() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network isAdReady is false, so showInterstitial fails synchronously and
        // both the click path and the back path complete without idle().
        shadowOf(cm).setActiveNetworkInfo(null);
        ads.edit().putBoolean("interstitial_enable_back_press", true).commit();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.imgAdvice); // count 0 with gap 1: the ad path
        assertEquals(MainAdviceActivity.class.getName(), nextStarted(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedSaveCountsAsClickButLeavingSaveDoesNot() {
        ads.edit().putLong("inters_click_gap_module", 2L).commit();
        // Starting at 1 puts the refused save on a no-ad count and the gender click on an ad
        // count.
        AdManager.getInstance().clickCount = 1;
        RoomRegisterActivity room = launch(RoomRegisterActivity.class);
        // The save is refused with a toast and starts nothing, yet it still advances the counter.
        tap(room, R.id.imgSave); // count 1: no ad, no gender
        assertEquals("Please Select Gender First!!!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(room));
        assertEquals(2L, clicks());

        tap(room, R.id.imgMaleBg); // count 2: ad first, then the gender is set
        idle();
        assertTrue(room.genderSelected);
        assertEquals(3L, clicks());
        // With a gender chosen, the save leaves for the avatar screen and finishes, but the
        // counter stays at 3, so leaving from save is not counted.
        tap(room, R.id.imgSave); // count 3: no ad, leaves
        assertEquals(ActivitySelectProfileAvatar.class.getName(), nextStarted(room));
        assertTrue(room.isFinishing());
        assertEquals(3L, clicks());
    }
}
