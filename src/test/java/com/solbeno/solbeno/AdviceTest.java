/*
 * Robolectric checks of where the advice screens navigate. Each check launches a screen through
 * TestSupport, clicks one view, and compares the class name that TestSupport.nextStarted reports
 * with the activity expected to open. The banner test works through the RecyclerView of
 * MainAdviceActivity by adapter position. The table test walks rows of screen, view id, expected
 * target and a session flag, and writes that flag through SessionManager before each launch.
 * JUnit's @Before runs TestSupport.resetAds ahead of every test.
 */
package com.solbeno.solbeno;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.randomcalling.global.R;
import com.solbeno.solbeno.Advice.ActivityVideoLive;
import com.solbeno.solbeno.Advice.InsideLiveActivity;
import com.solbeno.solbeno.Advice.MainAdviceActivity;
import com.solbeno.solbeno.Advice.SxyGirlAcitvity;
import com.solbeno.solbeno.Advice.SxyGirlDetailsActivity;
import com.solbeno.solbeno.Advice.VideoChatActivity;
import com.solbeno.solbeno.Advice.VideoChatDetailsActivity;
import com.solbeno.solbeno.Advice.VoovVideoActivity;
import com.solbeno.solbeno.Advice.VoovVideoDetailsActivity;
import com.solbeno.solbeno.VideoCallRoom.CallRoomActivity;
import com.solbeno.solbeno.VideoCallRoom.RoomRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AdviceTest {
    @Before
    public void setUp() {
        TestSupport.resetAds();
    }

    @Test
    public void eachBannerOpensItsScreen() {
        MainAdviceActivity activity = TestSupport.launch(MainAdviceActivity.class);
        RecyclerView list = activity.bannerList;
        Class<?>[] expected = {InsideLiveActivity.class, VideoChatActivity.class,
                SxyGirlDetailsActivity.class, VoovVideoActivity.class};
        // The four expected classes match adapter positions 0 to 3 in order, so the adapter must
        // hold exactly four banners or the loop's indices no longer line up with the screens.
        assertEquals(4, list.getAdapter().getItemCount());
        // Measure and layout are redone before every click, not once.
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, and the click below would then throw.
        for (int i = 0; i < expected.length; i++) {
            // Lay the list out tall enough that every banner has a bound holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgBanner).performClick();
            // The check comes after TestSupport.idle, so it reads the start that the click
            // produced once idle has returned.
            TestSupport.idle();
            // The message carries the index, so a failure shows which banner position opened the
            // wrong screen.
            assertEquals("banner " + i, expected[i].getName(), TestSupport.nextStarted(activity));
        }
    }

    @Test
    public void adviceScreensOpenTheirTargets() {
        // screen, view id, expected screen, session registered
        Object[][] table = {
                {InsideLiveActivity.class, R.id.imgSxyGirl, SxyGirlAcitvity.class, false},
                {InsideLiveActivity.class, R.id.imgVideoLive, ActivityVideoLive.class, false},
                {InsideLiveActivity.class, R.id.imgVoovVideo, VoovVideoActivity.class, false},
                {SxyGirlAcitvity.class, R.id.imgVideoLive, ActivityVideoLive.class, false},
                {ActivityVideoLive.class, R.id.imgVoovVideo, RoomRegisterActivity.class, false},
                {SxyGirlDetailsActivity.class, R.id.imgVoovVideo, CallRoomActivity.class, true},
                {VideoChatActivity.class, R.id.imgSxyGirl, VideoChatDetailsActivity.class, false},
                {VideoChatActivity.class, R.id.imgVoovVideo, VoovVideoDetailsActivity.class, false},
                {VideoChatDetailsActivity.class, R.id.imgVideoLive, ActivityVideoLive.class, false},
                {VideoChatDetailsActivity.class, R.id.imgVoovVideo, VoovVideoActivity.class, false},
                {VoovVideoDetailsActivity.class, R.id.imgLiveRoom, ActivityVideoLive.class, false},
                {VoovVideoDetailsActivity.class, R.id.imgSxyGirl, SxyGirlAcitvity.class, false},
        };
        for (Object[] row : table) {
            // The flag is written before every row's launch. Only the SxyGirlDetailsActivity row
            // expects it true, with CallRoomActivity as the target, and each other row sets false
            // explicitly, so no row inherits the previous row's value.
            new SessionManager(TestSupport.app()).setFromUser((Boolean) row[3]);
            // The table holds everything as Object, so the first column is cast back to an
            // Activity class. Every entry in that column is an Activity subclass.
            @SuppressWarnings("unchecked")
            Activity screen = TestSupport.launch((Class<? extends Activity>) row[0]);
            TestSupport.click(screen, (Integer) row[1]);
            // The message joins the screen's simple name and the id's resource entry name, for
            // example "VideoChatActivity imgSxyGirl" for the seventh row.
            assertEquals(((Class<?>) row[0]).getSimpleName() + " " + screen.getResources().getResourceEntryName((Integer) row[1]),
                    ((Class<?>) row[2]).getName(), TestSupport.nextStarted(screen));
        }
    }
}
