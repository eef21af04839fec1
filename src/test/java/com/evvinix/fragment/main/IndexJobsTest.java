/*
 * Drives the home tab through Robolectric against the server that ServerTest supplies, checking
 * both what the user sees and what the server records. home() starts MainActivity and blocks until
 * IndexFragment's static pager has an adapter and both feed pages hold rows. feed, rows, banners
 * and firstTitle then read counts and text out of the live views, returning 0 rather than failing
 * while a view or adapter is still missing. Each test builds on home() and polls with waitFor,
 * because the screen fills in after the activity's setup returns.
 */
package com.evvinix.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bean.adapter.MyFragmentAdapter;

import backend.HomeRecords;

import com.evvinix.BigEventActivity;
import com.evvinix.MainActivity;
import com.evvinix.course.CourseListActivity;
import com.evvinix.login.LoginActivity;
import com.evvinix.X5WebViewActivity;
import com.evvinix.X5WebViewHeadActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.SharedHelper;

/** The home tab (学府): province, banners, headlines, feeds, version check. */
@RunWith(RobolectricTestRunner.class)
public class IndexJobsTest extends ServerTest {

    /** The app from its start; waits for the home province and both feeds. */
    static MainActivity home() {
        // setup() takes the activity through create, start and resume, so the pager exists but its
        // network loads may still be running.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both feed pages are awaited, not just the pager, because tests read rows(0) and rows(1)
        // right after. mViewPager is static, so it belongs to the most recently built activity.
        waitFor(() -> IndexFragment.mViewPager.getAdapter() != null && rows(0) > 0 && rows(1) > 0);
        return main;
    }

    /** The feed list of the home pager's page (0 articles, 1 courses). */
    static ListView feed(int page) {
        // The adapter's fragment list is indexed by page. A fragment whose view is not created yet
        // yields null here instead of throwing, which lets rows() report 0 while polling.
        Fragment f = ((MyFragmentAdapter) IndexFragment.mViewPager.getAdapter()).getList().get(page);
        return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.list_view);
    }

    static int rows(int page) {
        ListView list = feed(page);
        // A missing list or adapter counts as zero rows, so waitFor conditions stay false instead
        // of throwing.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static int banners(MainActivity main) {
        RollPagerView roll = main.findViewById(R.id.index_view_pager);
        // RollPagerView holds its ViewPager as child 0, and the banner count comes from that inner
        // pager's adapter.
        ViewPager pager = (ViewPager) roll.getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    static String firstTitle(int page) {
        // Builds a fresh row view for position 0 from the adapter, so it works before the ListView
        // lays out any rows. It throws if the feed is still null.
        return ((TextView) feed(page).getAdapter().getView(0, null, feed(page)).findViewById(R.id.article_title)).getText().toString();
    }

    @Test
    public void pickingAProvinceLoggedOutStoresItAndTheHomeFollows() {
        MainActivity main = home();
        TextView city = main.findViewById(R.id.index_city);
        assertEquals("上海", city.getText().toString());
        waitFor(() -> banners(main) == 4); // 上海's and every area's
        assertEquals("2025年上海市普通高校招生工作实施办法公布", firstTitle(0));

        // Tapping the city label opens the province picker as an AlertDialog, and item 0 is the
        // first entry of its list.
        city.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0); // 北京市
        assertEquals("北京", city.getText().toString());
        // While logged out, the choice is stored in SharedHelper under provinceId. The banners,
        // feed size and first title load separately, so they are awaited together.
        assertEquals("110000", SharedHelper.get("provinceId", RuntimeEnvironment.getApplication()));
        waitFor(() -> banners(main) == 3 && rows(0) == 4 && "北京新高考选考科目要求解读".equals(firstTitle(0)));
    }

    @Test
    public void headlinesCountTheReadAndOpenTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = home();
        // news2 becomes visible only once the headlines arrive, so the test waits before reading
        // its text.
        waitFor(() -> main.findViewById(R.id.news2).getVisibility() == View.VISIBLE);
        assertEquals("上海等级考选科组合一览：物化生最受欢迎", ((TextView) main.findViewById(R.id.news_body2)).getText().toString());

        main.findViewById(R.id.news2).performClick(); // has its own newsUrl
        // getNextStartedActivity removes the intent it returns, so each click's screen is read
        // exactly once.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebViewHeadActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://mp.news.example/s/sh-combi", page.getStringExtra("url"));
        assertEquals("文章详情", page.getStringExtra("title"));
        // Opening a headline also reports the read. The server's useCount for news 7002 is polled
        // because that report is asynchronous.
        waitFor(() -> HomeRecords.number(server, "news", 7002, "useCount") == 3101L);

        main.findViewById(R.id.news1).performClick(); // the app's news page
        page = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the path is checked, because the URL's base comes from the configured server
        // address.
        assertTrue(page.getStringExtra("url").endsWith("/app/pages/news/news.html?id=7001"));
    }

    static View banner(MainActivity main, int i) {
        ViewPager pager = (ViewPager) ((RollPagerView) main.findViewById(R.id.index_view_pager)).getChildAt(0);
        // instantiateItem builds or fetches the banner page at index i, which gives a clickable
        // view without swiping the roll pager.
        return (View) pager.getAdapter().instantiateItem(pager, i);
    }

    @Test
    public void bannersDispatchByActionAndThePopUpShowsOncePerAction() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = home();
        waitFor(() -> banners(main) == 4);
        String[] opens = {BigEventActivity.class.getName(), LoginActivity.class.getName(),
                CourseListActivity.class.getName(), LoginActivity.class.getName()}; // playVideo / toFocusVideo need a login
        // Intents are consumed as they are read, so the i-th assertion sees only the i-th banner's
        // screen.
        for (int i = 0; i < opens.length; i++) {
            banner(main, i).performClick();
            assertEquals(opens[i], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // Loading the home also shows a pop-up for the province's action, and that action name is
        // kept under DIALOG_INDEX_ACTION.
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());
        assertEquals("freeVideo", SharedHelper.get("DIALOG_INDEX_ACTION", app));
        // Tapping the pop-up's image both dismisses it and opens the course list with courseType
        // "0".
        popUp.findViewById(R.id.image).performClick();
        assertFalse(popUp.isShowing());
        Intent courses = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("0", courses.getStringExtra("courseType"));

        // The count of shown dialogs serves as a baseline. A second start must add none, because
        // the stored action marks this pop-up as already seen.
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity again = home();
        waitFor(() -> banners(again) == 4);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void feedsPageOnLoadMoreEndWithNoMoreAndShowTheCachedPageFirst() {
        MainActivity main = home();
        SmartRefreshLayout refresh = main.findViewById(R.id.index_refresh);
        assertEquals(5, rows(0));
        // Page 0 starts at 5 rows and one load-more brings it to 8. A second load-more finds
        // nothing new, keeps 8 and shows the no-more toast.
        refresh.autoLoadmore();
        waitFor(() -> rows(0) == 8);
        refresh.autoLoadmore();
        waitFor(() -> "没有更多资讯了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, rows(0));

        IndexFragment.mViewPager.setCurrentItem(1);
        // Idling after the page switch lets the pager settle on the course page, so the shared
        // refresh layout's load-more now extends that feed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rows(1));
        refresh.autoLoadmore();
        waitFor(() -> rows(1) == 9);
        refresh.autoLoadmore();
        waitFor(() -> "没有更多课程了".equals(ShadowToast.getTextOfLatestToast()));

        // next start, with the server unreachable: page 1 of each feed from the cache
        System.setProperty("app.server", "http://127.0.0.1:1");
        // The server is unreachable here, so home() can only reach its row counts by reading page
        // 1 of each feed from the cache the earlier loads wrote.
        home();
        assertEquals(5, rows(0));
        assertEquals(5, rows(1));
        assertEquals("2025年上海市普通高校招生工作实施办法公布", firstTitle(0));
    }

    private static AlertDialog updateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog whose title starts as an update notice counts, so other alerts such as the
        // province picker read as none.
        return dialog != null && String.valueOf(shadowOf(dialog).getTitle()).startsWith("检测到新版本") ? dialog : null;
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogForcedWhenMust() {
        home(); // the server's version is the app's own: no dialog
        assertNull(updateDialog());

        // publish sets the server's version to 1.1 with flag N, which should give a cancellable
        // dialog offering 更新 and 取消.
        HomeRecords.publish(server, "1.1", "N");
        home();
        waitFor(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到新版本1.1", shadowOf(dialog).getTitle().toString());
        assertEquals("优化课程播放体验\n修复已知问题\n", shadowOf(dialog).getMessage().toString());
        assertEquals("更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        HomeRecords.publish(server, "1.2", "Y");
        home();
        // With flag Y the dialog must be a different one from the dismissed earlier dialog. The
        // forced form reads 退出 and cannot be cancelled.
        waitFor(() -> updateDialog() != null && updateDialog() != dialog);
        assertEquals("退出", updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(updateDialog()).isCancelable());
    }
}
