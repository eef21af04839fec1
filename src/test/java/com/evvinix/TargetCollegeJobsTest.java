/*
 * Checks the target-college location flow for phone account 13900000003. On the 志愿 tab, only the
 * target-college entry is shown, and both college_location and one_key are gone. A tap before any
 * score location brings a dialog whose positive button opens CollegeLocationActivity. Locating a
 * score of 630 there builds the rainbow chart. After the tab refreshes, a tap opens
 * TargetCollegeLocationActivity. There, a picked college is located, and the result shows either a
 * rank gap or hides both the rank and the rainbow.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Target college (a 分数定位 province): locate first, then reached or the rank gap for a picked college. */
@RunWith(RobolectricTestRunner.class)
public class TargetCollegeJobsTest extends WishTest {

    /** Hands the screen a college as the college picker returns it. */
    private static void pick(TargetCollegeLocationActivity screen, String name, long id) {
        // Focusing the target field starts CollegeSearchActivity. The helper answers that request
        // with request code 0 and the extras the picker returns, passing collegeId as a String. It
        // then checks that the field shows the name.
        screen.findViewById(R.id.target_college).requestFocus();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(CollegeSearchActivity.class.getName(), search.getComponent().getClassName());
        Intent result = new Intent().putExtra("collegeName", name).putExtra("collegeId", String.valueOf(id));
        shadowOf(screen).receiveResult(search, 0, result);
        assertEquals(name, ((TextView) screen.findViewById(R.id.target_college)).getText().toString());
    }

    @Test
    public void locateFirstThenReachedOrTheRankGap() {
        logInByPhone("13900000003");
        View tab = wishTab();
        View target = tab.findViewById(R.id.target_college_location);
        waitFor(() -> target.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.college_location).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.one_key).getVisibility());
        // not located yet: the dialog once the tab knows it
        waitFor(() -> {
            // Each poll taps again, because a tap made before the tab's reply has arrived opens no
            // dialog.
            target.performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先进行高考总分定位", shadowOf(dialog).getMessage().toString());
        // tapOpens clicks the positive button, idles the looper and checks that the started screen
        // is CollegeLocationActivity.
        Intent intent = tapOpens(dialog.getButton(DialogInterface.BUTTON_POSITIVE), CollegeLocationActivity.class);
        CollegeLocationActivity location = Robolectric.buildActivity(CollegeLocationActivity.class, intent).setup().get();
        ((EditText) location.findViewById(R.id.score)).setText("630");
        location.findViewById(R.id.to_rainbow).performClick();
        // This toast is what the location screen shows once the server has stored the 630-point
        // location.
        waitFor(() -> "已生成该定位彩虹图".equals(ShadowToast.getTextOfLatestToast()));

        ((SmartRefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh();
        // The refresh reloads the tab's state. Taps are repeated until a started activity is
        // pending; peek leaves it queued for the getNextStartedActivity call that follows.
        waitFor(() -> {
            target.performClick();
            return shadowOf(location.getApplication()).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(location.getApplication()).getNextStartedActivity();
        assertEquals(TargetCollegeLocationActivity.class.getName(), next.getComponent().getClassName());
        TargetCollegeLocationActivity screen = Robolectric.buildActivity(TargetCollegeLocationActivity.class, next).setup().get();
        screen.findViewById(R.id.do_location).performClick();
        // With no college picked, locating only shows a toast.
        assertEquals("请选择高校", ShadowToast.getTextOfLatestToast());

        // rank 8000 (630 points in 广东)
        TextView gap = screen.findViewById(R.id.rank);
        pick(screen, "复旦大学", 10246);
        screen.findViewById(R.id.do_location).performClick();
        waitFor(() -> gap.getVisibility() == View.VISIBLE);
        // For 复旦大学, the gap view becomes visible with the number the server returned for rank
        // 8000.
        assertEquals("7100", gap.getText().toString());
        pick(screen, "中山大学", 10558);
        screen.findViewById(R.id.do_location).performClick();
        // For 中山大学 the wait is on the rainbow going away. Once that reply is in, the gap view must
        // be hidden too, which marks the college as reached.
        waitFor(() -> screen.findViewById(R.id.rainbow).getVisibility() == View.GONE);
        assertEquals(View.GONE, gap.getVisibility());
    }
}
