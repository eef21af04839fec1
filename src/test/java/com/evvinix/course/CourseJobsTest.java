/*
 * Drives the course list, search, history and recommendation screens through Robolectric against
 * the backend that ServerTest provides, and reads results only from the rows that the adapters
 * render. Each test builds its screen from an Intent carrying the extras that screen reads. It
 * then waits on a condition over the list contents, because replies arrive asynchronously and an
 * assertion made earlier would see an empty or stale list. names and found turn a ListView into
 * its row texts, and pick replays a header tap followed by a drop-down row tap. watch reuses the
 * PlayerJobTest helpers to record watches before the history screen is opened.
 */
package com.evvinix.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Cares;
import backend.Grants;

import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.college.CollegeActivity;
import com.evvinix.major.MajorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Catalogue, search, history and recommendations of the courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends ServerTest {

    /** The names the rows of a course list show. */
    static List<String> names(ListView list) {
        // Inflates each row through the adapter with no recycled view and reads its
        // course_item_name text, so the order of the result matches adapter positions. A list
        // whose adapter is still null yields an empty list instead of throwing, so a condition on
        // it can be checked before the first reply arrives.
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.course_item_name)).getText().toString());
        }
        return names;
    }

    /**
     * Opens a filter's drop-down by clicking the parent of the header view, not the header itself,
     * then clicks the item_name view inside the chosen drop_down_list row. row is an adapter
     * position, so pick(screen, R.id.type, 8) selects the ninth entry.
     */
    private static void pick(CourseListActivity screen, int header, int row) {
        ((View) screen.findViewById(header).getParent()).performClick();
        ListView drop = screen.findViewById(R.id.drop_down_list);
        drop.getAdapter().getView(row, null, drop).findViewById(R.id.item_name).performClick();
    }

    @Test
    public void catalogueFollowsTheThreeFilters() {
        // courseType is passed as the string "2", and the header label checked below is what the
        // screen shows for that value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class).putExtra("courseType", "2");
        CourseListActivity screen = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.course_list);
        // The list starts with three dirs of that type before any filter is applied. Waiting on
        // the count, rather than on the adapter existing, avoids asserting on an empty first
        // render.
        waitFor(() -> names(list).size() == 3);
        assertEquals("专业解读", ((TextView) screen.findViewById(R.id.course_type)).getText().toString());

        pick(screen, R.id.type, 8); // 工学
        waitFor(() -> names(list).size() == 1);
        assertEquals("计算机类专业解读", names(list).get(0));
        assertEquals("工学", ((TextView) screen.findViewById(R.id.type)).getText().toString());

        // The filters combine: with the type still set to 工学, choosing the paid nature leaves no
        // rows, so an empty list is the expected state here.
        pick(screen, R.id.nature, 2); // 收费课程
        waitFor(() -> names(list).isEmpty());

        pick(screen, R.id.course_type, 0); // 政策解读, type back to 全部, still paid only
        waitFor(() -> names(list).size() == 1);
        assertEquals("综合评价录取怎么准备", names(list).get(0));
        assertEquals("类型", ((TextView) screen.findViewById(R.id.type)).getText().toString());
    }

    /** The names a search list shows. */
    private static List<String> found(ListView list) {
        // Works like names but reads item_name, which is the text view of search rows.
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchListsMatchingDirsAndEmptyTextClears() {
        // Logs in before the screen opens. The searchStr extra runs a query when the screen is
        // created, and that query matches three dirs.
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSearchActivity.class).putExtra("searchStr", "专业");
        CourseSearchActivity screen = Robolectric.buildActivity(CourseSearchActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.search_list);
        EditText box = screen.findViewById(R.id.course_search);
        waitFor(() -> found(list).size() == 3);

        // Typing into the box issues a new search, and the narrower text leaves a single match.
        box.setText("计算机");
        waitFor(() -> found(list).size() == 1);
        assertEquals("计算机类专业解读", found(list).get(0));
        // Clicking the row starts the player and passes the dir id as the string extra courseId.
        list.getAdapter().getView(0, null, list).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoursePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("5007", play.getStringExtra("courseId"));

        box.setText("");
        assertEquals(0, list.getAdapter().getCount()); // cleared at once, no reply awaited
    }

    /** Watches videos of a dir as a user does: picks each in the player and taps its mask, spending a ticket when asked. */
    static void watch(long dirId, int... rows) {
        // player returns only after the video list has an adapter, so rows can be clicked straight
        // away.
        CoursePlayerActivity screen = PlayerJobTest.player(dirId);
        ListView videos = screen.findViewById(R.id.video_list);
        View mask = screen.findViewById(R.id.player_mask);
        // Rows are adapter positions taken in the given order, so watch(5007, 1, 0) watches the
        // second video and then the first.
        for (int row : rows) {
            videos.getAdapter().getView(row, null, videos).performClick();
            // tapMask returns the dialog the tap raised, or null when the mask hid without one, as
            // it does for the free dirs here. Only a non-null dialog is confirmed with its
            // positive button.
            AlertDialog spend = PlayerJobTest.tapMask(screen);
            if (spend != null) {
                spend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            // Waiting after each row before the next keeps the watches recorded in order, and the
            // history's newest-first ordering checked below depends on that.
            waitFor(() -> mask.getVisibility() == View.GONE); // once playBack.do has recorded the watch
        }
    }

    @Test
    public void historyShowsWatchedDirsByCategoryAndTheTickets() {
        logIn();
        // Two tickets are granted, but of the three dirs watched only the paid one spends a
        // ticket, so the history screen should show one remaining.
        Grants.tickets(server, 800001, 2);
        watch(5001, 0); // 上海秋考政策全解读, free
        watch(5007, 1, 0); // 计算机类专业解读, free
        watch(5002, 0); // 综合评价录取怎么准备, paid: one ticket

        CourseRecommendActivity screen = Robolectric.buildActivity(CourseRecommendActivity.class).setup().get();
        TextView tickets = screen.findViewById(R.id.yfb_number);
        // The count text reads 1 once the screen has loaded it: 2 granted minus 1 spent.
        waitFor(() -> "1".equals(tickets.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buy_ticket).getVisibility());

        // Pager pages are found by the android:switcher:<pager id>:<position> tag that
        // FragmentPagerAdapter gives its fragments. Pages 0 and 1 hold the policy and major lists,
        // and page 2 is expected to show its no_result view.
        View[] pages = new View[3];
        for (int i = 0; i < 3; i++) {
            pages[i] = screen.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.course_history_view_pager + ":" + i).getView();
        }
        ListView policy = pages[0].findViewById(R.id.list_view);
        ListView major = pages[1].findViewById(R.id.list_view);
        // Expects two policy dirs (5001, 5002), one major dir (5007) and nothing in the third
        // category.
        waitFor(() -> names(policy).size() == 2 && names(major).size() == 1
                && pages[2].findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals("综合评价录取怎么准备", names(policy).get(0)); // the last watched first
        // Dir 5007 was watched at rows 1 and 0, so its row reports two videos heard and one left.
        String progress = ((TextView) major.getAdapter().getView(0, null, major).findViewById(R.id.course_history)).getText().toString();
        assertTrue(progress, progress.endsWith(" (已听2节，还剩1节)"));

        // The tip dialog states the price of one ticket.
        screen.findViewById(R.id.yfb_tip).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("10.0元1张"));
        screen.findViewById(R.id.buy_ticket).performClick(); // the school account has no bound phone
        assertEquals("请先使用家长账号绑定手机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Uses the same switcher-tag lookup, with the pager id as a parameter. It fails with a
     * NullPointerException when no fragment carries the tag.
     */
    private static View page(Activity screen, int pager, int i) {
        return screen.getFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView();
    }

    @Test
    public void recommendationsFollowTheCaredMajorsAndColleges() {
        // The phone account already cares for one major and one college, and each has one matching
        // course.
        logInByPhone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecommendActivity.class).putExtra("type", "1");
        ActivityController<CourseRecommendActivity> controller = Robolectric.buildActivity(CourseRecommendActivity.class, intent).setup();
        ListView majors = page(controller.get(), R.id.course_recommend_view_pager, 0).findViewById(R.id.list_view);
        ListView colleges = page(controller.get(), R.id.course_recommend_view_pager, 1).findViewById(R.id.list_view);
        waitFor(() -> names(majors).size() == 1 && names(colleges).size() == 1);
        assertEquals("计算机类专业解读", names(majors).get(0));
        assertEquals("走进复旦大学", names(colleges).get(0));
        // buy_ticket is INVISIBLE for this account, while the school account in the history test
        // sees it VISIBLE.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.buy_ticket).getVisibility());

        // The care is added directly in the backend while the screen is open. The pause/resume
        // cycle that follows is what makes the screen load its lists again.
        Cares.careMajors(server, 800002, 0, 100201); // cared in the major screens meanwhile
        controller.pause().resume();
        waitFor(() -> names(majors).size() == 2);
        // The new major's course is appended after the existing one, and clicking it starts the
        // player for dir 5008.
        assertEquals("临床医学学什么", names(majors).get(1));
        majors.getAdapter().getView(1, null, majors).performClick();
        assertEquals("5008", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("courseId"));
    }

    @Test
    public void recommendationsWithoutCaresOfferTheMajorAndCollegeScreens() {
        logIn(); // the school account cares for nothing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecommendActivity.class).putExtra("type", "2");
        CourseRecommendActivity screen = Robolectric.buildActivity(CourseRecommendActivity.class, intent).setup().get();
        View major = page(screen, R.id.course_recommend_view_pager, 0);
        View college = page(screen, R.id.course_recommend_view_pager, 1);
        // With no cares, both pages show their empty views instead of lists.
        waitFor(() -> major.findViewById(R.id.no_major).getVisibility() == View.VISIBLE
                && college.findViewById(R.id.no_college).getVisibility() == View.VISIBLE);
        // getNextStartedActivity consumes one started intent per call, so the major link (type
        // "1") and the college link are each checked right after their own click.
        major.findViewById(R.id.to_care_major).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MajorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        college.findViewById(R.id.to_care_college).performClick();
        assertEquals(CollegeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
