/*
 * Robolectric tests for the custom-call flow: the dashboard, adding a contact, the instant and
 * scheduled lists, the two time screens that arm an alarm, CallCastReceiver, the ringing
 * FakeCallActivity and the VideoCameraActivity it leads to. Contact data travels as the intent
 * extras name, number, path, videoPath and position, built by contact(). The tests check that
 * these extras survive each hop from alarm to receiver to ringing screen to video screen. Stored
 * calls go through CallDatabaseHelper: seed() adds one entry and stored() reads them all back.
 * Robolectric shadows stand in for alarms, toasts, dialogs, media, camera and overlay permission.
 */
package com.solbeno.solbeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.randomcalling.global.R;
import com.solbeno.solbeno.Broadcast.CallCastReceiver;
import com.solbeno.solbeno.CustomCall.AddCallActivity;
import com.solbeno.solbeno.CustomCall.FakeCallActivity;
import com.solbeno.solbeno.CustomCall.FakeCallDashBoardActivity;
import com.solbeno.solbeno.CustomCall.InstantCallListActivity;
import com.solbeno.solbeno.CustomCall.SchedualCallListActivity;
import com.solbeno.solbeno.CustomCall.SetSchedualTimeActivity;
import com.solbeno.solbeno.CustomCall.SetTimeActivity;
import com.solbeno.solbeno.CustomCall.VideoCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import database.CallDatabaseHelper;
import model.CallEntry;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {
    /**
     * These content URIs serve both as picker results and as contact extras. The add test expects
     * txtVideo to read 7 after VIDEO is picked.
     */
    private static final String PHOTO = "content://media/external/images/media/5";
    private static final String VIDEO = "content://media/external/video/media/7";

    @Before
    public void setUp() {
        TestSupport.resetAds();
    }

    /**
     * Builds an intent to cls carrying the full set of contact extras with position 3. Callers
     * that need a different value call putExtra again on the result, and Intent.putExtra replaces
     * the earlier value under the same key.
     */
    private static Intent contact(Class<?> cls) {
        return new Intent(TestSupport.app(), cls).putExtra("name", "Ann").putExtra("number", "555")
                .putExtra("path", PHOTO).putExtra("videoPath", VIDEO).putExtra("position", 3);
    }

    /**
     * Opens a helper only for this read, and try-with-resources closes it on return, so
     * CallDatabaseHelper must be AutoCloseable.
     */
    private static List<CallEntry> stored() {
        try (CallDatabaseHelper db = new CallDatabaseHelper(TestSupport.app())) {
            return db.getAllCalls();
        }
    }

    /**
     * Stores one call with only name and number set. The delete and reload tests call this first
     * so that a screen has a row to show or remove.
     */
    private static void seed() {
        CallEntry entry = new CallEntry();
        entry.name = "Ann";
        entry.number = "555";
        try (CallDatabaseHelper db = new CallDatabaseHelper(TestSupport.app())) {
            db.addCall(entry);
        }
    }

    /** Launches a call list and waits for its background load to finish. */
    private static Activity openList(Class<? extends Activity> cls) throws InterruptedException {
        Activity list = TestSupport.launch(cls);
        View loader = list.findViewById(R.id.loader);
        // Polls up to 500 times with a 10 ms sleep, about five seconds at most. Each pass idles
        // the main looper so the background load can post its result, and the loop stops as soon
        // as the loader view is GONE.
        for (int i = 0; i < 500 && loader.getVisibility() != View.GONE; i++) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        // If the load never lands within that time, the test fails here instead of later on rows
        // that are missing.
        assertEquals(View.GONE, loader.getVisibility());
        return list;
    }

    /**
     * Checks the extras that every hop must forward. Position is a parameter because list rows
     * send their adapter index (0), while contact() intents carry 3. The -1 default makes a
     * missing extra fail.
     */
    private static void assertContactExtras(Intent intent, int position) {
        assertEquals("Ann", intent.getStringExtra("name"));
        assertEquals(VIDEO, intent.getStringExtra("videoPath"));
        assertEquals(position, intent.getIntExtra("position", -1));
    }

    @Test
    public void dashboardOpensAddInstantAndScheduleScreens() {
        FakeCallDashBoardActivity dash = TestSupport.launch(FakeCallDashBoardActivity.class);
        int[] ids = {R.id.imgAdd, R.id.imgInstant, R.id.imgSchedual};
        Class<?>[] targets = {AddCallActivity.class, InstantCallListActivity.class, SchedualCallListActivity.class};
        // ids and targets are parallel arrays: clicking the i-th id must start the i-th class.
        for (int i = 0; i < ids.length; i++) {
            TestSupport.click(dash, ids[i]);
            assertEquals(targets[i].getName(), TestSupport.nextStarted(dash));
        }
    }

    @Test
    public void addedCallIsListedAndRowsOpenTheirTimeScreens() throws Exception {
        Class<?>[][] lists = {{InstantCallListActivity.class, SetTimeActivity.class},
                {SchedualCallListActivity.class, SetSchedualTimeActivity.class}};
        for (Class<?>[] pair : lists) {
            // Before anything is saved, both lists show txtNoData and hide the RecyclerView.
            Activity empty = openList(pair[0].asSubclass(Activity.class));
            assertEquals(View.VISIBLE, empty.findViewById(R.id.txtNoData).getVisibility());
            assertEquals(View.GONE, empty.findViewById(R.id.instantList).getVisibility());
        }

        AddCallActivity add = TestSupport.launch(AddCallActivity.class);
        ((EditText) add.findViewById(R.id.edtName)).setText("Ann");
        // Saving with only a name filled in is refused: a toast appears, the screen stays open and
        // nothing is stored.
        TestSupport.click(add, R.id.txtSave);
        assertEquals("Please enter name and number", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(stored().isEmpty());

        ((EditText) add.findViewById(R.id.edtNumber)).setText(" 555 ");
        // The number was typed with spaces around it, and the saved entry is checked as "555"
        // below, so saving trims it. Each picker click issues an ACTION_GET_CONTENT request for a
        // result, which is answered here with RESULT_OK and the matching URI: PHOTO for the photo
        // button, VIDEO for the video label.
        String[] picks = {PHOTO, VIDEO};
        int[] pickers = {R.id.imgPhoto, R.id.txtVideo};
        for (int i = 0; i < 2; i++) {
            TestSupport.click(add, pickers[i]);
            Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(picks[i])));
        }
        assertEquals("7", ((TextView) add.findViewById(R.id.txtVideo)).getText().toString());
        // With both fields filled, saving finishes the screen and stores an entry. That entry is
        // read back as the first stored call, with the trimmed number and the photo path.
        TestSupport.click(add, R.id.txtSave);
        assertTrue(add.isFinishing());
        CallEntry saved = stored().get(0);
        assertEquals("555", saved.number);
        assertEquals(PHOTO, saved.path);

        // On reopening, each list shows the single saved row. Tapping its llMain opens that list's
        // time screen with the row's extras and position 0.
        for (Class<?>[] pair : lists) {
            Activity list = openList(pair[0].asSubclass(Activity.class));
            assertEquals(View.GONE, list.findViewById(R.id.txtNoData).getVisibility());
            RecyclerView rows = list.findViewById(R.id.instantList);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 2000);
            assertEquals(1, rows.getAdapter().getItemCount());
            View row = rows.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Ann", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
            assertEquals("555", ((TextView) row.findViewById(R.id.txtNumber)).getText().toString());
            row.findViewById(R.id.llMain).performClick();
            TestSupport.idle();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(pair[1].getName(), next.getComponent().getClassName());
            assertContactExtras(next, 0);
            assertEquals("555", next.getStringExtra("number"));
            assertEquals(PHOTO, next.getStringExtra("path"));
        }
    }

    @Test
    public void listReloadOnResumeKeepsRowsUntilItLandsAndAddsNoDuplicates() {
        seed();
        Class<?>[][] lists = {{InstantCallListActivity.class, SetTimeActivity.class},
                {SchedualCallListActivity.class, SetSchedualTimeActivity.class}};
        for (Class<?>[] pair : lists) {
            List<Runnable> loads = new ArrayList<>();
            // Every AsyncTask execution is captured in loads instead of running, so the test
            // decides when each list load lands.
            ShadowPausedAsyncTask.overrideExecutor(loads::add);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(pair[0].asSubclass(Activity.class)).setup();
            // The first captured load came from setup. Running it and idling fills the list with
            // the seeded row.
            loads.remove(0).run();
            TestSupport.idle();
            Activity list = controller.get();
            RecyclerView rows = list.findViewById(R.id.instantList);
            // A row tapped just before the screen goes away and comes back, twice, while the
            // reloads are still pending.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 2000);
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llMain).performClick();
            // Two pause/resume cycles queue two more loads, which stay unrun until the end of the
            // loop.
            controller.pause().resume().pause().resume();
            rows.layout(0, 0, 1080, 2000);
            // Even with two reloads pending, the tapped row still has a holder after layout, so
            // resuming does not empty the list while it waits. The tap made earlier still starts
            // the time screen.
            assertNotNull(rows.findViewHolderForAdapterPosition(0));
            TestSupport.idle();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(pair[1].getName(), next.getComponent().getClassName());
            assertEquals("Ann", next.getStringExtra("name"));

            // After both queued reloads land there is still exactly one row, so a reload replaces
            // the rows rather than appending to them.
            loads.remove(0).run();
            loads.remove(0).run();
            TestSupport.idle();
            assertEquals(1, rows.getAdapter().getItemCount());
        }
    }

    /** The alarm targets CallCastReceiver with the contact's extras and call=true. */
    private static ShadowAlarmManager.ScheduledAlarm assertCallAlarm() {
        AlarmManager am = (AlarmManager) TestSupport.app().getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm returns the earliest scheduled alarm without removing it, or null
        // when there is none.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The PendingIntent's saved intent shows which component the alarm would deliver to and
        // with which extras.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallCastReceiver.class.getName(), fired.getComponent().getClassName());
        assertTrue(fired.getBooleanExtra("call", false));
        assertEquals("555", fired.getStringExtra("number"));
        assertContactExtras(fired, 3);
        return alarm;
    }

    private static void assertWentHome(Activity activity) {
        // Each time screen ends by starting the MAIN/HOME intent and finishing itself.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setTimeSchedulesCallSecondsAhead() {
        ShadowSettings.setCanDrawOverlays(true);
        SetTimeActivity activity = TestSupport.launch(SetTimeActivity.class, contact(SetTimeActivity.class));
        ((SeekBar) activity.findViewById(R.id.holoSeek)).setProgress(25);
        assertEquals("25", ((TextView) activity.findViewById(R.id.txtSec)).getText().toString());
        // before is taken ahead of the click and the upper bound after the alarm is read. For
        // progress 25 the trigger must therefore lie between before + 25000 and now + 25000 ms,
        // however long the click took.
        long before = System.currentTimeMillis();
        TestSupport.click(activity, R.id.rlVideoCall);
        long at = assertCallAlarm().triggerAtTime;
        assertTrue(at >= before + 25000 && at <= System.currentTimeMillis() + 25000);
        assertEquals("Call set in 25 seconds", ShadowToast.getTextOfLatestToast());
        assertWentHome(activity);

        // A second call set before the first fires replaces it and carries the caller set last.
        SetTimeActivity second = TestSupport.launch(SetTimeActivity.class,
                contact(SetTimeActivity.class).putExtra("name", "Omar"));
        TestSupport.click(second, R.id.rlVideoCall);
        AlarmManager am = (AlarmManager) second.getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm remains, and its intent carries the second screen's name, so the
        // second scheduling replaced the first rather than adding another.
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        Intent fired = shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("Omar", fired.getStringExtra("name"));
    }

    @Test
    public void setTimeWithoutOverlayAsksPermissionAndDeleteRemovesEntry() {
        // Overlay drawing is reported as not allowed for this test.
        ShadowSettings.setCanDrawOverlays(false);
        SetTimeActivity activity = TestSupport.launch(SetTimeActivity.class, contact(SetTimeActivity.class));
        TestSupport.click(activity, R.id.rlVideoCall);
        // Instead of scheduling, the click requests the overlay-permission settings screen for a
        // result, and no alarm exists yet.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        // Coming back still denied closes the screen half a second later.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // Advancing 600 ms lets the delayed close run, with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Please First Give Permission For this Call!!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Delete on a screen opened with contact() extras removes the seeded entry and finishes
        // the screen.
        seed();
        SetTimeActivity again = TestSupport.launch(SetTimeActivity.class, contact(SetTimeActivity.class));
        TestSupport.click(again, R.id.imgDelete);
        assertTrue(stored().isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void scheduleTimeSetsAlarmAtPickedClockTimeAndDeleteRemovesEntry() {
        ShadowSettings.setCanDrawOverlays(true);
        SetSchedualTimeActivity activity =
                TestSupport.launch(SetSchedualTimeActivity.class, contact(SetSchedualTimeActivity.class));
        // The pick-time button opens a TimePickerDialog. Setting 05:07 and pressing OK hands that
        // time to the screen before the call button is pressed.
        TestSupport.click(activity, R.id.rlPickTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(5, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.click(activity, R.id.rlVideoCall);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(assertCallAlarm().triggerAtTime);
        assertEquals(5, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(7, at.get(Calendar.MINUTE));
        // The next 05:07: today's if still ahead, else tomorrow's.
        long now = System.currentTimeMillis();
        // The trigger must be strictly after now and at most 24 h (86,400,000 ms) ahead.
        assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + 24 * 3600 * 1000L);
        assertWentHome(activity);

        seed();
        SetSchedualTimeActivity again =
                TestSupport.launch(SetSchedualTimeActivity.class, contact(SetSchedualTimeActivity.class));
        TestSupport.click(again, R.id.imgDelete);
        assertTrue(stored().isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void incomingCallRingsAnswersAndRestoresAudio() {
        Intent alarm = contact(CallCastReceiver.class).putExtra("call", false);
        // With call=false the receiver starts nothing. The same intent object is then switched to
        // call=true, and only that starts the ringing screen.
        new CallCastReceiver().onReceive(TestSupport.app(), alarm);
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
        new CallCastReceiver().onReceive(TestSupport.app(), alarm.putExtra("call", true));
        Intent call = shadowOf(TestSupport.app()).getNextStartedActivity();
        assertEquals(FakeCallActivity.class.getName(), call.getComponent().getClassName());
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity.
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("555", call.getStringExtra("number"));
        assertContactExtras(call, 3);

        // Registers 1000 ms of media info for the default ringtone URI, so a player given that
        // source has known media in ShadowMediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.app(), Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<FakeCallActivity> controller = Robolectric.buildActivity(FakeCallActivity.class, call).setup();
        FakeCallActivity ringing = controller.get();
        assertEquals("Ann", ((TextView) ringing.findViewById(R.id.txtCallerName)).getText().toString());
        assertEquals("555", ((TextView) ringing.findViewById(R.id.phoneNumber)).getText().toString());
        // While ringing, an ongoing notification with id 1001 and the caller's name as its title
        // is posted, and the music and alarm streams are muted.
        NotificationManager nm = (NotificationManager) ringing.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1001);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Ann", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        AudioManager audio = (AudioManager) ringing.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC) && audio.isStreamMute(AudioManager.STREAM_ALARM));

        View answer = ringing.findViewById(R.id.callActionButton);
        // Answering is a touch gesture on the action button, a DOWN followed by an UP 10 ms later,
        // not a click. It starts the video screen with the contact's extras and finishes the
        // ringing screen.
        answer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        answer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent video = shadowOf(ringing).getNextStartedActivity();
        assertEquals(VideoCameraActivity.class.getName(), video.getComponent().getClassName());
        assertContactExtras(video, 3);
        assertTrue(ringing.isFinishing());

        // After pause, stop and destroy, both streams are unmuted and notification 1001 is
        // cancelled.
        controller.pause().stop().destroy();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC) || audio.isStreamMute(AudioManager.STREAM_ALARM));
        assertNull(shadowOf(nm).getNotification(1001));

        // A fresh ringing screen closes on endCall without being answered.
        FakeCallActivity second = TestSupport.launch(FakeCallActivity.class, call);
        TestSupport.click(second, R.id.endCall);
        assertTrue(second.isFinishing());
    }

    @Test
    public void videoCameraPlaysContactVideoAndClosesOnEndOrError() {
        VideoCameraActivity activity = TestSupport.launch(VideoCameraActivity.class, contact(VideoCameraActivity.class));
        VideoView video = activity.findViewById(R.id.video);
        assertEquals(VIDEO, shadowOf(video).getVideoPath());
        // Fires a playback error through the listener the screen registered. The screen shows a
        // toast and finishes.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        VideoCameraActivity again = TestSupport.launch(VideoCameraActivity.class, contact(VideoCameraActivity.class));
        TestSupport.click(again, R.id.end);
        assertTrue(again.isFinishing());

        // The front camera opens with the preview surface and is let go with it.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers info for a front-facing camera so the screen has one to open.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        VideoCameraActivity preview = TestSupport.launch(VideoCameraActivity.class, contact(VideoCameraActivity.class));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview.surfaceView).getFakeSurfaceHolder();
        // The test invokes every registered surface callback directly. Creation must start the
        // preview on the camera the screen holds, and destruction must release it.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        Camera camera = preview.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
        assertTrue(shadowOf(camera).isReleased());
    }
}
