/*
 * Drives the big-event screen with logIn, waitFor and server from ServerTest: the user logs in,
 * and the screen is opened from the main screen's shortcut. Each tab's content is then read
 * through its list adapters. One test checks the checklist groups, finish counts and where each
 * item leads, then the research and reading topics. The other checks that both tabs ask for a
 * cared major when none exists. The lists fill from server calls, so every read first waits with
 * waitFor.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.HomeRecords;

import bean.adapter.MyFragmentAdapter;

import com.evvinix.course.CourseListActivity;
import com.evvinix.course.CoursePlayerActivity;
import com.evvinix.course.CourseRecommendActivity;
import com.evvinix.major.MajorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The big-event screen: checklist, subject research and reading tabs (the guide tab is another area's). */
@RunWith(RobolectricTestRunner.class)
public class BigEventJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** From the home shortcut. */
    private BigEventActivity open() {
        // setup() creates, starts and resumes the activity so the shortcut exists. Robolectric
        // only records the Intent the click starts, so the test launches the next activity itself
        // from that Intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.to_big_event).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BigEventActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BigEventActivity.class, next).setup().get();
    }

    private static View page(int i) {
        // Goes through the static mViewPager, so it reads the pages of whichever BigEventActivity
        // set that field last.
        return ((MyFragmentAdapter) BigEventActivity.mViewPager.getAdapter()).getList().get(i).getView();
    }

    private static ListView list(int page, int id) {
        return page(page).findViewById(id);
    }

    private static View row(AbsListView list, int i) {
        // Builds a fresh row from the adapter with no recycled view, so clicks exercise the
        // adapter's own listeners even for rows not on screen.
        return list.getAdapter().getView(i, null, list);
    }

    private String url() {
        // Each call consumes one recorded Intent, so it pairs with the click made just before it.
        return shadowOf(app).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void checklistResearchAndReadingFromTheServerOpenWhatTheyName() {
        logIn();
        // Gives user 800001 a cared major and a checklist mark for focus item 1000002. The asserts
        // below expect group 0, child 1 to show as finished with that mark text.
        HomeRecords.careAndMark(server, 800001, 80901, 1000002, "[{\"id\":31,\"testPaperId\":3,\"mark\":\"霍兰德测评：研究型\"}]");
        BigEventActivity screen = open();
        ExpandableListView events = page(0).findViewById(R.id.event_expand_view);
        waitFor(() -> events.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = events.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        View grade = groups.getGroupView(0, true, null, events);
        assertEquals("高一", ((TextView) grade.findViewById(R.id.event_group_name)).getText().toString());
        // One of the group's five children is finished: the one marked above.
        assertEquals("1/5", ((TextView) grade.findViewById(R.id.event_group_finish)).getText().toString());
        View test = groups.getChildView(0, 1, false, null, events);
        assertEquals(View.VISIBLE, test.findViewById(R.id.finished_icon).getVisibility());
        assertEquals("霍兰德测评：研究型", ((TextView) row(test.findViewById(R.id.event_children_item), 0).findViewById(R.id.event_mark)).getText().toString());
        assertEquals(View.VISIBLE, groups.getChildView(0, 0, false, null, events).findViewById(R.id.unfinished_icon).getVisibility());

        // group, child (focusId), then the screen it opens and an extra (name=value), or the page URL's end
        String[][] taps = {
            {"0", "0", CoursePlayerActivity.class.getName(), "busiId=1000001"},
            {"0", "1", X5WebViewActivity.class.getName(), "/app/pages/question/testPaper.html"},
            {"0", "2", MajorActivity.class.getName(), "type=2"},
            {"0", "4", X5WebViewActivity.class.getName(), "/app/pages/guide/article/artList.html?focusId=1000004&type=2"},
            {"1", "0", X5WebViewActivity.class.getName(), "/app/pages/bigEvent/subjectStudy/subStudyShow.html"},
            {"1", "2", CourseListActivity.class.getName(), "courseType=0"},
            {"2", "2", CourseRecommendActivity.class.getName(), "type=2"},
        };
        for (String[] t : taps) {
            groups.getChildView(Integer.parseInt(t[0]), Integer.parseInt(t[1]), false, null, events).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(open.getComponent().getClassName(), t[2]);
            String[] extra = t[3].split("=", 2);
            // The third column names the expected activity. The fourth is a URL ending when it
            // starts with "/"; otherwise it is a name=value extra. Splitting with limit 2 keeps
            // any "=" inside the value, so "type=2" checks that getStringExtra("type") equals "2".
            // The assert message is the expected value, which names the failing row.
            assertTrue(t[3], t[3].startsWith("/") ? open.getStringExtra("url").endsWith(t[3]) : extra[1].equals(open.getStringExtra(extra[0])));
        }

        screen.findViewById(R.id.research_tab).performClick();
        // Clicking the tab switches the pager, and page 1 holds the research list.
        assertEquals(1, BigEventActivity.mViewPager.getCurrentItem());
        ListView research = list(1, R.id.topic_list);
        waitFor(() -> research.getAdapter() != null);
        View topic = row(research, 0);
        assertEquals("理工类", ((TextView) topic.findViewById(R.id.topic_name)).getText().toString());
        assertEquals("12个推荐课题", ((TextView) topic.findViewById(R.id.topic_number)).getText().toString());
        topic.findViewById(R.id.topic_body).performClick();
        assertTrue(url().endsWith("/app/pages/bigEvent/subjectStudy/subStudyShow.html?selectSubject=50010006"));
        // The grid's first entry opens the same page as the topic row, with its own selectSubject.
        row(page(1).findViewById(R.id.research_grid_view), 0).findViewById(R.id.menu_group).performClick();
        assertTrue(url().endsWith("subStudyShow.html?selectSubject=50010001"));

        screen.findViewById(R.id.reading_tab).performClick();
        ListView reading = list(2, R.id.topic_list);
        waitFor(() -> reading.getAdapter() != null);
        View books = row(reading, 0);
        assertEquals("8本推荐书目", ((TextView) books.findViewById(R.id.topic_number)).getText().toString());
        books.findViewById(R.id.topic_body).performClick();
        assertTrue(url().endsWith("/app/pages/reading/allBooks.html?customMajorId=50010006"));
        // Row 7 is the grid's eighth entry, and it opens the book page with its own customMajorId.
        row(page(2).findViewById(R.id.reading_grid_view), 7).findViewById(R.id.menu_group).performClick();
        assertTrue(url().endsWith("allBooks.html?customMajorId=50010008"));
    }

    @Test
    public void withoutACaredMajorResearchAndReadingAskToCareForOne() {
        logIn(); // cares for no major
        open();
        // The two pages load separately, so the wait covers both before anything is checked.
        waitFor(() -> page(1).findViewById(R.id.no_major).getVisibility() == View.VISIBLE
                && page(2).findViewById(R.id.no_major).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(1).findViewById(R.id.topic_list).getVisibility());
        page(2).findViewById(R.id.to_major).performClick();
        Intent majors = shadowOf(app).getNextStartedActivity();
        assertEquals(MajorActivity.class.getName(), majors.getComponent().getClassName());
        // The to_major button passes type "1", while the checklist's major item above passes "2".
        assertEquals("1", majors.getStringExtra("type"));
    }
}
