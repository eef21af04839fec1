/*
 * Checks the home search and the news screens under Robolectric against the server from
 * ServerTest. The search test types two terms and checks which of the four result sections show,
 * then taps rows and section headers and reads each started activity along with its extras. The
 * news test filters the list through three drop-down tabs, searches by title after a login and
 * opens 我的资讯. next and getNextStartedActivity each consume one recorded start, so every read must
 * follow its tap in order.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.HomeRecords;

import com.evvinix.college.CollegeActivity;
import com.evvinix.college.CollegeDetailActivity;
import com.evvinix.course.CourseSearchActivity;
import com.evvinix.fragment.main.IndexFragment;
import com.evvinix.login.LoginActivity;
import com.evvinix.major.MajorDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.SharedHelper;

/** The home search and the news screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Throws when nothing was started, so each call also asserts that a navigation happened.
     */
    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks the view that the adapter builds for the row, so only listeners set on that row view
     * fire, since the view is not placed in the list.
     */
    private static void tapRow(Activity screen, int list, int row) {
        ListView view = screen.findViewById(list);
        view.getAdapter().getView(row, null, view).performClick();
    }

    /**
     * Throws when the id is absent from the screen.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchShowsTheFourKindsAtOnceHidesEmptyOnesAndOpensWhatEachNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home pager to be filled before the search box is touched.
        waitFor(() -> IndexFragment.mViewPager.getAdapter() != null);
        // Focusing the search box, not clicking it, is what starts the search screen.
        main.findViewById(R.id.index_search).requestFocus();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexSearchActivity.class.getName(), open.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(IndexSearchActivity.class, open).setup().get();
        ListView majors = search.findViewById(R.id.major_search_list);

        ((EditText) search.findViewById(R.id.index_search)).setText("计算机");
        // Results load after typing, and search_result shows once they have arrived.
        waitFor(() -> majors.getAdapter() != null && shown(search, R.id.search_result));
        assertTrue(shown(search, R.id.course_search_layout) && shown(search, R.id.major_search_layout) && shown(search, R.id.news_search_layout));
        assertEquals(View.GONE, search.findViewById(R.id.college_search_layout).getVisibility());
        assertEquals(1, majors.getAdapter().getCount());

        search.findViewById(R.id.course_search_layout).performClick();
        Intent courses = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseSearchActivity.class.getName(), courses.getComponent().getClassName());
        // The course section passes the typed term on to the course search.
        assertEquals("计算机", courses.getStringExtra("searchStr"));
        tapRow(search, R.id.course_search_list, 0);
        assertEquals(LoginActivity.class.getName(), next()); // playing needs a login
        tapRow(search, R.id.major_search_list, 0);
        Intent major = shadowOf(app).getNextStartedActivity();
        assertEquals(MajorDetailActivity.class.getName(), major.getComponent().getClassName());
        assertEquals("80901", major.getStringExtra("majorId"));
        tapRow(search, R.id.news_search_list, 0);
        // The news row starts a web page whose url ends with the article's id.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith("/app/pages/news/news.html?id=7004"));
        search.findViewById(R.id.news_search_layout).performClick();
        assertEquals(NewsSearchActivity.class.getName(), next()); // on top of the news list
        assertEquals(NewsActivity.class.getName(), next());

        ((EditText) search.findViewById(R.id.index_search)).setText("复旦");
        // A college term flips the sections: colleges now show and majors hide.
        waitFor(() -> shown(search, R.id.college_search_layout));
        assertEquals(View.GONE, search.findViewById(R.id.major_search_layout).getVisibility());
        tapRow(search, R.id.college_search_list, 0);
        Intent college = shadowOf(app).getNextStartedActivity();
        assertEquals(CollegeDetailActivity.class.getName(), college.getComponent().getClassName());
        assertEquals("10246", college.getStringExtra("collegeId"));
        search.findViewById(R.id.college_search_layout).performClick();
        assertEquals(CollegeActivity.class.getName(), next());
    }

    private static String title(Activity screen, int list, int row) {
        ListView view = screen.findViewById(list);
        return ((TextView) view.getAdapter().getView(row, null, view).findViewById(R.id.article_title)).getText().toString();
    }

    /**
     * Returns -1 while the list has no adapter, so the waits can tell a list that has not loaded
     * from an empty one.
     */
    private static int count(Activity screen, int list) {
        ListView view = screen.findViewById(list);
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    /** Opens a filter tab and picks an entry of its drop-down. */
    private static void pick(Activity news, int tab, int entry) {
        // The tab tap fills the drop-down, and then the given entry is clicked.
        news.findViewById(tab).performClick();
        tapRow(news, R.id.drop_down_list, entry);
    }

    @Test
    public void newsFiltersSearchByTitleAndMyNewsAfterLogin() {
        // The province is saved before the news screen loads, so the list is fetched for it.
        SharedHelper.set("provinceId", "310000", app);
        Intent open = new Intent(app, NewsActivity.class).putExtra("newsTpCd", "0");
        Activity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        // With no filter set, the list holds eight articles.
        waitFor(() -> count(news, R.id.list_view) == 8);
        pick(news, R.id.tab_1_layout, 5); // 政策
        waitFor(() -> count(news, R.id.list_view) == 2);
        assertEquals("2025年上海市普通高校招生工作实施办法公布", title(news, R.id.list_view, 0));
        pick(news, R.id.tab_3_layout, 1); // 时间顺序
        // With the 政策 filter still set, the order tab moves this article to the top.
        waitFor(() -> "综合评价批次报名时间确定".equals(title(news, R.id.list_view, 0)));
        pick(news, R.id.tab_2_layout, 3); // 招生计划: none
        waitFor(() -> count(news, R.id.list_view) == 0);
        // An empty result shows the no_result view.
        assertTrue(shown(news, R.id.no_result));
        pick(news, R.id.tab_2_layout, 2); // 重要通知
        waitFor(() -> count(news, R.id.list_view) == 1);
        tapRow(news, R.id.list_view, 0);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith("/app/pages/news/news.html?id=7003"));
        news.findViewById(R.id.news_history).performClick();
        assertEquals(LoginActivity.class.getName(), next()); // 我的资讯 needs a login

        logIn();
        // After logIn, the search screen is built directly with the search string passed as an
        // extra.
        Activity search = Robolectric.buildActivity(NewsSearchActivity.class,
                new Intent(app, NewsSearchActivity.class).putExtra("searchStr", "强基")).setup().get();
        waitFor(() -> count(search, R.id.search_list) == 1);
        tapRow(search, R.id.search_list, 0);
        assertEquals("https://mp.news.example/s/sh-qiangji", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        // Opening the article raises its useCount on the server to 3501.
        waitFor(() -> HomeRecords.number(server, "news", 7007, "useCount") == 3501L);
        search.findViewById(R.id.news_history).performClick();
        // The 我的资讯 start is built into a screen, which lists the one article just opened.
        Activity mine = Robolectric.buildActivity(MyNewsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> count(mine, R.id.list_view) == 1);
        assertEquals("复旦、交大强基计划招生简章解读", title(mine, R.id.list_view, 0));
    }
}
