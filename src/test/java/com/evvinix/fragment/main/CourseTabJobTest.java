/*
 * Checks the 上课 tab of the main screen against the backend seed. It covers the new-course list,
 * the three hot lists, the care blocks for majors and colleges, and the banner, search box and
 * history entry that each start another screen. Both tests select bottom tab 1 through the static
 * MainActivity.bottomNavigationBar, idle the main looper, then find the tab's fragment by the tag
 * "course". Navigation is checked through the application's started-activity queue, one intent at
 * a time.
 */
package com.evvinix.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.course.CourseJobsTest;
import com.evvinix.course.CourseListActivity;
import com.evvinix.course.CoursePlayerActivity;
import com.evvinix.course.CourseRecommendActivity;
import com.evvinix.course.CourseSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 上课 tab: new and hot courses, the blocks for cared majors / colleges, banner, search and history. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabJobTest extends ServerTest {

    /**
     * Pops the next started intent from the shadow application. Each call consumes one intent, so
     * each check must follow exactly one click.
     */
    private static String next(Application app) {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void courseTabShowsNewHotAndCareBlocks() {
        Application app = RuntimeEnvironment.getApplication();
        logIn(); // the school account cares for nothing yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the tab only queues the fragment change, and idling the main looper makes the
        // "course" fragment findable.
        MainActivity.bottomNavigationBar.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getFragmentManager().findFragmentByTag("course").getView();

        ListView fresh = tab.findViewById(R.id.new_list);
        // Waits for the new list and for the title rows of both care blocks.
        waitFor(() -> fresh.getAdapter() != null && tab.findViewById(R.id.major_title).getVisibility() == View.VISIBLE
                && tab.findViewById(R.id.school_title).getVisibility() == View.VISIBLE);
        assertEquals(5, fresh.getAdapter().getCount()); // the seed's isNew dirs
        assertEquals("计算机类专业解读", ((TextView) fresh.getAdapter().getView(0, null, fresh)
                .findViewById(R.id.course_item_name)).getText().toString());
        // With no cares, the tip views of both blocks are visible.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.major_tip1).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.school_tip1).getVisibility());

        // the hot tabs: policy, college, major
        ListView[] hot = new ListView[3];
        // Clicking each hot tab and idling creates its pager page. The pages sit at positions 1 to
        // 3, so tab i maps to position i + 1.
        for (int i = 0; i < 3; i++) {
            tab.findViewById(new int[] {R.id.course_policy, R.id.course_school, R.id.course_major}[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            hot[i] = main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.course_my_view_pager + ":" + (i + 1))
                    .getView().findViewById(R.id.hot_list);
        }
        waitFor(() -> hot[0].getAdapter() != null && hot[1].getAdapter() != null && hot[2].getAdapter() != null);
        // The seed gives two policy hot courses, one college course and two major courses.
        assertEquals(2, hot[0].getAdapter().getCount());
        assertEquals(1, hot[1].getAdapter().getCount());
        assertEquals(2, hot[2].getAdapter().getCount());
        hot[2].getAdapter().getView(0, null, hot[2]).performClick();
        assertEquals(CoursePlayerActivity.class.getName(), next(app));

        // The banner pager's first child is a ViewGroup whose first child is the clickable item
        // leading to the course list.
        ViewGroup banner = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.course_view_pager)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals(CourseListActivity.class.getName(), next(app));
        // The search box starts the search screen when it gains focus, not when it is clicked.
        tab.findViewById(R.id.course_search).requestFocus();
        assertEquals(CourseSearchActivity.class.getName(), next(app));
        tab.findViewById(R.id.course_history).performClick();
        assertEquals(CourseRecommendActivity.class.getName(), next(app));
    }

    @Test
    public void careBlocksListTheCoursesOfTheCaredMajorAndCollege() {
        logInByPhone(); // cares for 计算机科学与技术 and 复旦大学
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.bottomNavigationBar.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getFragmentManager().findFragmentByTag("course").getView();
        ListView majors = tab.findViewById(R.id.major_list);
        ListView colleges = tab.findViewById(R.id.school_list);
        waitFor(() -> majors.getAdapter() != null && colleges.getAdapter() != null);
        // With cares, major_tip is gone, and each block's first row is the cared course.
        assertEquals(View.GONE, tab.findViewById(R.id.major_tip).getVisibility());
        assertEquals("计算机类专业解读", ((TextView) majors.getAdapter().getView(0, null, majors)
                .findViewById(R.id.course_item_name)).getText().toString());
        assertEquals("走进复旦大学", ((TextView) colleges.getAdapter().getView(0, null, colleges)
                .findViewById(R.id.course_item_name)).getText().toString());
        // Tapping the college title opens the recommendations with type "2".
        tab.findViewById(R.id.school_title).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseRecommendActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("type"));
    }
}
