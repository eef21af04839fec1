/*
 * Exercises the location screen under Robolectric in the two modes the wish tab opens it in: rank
 * mode, with a school percentage and 加三 grades picked on a wheel, and score mode. Each run checks
 * the toasts for missing input and the clamp of the percentage at 100. It also checks the rainbow
 * of groups drawn after the success toast, and that a new screen built from the same intent comes
 * back with the saved inputs. One test changes the app.server property while the screen loads and
 * restores it before saving.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Locating: the rank location with 加三 grades, the score location, each followed by its rainbow. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest extends WishTest {

    /**
     * Reads any TextView's text as a string; the subjects, grades and percent field are all read
     * this way.
     */
    private static String text(CollegeLocationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rankLocationWithGradesDrawsItsRainbowAndIsPrefilledNextTime() {
        logInByPhone();
        Intent intent = tapOpens(wishTab().findViewById(R.id.college_location), CollegeLocationActivity.class);
        // Rank mode is started with type "1".
        assertEquals("1", intent.getStringExtra("type"));
        CollegeLocationActivity screen = Robolectric.buildActivity(CollegeLocationActivity.class, intent).setup().get();
        // The subjects arrive from the server, so the first one is waited for and the rest are
        // asserted afterwards.
        waitFor(() -> "物理".equals(text(screen, R.id.subject1)));
        assertEquals("化学", text(screen, R.id.subject2));
        assertEquals("生物", text(screen, R.id.subject3));
        assertEquals("请选择加三成绩", text(screen, R.id.score1));

        screen.findViewById(R.id.to_rainbow).performClick();
        assertEquals("请输入校内排名比例", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.percent)).setText("150");
        // A value above 100 is replaced by 100 as it is entered.
        assertEquals("100", text(screen, R.id.percent));
        ((EditText) screen.findViewById(R.id.percent)).setText("10");
        // Tapping a grade shows the wheel; wheel_select then writes the chosen item back into
        // score1.
        screen.findViewById(R.id.score1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wheel_group).getVisibility());
        ((WheelView) screen.findViewById(R.id.wheelview)).setCurrentItem(1);
        screen.findViewById(R.id.wheel_select).performClick();
        assertEquals("A+", text(screen, R.id.score1));
        screen.findViewById(R.id.to_rainbow).performClick();
        waitFor(() -> "已生成该定位彩虹图".equals(ShadowToast.getTextOfLatestToast()));
        // rank 10% of 60000, 9% ahead for the A+: 5460, drawn among the five groups around it
        LinearLayout groups = screen.findViewById(R.id.college_group);
        waitFor(() -> groups.getChildCount() > 0);
        assertEquals(5, groups.getChildCount());
        // Child 2 is the middle one of the five groups.
        assertEquals("中山大学(01)", ((TextView) groups.getChildAt(2).findViewById(R.id.name)).getText().toString());

        // A second screen from the same intent comes back with the percent and the first grade,
        // while the second grade is still unset.
        CollegeLocationActivity again = Robolectric.buildActivity(CollegeLocationActivity.class, intent).setup().get();
        waitFor(() -> "10".equals(text(again, R.id.percent)));
        assertEquals("A+", text(again, R.id.score1));
        assertEquals("请选择加三成绩", text(again, R.id.score2));
    }

    @Test
    public void rankWithAGradeSavesWhenTheSubjectsFailedToLoad() {
        logInByPhone();
        Intent intent = tapOpens(wishTab().findViewById(R.id.college_location), CollegeLocationActivity.class);
        // Changed before the screen starts so that its loading requests miss the test server, then
        // restored to server.url() before the save.
        System.setProperty("app.server", "http://127.0.0.1:1");
        CollegeLocationActivity screen = Robolectric.buildActivity(CollegeLocationActivity.class, intent).setup().get();
        // settle lets the failed loads finish before any input is entered.
        settle();
        System.setProperty("app.server", server.url());
        ((EditText) screen.findViewById(R.id.percent)).setText("12345678901");
        assertEquals("100", text(screen, R.id.percent));
        screen.findViewById(R.id.score1).performClick();
        ((WheelView) screen.findViewById(R.id.wheelview)).setCurrentItem(1);
        screen.findViewById(R.id.wheel_select).performClick();
        // The save must still succeed although the subjects never loaded.
        screen.findViewById(R.id.to_rainbow).performClick();
        waitFor(() -> "已生成该定位彩虹图".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scoreLocationDrawsItsRainbowAndIsPrefilledNextTime() {
        logInByPhone();
        // Score mode is opened from the test_location entry.
        Intent intent = tapOpens(wishTab().findViewById(R.id.test_location), CollegeLocationActivity.class);
        CollegeLocationActivity screen = Robolectric.buildActivity(CollegeLocationActivity.class, intent).setup().get();
        // 上海 has had the 加三 exam since before this class: no 文/理 choice
        assertEquals(View.GONE, screen.findViewById(R.id.subject_type).getVisibility());
        // Without a score, the save stops at a toast.
        screen.findViewById(R.id.to_rainbow).performClick();
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.score)).setText("560");
        screen.findViewById(R.id.to_rainbow).performClick();
        waitFor(() -> "已生成该定位彩虹图".equals(ShadowToast.getTextOfLatestToast()));
        LinearLayout groups = screen.findViewById(R.id.college_group);
        waitFor(() -> groups.getChildCount() > 0);
        // 560 points: rank 4000, among the five groups from 上海大学(01) at 9000 to 同济大学(01) at 1800
        assertEquals("同济大学(01)", ((TextView) groups.getChildAt(groups.getChildCount() - 1).findViewById(R.id.name)).getText().toString());

        // Reopening from the same intent shows the saved score.
        CollegeLocationActivity again = Robolectric.buildActivity(CollegeLocationActivity.class, intent).setup().get();
        waitFor(() -> "560".equals(text(again, R.id.score)));
    }
}
