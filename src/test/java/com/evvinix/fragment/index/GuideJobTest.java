/*
 * Opens the big-event screen as the logged-in account, switches to its guide tab and checks the
 * guide page's two lists. One is a grid of four menu entries that open a web page; the other is a
 * list of guide courses that opens the player. The guide fragment is found by its pager switcher
 * tag at position 3, after the main looper has run the tab change.
 */
package com.evvinix.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.BigEventActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.X5WebViewActivity;
import com.evvinix.course.CoursePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide tab of the big-event screen: its four guide pages and the guide courses. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest extends ServerTest {

    @Test
    public void guideTabShowsItsPagesAndCourses() {
        Application app = RuntimeEnvironment.getApplication();
        logIn(); // 上海
        BigEventActivity screen = Robolectric.buildActivity(BigEventActivity.class).setup().get();
        // The tab click queues work on the main looper, and idling it before the lookup lets the
        // position-3 fragment exist.
        screen.findViewById(R.id.guide_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View guide = screen.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.big_event_view_pager + ":3").getView();
        GridView grid = guide.findViewById(R.id.guide_grid_view);
        ListView courses = guide.findViewById(R.id.guide_course_list);
        // Both adapters are set from backend replies, so the test waits for them before counting
        // rows.
        waitFor(() -> grid.getAdapter() != null && courses.getAdapter() != null);

        assertEquals(4, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("典型事例", ((TextView) first.findViewById(R.id.menu_name)).getText().toString());
        // The click target is the item's menu_group view, not the grid row. It starts
        // X5WebViewActivity with the page address in the url extra.
        first.findViewById(R.id.menu_group).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-host.example:4443/app/pages/guide/typeical/typicalArt.html", page.getStringExtra("url"));

        assertEquals(1, courses.getAdapter().getCount());
        View row = courses.getAdapter().getView(0, null, courses);
        assertEquals("综评面试指导", ((TextView) row.findViewById(R.id.course_item_name)).getText().toString());
        // Clicking the course row itself starts the player, with dir id 5010 as courseId.
        row.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(CoursePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("5010", play.getStringExtra("courseId"));
    }
}
