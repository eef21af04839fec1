/*
 * Exercises the course player: loading a dir's videos, switching between them, and the mask that
 * covers the video until a tap passes the screen's checks. player and tapMask are package-visible
 * because CourseJobsTest.watch reuses them to record watches. Tests grant tickets in the backend
 * first. They then read outcomes only from the mask's visibility, the dialogs that
 * ShadowAlertDialog tracks, and the next started activity.
 */
package com.evvinix.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Grants;

import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.ShoppingActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Watching a course: the dir's videos, switching, and the mask's ticket check. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest extends ServerTest {

    /**
     * Passes the dir id as a string extra and returns once the video list's adapter is set, so
     * callers can click rows without waiting again.
     */
    static CoursePlayerActivity player(long dirId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class).putExtra("courseId", "" + dirId);
        CoursePlayerActivity screen = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup().get();
        ListView videos = screen.findViewById(R.id.video_list);
        waitFor(() -> videos.getAdapter() != null);
        return screen;
    }

    /** Taps the mask and waits for the dialog (or the mask to go). */
    static AlertDialog tapMask(CoursePlayerActivity screen) {
        // Remembers the latest dialog before the tap, so a dialog left over from an earlier tap is
        // not taken for a new one. The wait ends on either a new dialog or the mask hiding, and in
        // the second case null is returned.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        View mask = screen.findViewById(R.id.player_mask);
        mask.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before || mask.getVisibility() == View.GONE);
        return ShadowAlertDialog.getLatestAlertDialog() == before ? null : ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(CoursePlayerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void watchAPaidCourseWithATicketThenNoneLeftOffersTheShop() {
        logIn();
        // One ticket is enough for the first paid video and leaves none for the second.
        Grants.tickets(server, 800001, 1);
        CoursePlayerActivity screen = player(5002); // 综合评价录取怎么准备, paid
        ListView videos = screen.findViewById(R.id.video_list);
        // Two videos. The header texts and the player url belong to the first video, which is
        // shown without any row being clicked.
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals("综评报名条件", text(screen, R.id.course_name));
        assertEquals("周老师", text(screen, R.id.course_speaker));
        assertEquals("2课时", text(screen, R.id.course_time));
        JCVideoPlayerStandard jc = screen.findViewById(R.id.course_player);
        assertEquals("http://video.course-app.example/movie/60021.mp4", jc.url);

        AlertDialog spend = tapMask(screen);
        assertEquals("确定要消耗一张观课券播放该视频吗？", shadowOf(spend).getMessage().toString());
        spend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The mask hides only after the confirmation has been processed, so the test waits before
        // switching videos.
        waitFor(() -> screen.findViewById(R.id.player_mask).getVisibility() == View.GONE);

        videos.getAdapter().getView(1, null, videos).performClick(); // the second video
        assertEquals("校测面试准备", text(screen, R.id.course_name));
        assertEquals("http://video.course-app.example/movie/60022.mp4", jc.url);
        // Switching videos shows the mask again, because each video is unlocked on its own.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.player_mask).getVisibility());
        AlertDialog buy = tapMask(screen);
        assertEquals("你的观课券已用完，马上去购买", shadowOf(buy).getMessage().toString());
        // The positive button leads to ShoppingActivity once the main looper has run its pending
        // work.
        buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShoppingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        videos.getAdapter().getView(0, null, videos).performClick(); // unlocked: plays at once
        // The first video stays unlocked after its ticket was spent, so tapMask ends on the mask
        // hiding, with no dialog.
        tapMask(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.player_mask).getVisibility());
    }

    @Test
    public void theMaskChecksLoginFreeAndVipOnly() {
        // Not logged in: the login prompt is read right after the click, without waiting.
        CoursePlayerActivity loggedOut = player(5001);
        loggedOut.findViewById(R.id.player_mask).performClick();
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        logIn();
        CoursePlayerActivity free = player(5001);
        tapMask(free);
        assertEquals(View.GONE, free.findViewById(R.id.player_mask).getVisibility());
        // Dir 5005 is a VIP-free dir, and for this account the tap ends in a dialog instead of
        // hiding the mask.
        AlertDialog vip = tapMask(player(5005)); // VIP-free
        assertTrue(shadowOf(vip).getMessage().toString().startsWith("该课程为VIP免费课程"));
    }
}
