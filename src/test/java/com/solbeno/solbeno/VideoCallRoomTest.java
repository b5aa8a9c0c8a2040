/*
 * Robolectric tests for the live-room and video-call screens. The tests cover permission gating on
 * the main tabs, gender and avatar registration, the call room's rating dialog, and the connect
 * screen's ad click gap with its offline error dialog. They also cover the video call's clip,
 * mute, report sheet and hang-up. Three private helpers are shared across the tests:
 * assertRequested checks the permission request, resId reads the resource id a drawable was
 * created from, and registered scans the application's receivers by identity. The ad singleton is
 * reset before each test, so click counts start fresh.
 */
package com.solbeno.solbeno;

import static com.solbeno.solbeno.TestSupport.PERMISSIONS;
import static com.solbeno.solbeno.TestSupport.app;
import static com.solbeno.solbeno.TestSupport.click;
import static com.solbeno.solbeno.TestSupport.idle;
import static com.solbeno.solbeno.TestSupport.launch;
import static com.solbeno.solbeno.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.randomcalling.global.R;
import com.solbeno.solbeno.Advice.MainAdviceActivity;
import com.solbeno.solbeno.CustomCall.FakeCallDashBoardActivity;
import com.solbeno.solbeno.Ui.MainActivity;
import com.solbeno.solbeno.VideoCallRoom.ActivitySelectProfileAvatar;
import com.solbeno.solbeno.VideoCallRoom.CallConnectActivity;
import com.solbeno.solbeno.VideoCallRoom.CallRoomActivity;
import com.solbeno.solbeno.VideoCallRoom.RoomRegisterActivity;
import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import ads.AdManager;
import dialog.ErrorDialog;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class VideoCallRoomTest {

    @Before
    public void setUp() {
        // The click counts asserted in the connect test rely on a singleton that is new for each
        // test.
        TestSupport.resetAds();
    }

    /**
     * Checks only the request code and the count of six; the order of the permissions is checked
     * in the dashboard test.
     */
    private static void assertRequested(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(6, request.requestedPermissions.length);
    }

    /**
     * Robolectric records which resource a drawable was built from; comparing that id against
     * R.drawable values checks an image without reading its pixels.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean registered(BroadcastReceiver receiver) {
        // Matches by reference, so only this exact receiver object counts as registered.
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == receiver) return true;
        }
        return false;
    }

    @Test
    public void mainTabsOpenTheirScreensOrAskForPermissions() {
        TestSupport.grantPermissions();
        MainActivity main = launch(MainActivity.class);
        // Before any registration, the live-room tab opens the register screen.
        click(main, R.id.imgLiveRoom);
        assertEquals(RoomRegisterActivity.class.getName(), nextStarted(main));
        // Setting the FromUser flag, which the avatar save also writes, makes the same tab open
        // the room itself.
        new SessionManager(app()).setFromUser(true);
        click(main, R.id.imgLiveRoom);
        assertEquals(CallRoomActivity.class.getName(), nextStarted(main));
        click(main, R.id.imgAdvice);
        assertEquals(MainAdviceActivity.class.getName(), nextStarted(main));
        click(main, R.id.imgVideo);
        assertEquals(FakeCallDashBoardActivity.class.getName(), nextStarted(main));

        // Denied, no rationale: asks directly, opens nothing, shows no dialog.
        shadowOf(app()).denyPermissions(PERMISSIONS);
        // A fresh activity reads the now-denied permissions; clicking a tab must only ask, with
        // nothing started and no dialog shown.
        MainActivity denied = launch(MainActivity.class);
        click(denied, R.id.imgVideo);
        assertNull(nextStarted(denied));
        assertNull(ShadowDialog.getLatestDialog());
        assertRequested(denied);
        // A denied answer opens nothing; all granted opens the tapped tab's screen.
        denied.onRequestPermissionsResult(123, PERMISSIONS, new int[]{0, 0, 0, 0, 0, -1});
        // Granted is 0 and denied is -1, so a single -1 in the last slot blocks the screen.
        assertNull(nextStarted(denied));
        // A new int[6] is all zeros, meaning all six are granted; the screen that opens is the one
        // for the tab tapped before the request.
        denied.onRequestPermissionsResult(123, PERMISSIONS, new int[6]);
        assertEquals(FakeCallDashBoardActivity.class.getName(), nextStarted(denied));

        // One permission needs a rationale: the dialog comes first, its OK asks.
        MainActivity rationale = launch(MainActivity.class);
        // PERMISSIONS[3] is READ_PHONE_STATE; needing a rationale for it alone is enough to show
        // the dialog instead of asking.
        shadowOf(rationale.getPackageManager())
                .setShouldShowRequestPermissionRationale(PERMISSIONS[3], true);
        click(rationale, R.id.imgAdvice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please grant those permissions",
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Until OK is tapped, no permission request has been made.
        assertNull(shadowOf(rationale).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertRequested(rationale);
        // Asking after the rationale opens nothing by itself; a screen opens only when the result
        // arrives.
        assertNull(nextStarted(rationale));
    }

    @Test
    public void registrationNeedsAGenderBeforeSave() {
        RoomRegisterActivity reg = launch(RoomRegisterActivity.class);
        // Saving with no gender picked shows a toast, starts nothing and keeps the screen open.
        click(reg, R.id.imgSave);
        assertEquals("Please Select Gender First!!!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(reg));
        assertFalse(reg.isFinishing());

        click(reg, R.id.imgFemaleBg);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.imgFemaleSelect).getVisibility());
        click(reg, R.id.imgMaleBg);
        // Picking male after female moves the selection mark, so only one gender is marked at a
        // time.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.imgMaleSelect).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.imgFemaleSelect).getVisibility());
        click(reg, R.id.imgSave);
        assertEquals(ActivitySelectProfileAvatar.class.getName(), nextStarted(reg));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void avatarPickUpdatesPreviewAndSaveRegisters() {
        ActivitySelectProfileAvatar avatar = launch(ActivitySelectProfileAvatar.class);
        ImageView preview = avatar.findViewById(R.id.imgAvatar);
        // Each row pairs an avatar tile with the drawable the preview should show after it is
        // tapped.
        int[][] picks = {{R.id.imgAvatarMaleOne, R.drawable.avatar_male_one},
                {R.id.imgAvatarMaleTwo, R.drawable.avatar_male_two},
                {R.id.imgAvatarMaleThree, R.drawable.avatar_male_three},
                {R.id.imgAvatarFemaleOne, R.drawable.avatar_female_one},
                {R.id.imgAvatarFemaleTwo, R.drawable.avatar_female_two},
                {R.id.imgAvatarFemaleThree, R.drawable.avatar_female_three}};
        for (int[] pick : picks) {
            click(avatar, pick[0]);
            assertEquals(pick[1], resId(preview));
        }
        // The avatar screen itself has not registered the user before Save is tapped.
        assertFalse(new SessionManager(app()).isRegistered());
        click(avatar, R.id.imgSet);
        // Saving writes FromUser=true in "USER PREFS", which the main screen's live-room tab
        // checks.
        assertTrue(app().getSharedPreferences("USER PREFS", Context.MODE_PRIVATE).getBoolean("FromUser", false));
        assertEquals(CallRoomActivity.class.getName(), nextStarted(avatar));
        assertTrue(avatar.isFinishing());
    }

    /**
     * The first filled stars must show the filled drawable and the rest the empty one; the message
     * names the star that fails.
     */
    private static void assertStars(Dialog dialog, int filled) {
        int[] ids = {R.id.str1, R.id.str2, R.id.str3, R.id.str4, R.id.str5};
        for (int i = 0; i < 5; i++) {
            assertEquals("star " + (i + 1), i < filled ? R.drawable.fillstar : R.drawable.unfillstar,
                    resId(dialog.findViewById(ids[i])));
        }
    }

    @Test
    public void callRoomRatingDialogAndRoomTile() {
        // Low rating: the stars follow the latest pick and submit only thanks.
        CallRoomActivity room = launch(CallRoomActivity.class);
        // The rating dialog appears as soon as the room screen opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.str5).performClick();
        assertStars(dialog, 5);
        dialog.findViewById(R.id.str2).performClick();
        // Picking star 2 after star 5 empties stars 3 to 5, so the stars show the latest pick, not
        // the highest.
        assertStars(dialog, 2);
        dialog.findViewById(R.id.txtRate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Your Review is successfully Submitted", ShadowToast.getTextOfLatestToast());
        // With 2 stars, submitting only thanks the user and closes the dialog; no store page
        // opens.
        assertNull(shadowOf(room).getNextStartedActivity());

        // High rating: submit opens the store page.
        room = launch(CallRoomActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.str4).performClick();
        assertStars(dialog, 4);
        // With 4 stars, the same submit button opens the store page instead.
        dialog.findViewById(R.id.txtRate).performClick();
        Intent market = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + room.getPackageName(), market.getDataString());

        // "No" just closes the dialog; a room tile opens the connect screen.
        room = launch(CallRoomActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        // "No" closes the dialog, after which the room tiles underneath can be clicked.
        dialog.findViewById(R.id.txtNo).performClick();
        assertFalse(dialog.isShowing());
        click(room, R.id.imgRoomThree);
        assertEquals(CallConnectActivity.class.getName(), nextStarted(room));
    }

    @Test
    public void connectOnlineCallsOfflineShowsErrorUntilWifi() {
        // Leaving the screen stops its counter.
        ActivityController<CallConnectActivity> left = Robolectric.buildActivity(CallConnectActivity.class).setup();
        // The controller is kept so the activity can be destroyed below.
        TextView count = left.get().findViewById(R.id.txtCount);
        String shown = count.getText().toString();
        left.pause().stop().destroy();
        // Eight seconds pass after destroy; unchanged text shows that the counter's posted updates
        // were removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(shown, count.getText().toString());

        CallConnectActivity connect = launch(CallConnectActivity.class);
        click(connect, R.id.imgMakeCall);
        assertEquals(VideoCallActivity.class.getName(), nextStarted(connect));
        // One successful call moves the click count from 0 to 1.
        assertEquals(1, AdManager.getInstance().clickCount);

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connect screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Robolectric turns the dialog's endless pulse into one repeat that idle() would finish;
        // with frames paused it keeps running as it does on a device.
        ShadowChoreographer.setPaused(true);
        // Off the gap (1 % 2): toast and dialog, and the count stays.
        app().getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE).edit()
                .putLong("inters_click_gap_module", 2).commit();
        // The gap is read from preferences at click time, which is why changing it between clicks
        // on the same activity takes effect.
        click(connect, R.id.imgMakeCall);
        assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(connect));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        // Off the gap, no ad is tried, so the count stays at 1.
        assertEquals(1, AdManager.getInstance().clickCount);
        // On the gap (1 % 1): the failed ad leads to the same error, and the count moves on.
        ShadowToast.reset();
        // ShadowToast.reset just above clears the earlier toast, so the check below can only pass
        // if this click shows its own toast.
        app().getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE).edit()
                .putLong("inters_click_gap_module", 1).commit();
        click(connect, R.id.imgMakeCall);
        assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(connect));
        // On the gap, an ad load is tried, fails with "no fill" while the click idles, and the
        // count goes from 1 to 2.
        assertEquals(2, AdManager.getInstance().clickCount);

        ErrorDialog error = (ErrorDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // While the error dialog shows, it both animates and listens for connectivity changes.
        assertTrue(error.wifiAnimator.isStarted());
        assertTrue(registered(error.wifiReceiver));
        // A connected Wi-Fi network replaces the null one before the connectivity broadcast is
        // sent.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Fifty milliseconds is enough for the broadcast to reach the dialog, which then stops the
        // pulse and unregisters its receiver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(error.wifiAnimator.isStarted());
        assertFalse(registered(error.wifiReceiver));
    }

    @Test
    public void videoCallPlaysClipMutesReportsAndEnds() {
        VideoCallActivity call = launch(VideoCallActivity.class);
        assertEquals(View.GONE, call.findViewById(R.id.llCallArea).getVisibility());
        // For the first four seconds only the waiting view shows; after that the call area
        // replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, call.findViewById(R.id.llCallArea).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.rlMainWait).getVisibility());
        ShadowVideoView video = shadowOf((VideoView) call.findViewById(R.id.simpleVideoView));
        String clip = video.getVideoURIString();
        // Only the fixed prefix and the ".mp4" suffix are checked, so any clip name chosen in
        // between passes.
        assertTrue(clip, clip.startsWith("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/"));
        assertTrue(clip, clip.endsWith(".mp4"));

        // Mute toggles state, icon and the microphone.
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        ImageView mute = call.findViewById(R.id.btMute);
        mute.performClick();
        // Going by these assertions, a muteState of 0 means muted: the mic-off icon shows and the
        // system microphone is muted.
        assertEquals(0, call.muteState);
        assertEquals(R.drawable.live_ic_mike_off, resId(mute));
        assertTrue(audio.isMicrophoneMute());
        mute.performClick();
        // A second click returns the state to 1, restores the icon and unmutes the microphone.
        assertEquals(1, call.muteState);
        assertEquals(R.drawable.livemutebuttonbgnew, resId(mute));
        assertFalse(audio.isMicrophoneMute());

        // Report sheet: a reason is required.
        call.findViewById(R.id.imgflag).performClick();
        // The report sheet stays open until a reason is picked.
        assertTrue(call.bottomSheet.isShowing());
        call.bottomSheet.findViewById(R.id.txtok).performClick();
        assertEquals("Please Select Report", ShadowToast.getTextOfLatestToast());
        assertTrue(call.bottomSheet.isShowing());
        ((RadioButton) call.bottomSheet.findViewById(R.id.rbAbusive)).setChecked(true);
        // With a reason checked, OK flags the user and closes the sheet.
        call.bottomSheet.findViewById(R.id.txtok).performClick();
        assertEquals("User is Flagged! Our Team will Take Appropriate Action!", ShadowToast.getTextOfLatestToast());
        assertFalse(call.bottomSheet.isShowing());

        // The clip's end ends the call.
        video.getOnCompletionListener().onCompletion(null);
        // The completion listener is called directly with a null player; it shows the toast and
        // finishes the call.
        assertEquals("Call Ended..", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());

        // Hang-up leaves once the ad answer arrives, and a call left muted gives the microphone back.
        ActivityController<VideoCallActivity> hangUp = Robolectric.buildActivity(VideoCallActivity.class).setup();
        // A second call is built through a controller so that it can be destroyed while still
        // muted.
        VideoCallActivity other = hangUp.get();
        other.findViewById(R.id.btMute).performClick();
        other.findViewById(R.id.btOne2OneCallDis).performClick();
        // Hang-up does not finish the screen at once; it waits for the ad answer that idle()
        // delivers.
        assertFalse(other.isFinishing());
        idle();
        assertTrue(other.isFinishing());
        hangUp.pause().stop().destroy();
        // Destroying the call unmutes the microphone that the mute click above had muted.
        assertFalse(audio.isMicrophoneMute());
    }
}
