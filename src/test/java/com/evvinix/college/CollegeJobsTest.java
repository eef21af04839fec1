/*
 * Exercises the college screens against the test server: the library list in CollegeActivity, the
 * detail screen with its four tabs, caring and uncaring, the my-colleges list and the college
 * picker. Screens are built from the intents the app starts, or from hand-made intents with the
 * same extras. Rows are read by asking each list's adapter to draw a fresh view. Care state is
 * checked on screen and also directly on the server through Cares, for user 800001 after logIn().
 * The static helpers (text, tab, detail, icon, confirm, care, child, myColleges) are shared by the
 * tests in this class.
 */
package com.evvinix.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bean.adapter.MyFragmentAdapter;

import backend.Cares;

import com.evvinix.CollegeSearchActivity;
import com.evvinix.MainActivity;
import com.evvinix.TargetCollegeLocationActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The college jobs: the college library, detail, cares and my colleges. */
@RunWith(RobolectricTestRunner.class)
public class CollegeJobsTest extends ServerTest {

    /**
     * JUnit creates a new test instance for each test method, so this is the running test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The text of a view in row pos of a list, as the list's adapter draws it. */
    static String text(ListView list, int pos, int id) {
        // A null convertView makes the adapter inflate a new row. The text is then what it would
        // draw for pos, whether or not that row is on screen. The cast fails if id is not a
        // TextView.
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void collegeLibraryFiltersSearchesPagesAndOpensADetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.to_college).performClick();
        // The home screen's library button starts CollegeActivity. Building the screen from that
        // intent keeps its extras.
        Intent next = shadowOf(app).getNextStartedActivity();
        CollegeActivity screen = Robolectric.buildActivity(CollegeActivity.class, next).setup().get();
        ListView list = screen.findViewById(R.id.college_list);
        // header + the first page of 5, by rank
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals("北京大学", text(list, 1, R.id.college_name));
        assertEquals("所在地：北京", text(list, 1, R.id.str1));

        // 全国 → 上海市: the list starts again with the five Shanghai colleges
        waitFor(() -> screen.findViewById(R.id.city_layout).hasOnClickListeners());
        screen.findViewById(R.id.city_layout).performClick();
        ListView dropDown = screen.findViewById(R.id.drop_down_list);
        assertEquals("上海市", text(dropDown, 2, R.id.item_name));
        // Clicking the drawn row view fires the listener the drop-down adapter attached to it.
        dropDown.getAdapter().getView(2, null, dropDown).performClick();
        // Six rows with 复旦大学 first show that the Shanghai-filtered first page has replaced the
        // nationwide one.
        waitFor(() -> list.getAdapter().getCount() == 6 && "复旦大学".equals(text(list, 1, R.id.college_name)));
        assertEquals("上海市", ((TextView) screen.findViewById(R.id.city)).getText().toString());
        assertEquals("上海大学", text(list, 5, R.id.college_name));

        // load-more: no further Shanghai college
        ((SmartRefreshLayout) screen.findViewById(R.id.college_refresh)).autoLoadmore();
        // A load-more that returns no rows shows this toast.
        waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));

        // a search replaces the filters; a row opens the detail
        ((EditText) screen.findViewById(R.id.college_search)).setText("交通");
        // Typing runs the search with no button tap. Two rows are the header and the single match,
        // which is 10248.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_title).getVisibility());
        // Row 1 opens CollegeDetailActivity, and collegeId is passed as a String extra.
        list.getAdapter().getView(1, null, list).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CollegeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10248", detail.getStringExtra("collegeId"));

        // the home search hands its text over as searchStr
        Intent searchStr = new Intent(app, CollegeActivity.class).putExtra("searchStr", "复旦");
        // searchStr fills the search box when the screen is created and runs the search, so two
        // rows come back as above.
        CollegeActivity searched = Robolectric.buildActivity(CollegeActivity.class, searchStr).setup().get();
        ListView found = searched.findViewById(R.id.college_list);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        assertEquals("复旦", ((EditText) searched.findViewById(R.id.college_search)).getText().toString());
        assertEquals("复旦大学", text(found, 1, R.id.college_name));
    }

    /** The view of a college detail tab, once the detail has loaded. */
    static View tab(CollegeDetailActivity detail, int index) {
        // The pager's adapter is set only when the detail reply arrives. The fragment at index is
        // then laid out by the pager, so its view is waited for as well. In these tests, index 0
        // is the profile, 1 the regulations, 2 the plan and 3 the admission line.
        ViewPager pager = detail.findViewById(R.id.my_view_pager);
        waitFor(() -> pager.getAdapter() != null);
        Fragment fragment = ((MyFragmentAdapter) pager.getAdapter()).getList().get(index);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    static CollegeDetailActivity detail(String collegeId) {
        // collegeId is passed as a String, as the library list passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeDetailActivity.class).putExtra("collegeId", collegeId);
        return Robolectric.buildActivity(CollegeDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aTurnedLibraryShowsItsTabOnce() {
        for (String type : new String[]{"1", "2"}) {
            // recreate() destroys the screen and builds it again, as a configuration change does,
            // for both library types "1" and "2". settle() lets the replies land. One child in
            // main_content means the tab was not added a second time.
            CollegeActivity turned = Robolectric.buildActivity(CollegeActivity.class,
                    new Intent(app, CollegeActivity.class).putExtra("type", type)).setup().recreate().get();
            settle();
            assertEquals(1, ((ViewGroup) turned.findViewById(R.id.main_content)).getChildCount());
        }
    }

    @Test
    public void collegeDetailShowsHeaderProfileRegulationsPlanAndLine() {
        CollegeDetailActivity detail = detail("10246");
        View profile = tab(detail, 0);
        assertEquals("复旦大学", ((TextView) detail.findViewById(R.id.college_name)).getText().toString());
        assertEquals("所在地：上海", ((TextView) detail.findViewById(R.id.str1)).getText().toString());
        assertEquals("类型：985,211,双一流", ((TextView) detail.findViewById(R.id.str2)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rank_img).getVisibility());
        // The detail header carries the name, location and types. The pager holds the four tabs
        // used below.
        assertEquals(4, detail.<ViewPager>findViewById(R.id.my_view_pager).getAdapter().getCount());

        assertTrue(((TextView) profile.findViewById(R.id.content_profile)).getText().toString().startsWith("复旦大学创建于1905年"));
        assertTrue(((TextView) profile.findViewById(R.id.content_history)).getText().toString().contains("马相伯"));
        ListView strengths = profile.findViewById(R.id.power_list);
        assertEquals(2, strengths.getAdapter().getCount());
        assertEquals("数学", text(strengths, 0, R.id.strength_name));

        // The plan tab shows one batch row, which carries the year and count.
        ListView plan = tab(detail, 2).findViewById(R.id.list_view);
        assertEquals(1, plan.getAdapter().getCount());
        assertEquals("本科批次-2024计划数： 40", text(plan, 0, R.id.pc_text));
        ListView line = tab(detail, 3).findViewById(R.id.list_view);
        assertEquals("本科批次-2025录取线： 598", text(line, 0, R.id.pc_text));

        ListView regulations = tab(detail, 1).findViewById(R.id.list_view);
        assertEquals(2, regulations.getAdapter().getCount());
        assertEquals("复旦大学2025年本科招生章程", text(regulations, 0, R.id.regulations_title));
        // Tapping a regulation opens CollegeRegulationsActivity. It renders the article with
        // loadDataWithBaseURL, whose data the shadow records.
        regulations.getAdapter().getView(0, null, regulations).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        CollegeRegulationsActivity recu = Robolectric.buildActivity(CollegeRegulationsActivity.class, next).setup().get();
        assertEquals("复旦大学", ((TextView) recu.findViewById(R.id.college_title)).getText().toString());
        WebView page = recu.findViewById(R.id.article_view);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("第一章 总则"));
    }

    /** The drawable resource an ImageView shows. */
    static int icon(View view) {
        // getCreatedFromResId gives the resource id the drawable was inflated from. It is only
        // meaningful for drawables that were loaded from resources.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Confirms the latest IosDialog after checking its message. */
    static void confirm(String message) {
        // dialog() asserts the message of the latest AlertDialog before the positive button is
        // clicked.
        dialog(message).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void caringForACollegeNeedsALoginThenCaresAndUncaresWithAConfirm() {
        CollegeDetailActivity out = detail("10248");
        // Before login, the care buttons on both the detail and the regulations screens start
        // LoginActivity instead of sending a request.
        out.findViewById(R.id.care_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The regulations screen can be built from extras alone: a recu JSON string, collegeId and
        // collegeName. The same intent is reused after login.
        Intent intent = new Intent(app, CollegeRegulationsActivity.class).putExtra("recu", "{\"recu\":\"<p>章程</p>\"}")
                .putExtra("collegeId", "10248").putExtra("collegeName", "上海交通大学");
        Robolectric.buildActivity(CollegeRegulationsActivity.class, intent).setup().get().findViewById(R.id.care_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        logIn();
        CollegeDetailActivity detail = detail("10248");
        settle(); // the care query's reply sets the button: tap after it, as a user does
        View care = detail.findViewById(R.id.care_btn);
        care.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_care, icon(care));
        // The care is checked on the server as well as on the screen.
        assertTrue(Cares.colleges(server, 800001L).contains(10248L));

        // the regulations screen reads the same care
        CollegeRegulationsActivity recu = Robolectric.buildActivity(CollegeRegulationsActivity.class, intent).setup().get();
        // The regulations screen queries the care state by itself, so its icon turns to ic_care
        // once that query's reply arrives.
        waitFor(() -> icon(recu.findViewById(R.id.care_btn)) == R.drawable.ic_care);

        care.performClick();
        // A second tap on a cared college asks for confirmation before it uncares. confirm() taps
        // the positive button.
        confirm("确定取消关注？");
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_to_care, icon(care));
        assertFalse(Cares.colleges(server, 800001L).contains(10248L));
    }

    static CollegeActivity myColleges() {
        // Type "2" opens the library screen as the list of the user's cared colleges.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeActivity.class).putExtra("type", "2");
        return Robolectric.buildActivity(CollegeActivity.class, intent).setup().get();
    }

    static void care(String collegeId) {
        // ShadowToast.reset() clears the toast, so that the next care's wait cannot match this
        // care's "关注成功".
        detail(collegeId).findViewById(R.id.care_btn).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static String child(ExpandableListView list, int group, int child, int id) {
        // A fresh child row is drawn each time. isLastChild false and a null convertView make the
        // adapter inflate it.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myCollegesShowEmptyStatesThenTheCaresGroupedByLocationAndDeleteWithAConfirm() {
        CollegeActivity out = myColleges();
        // When logged out, the empty state shows both location entries.
        assertEquals(View.VISIBLE, out.findViewById(R.id.no_college).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.rank_location).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.score_location).getVisibility());

        logIn();
        CollegeActivity none = myColleges();
        // 上海 locates by school rank only
        waitFor(() -> none.findViewById(R.id.no_college).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rank_location).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.score_location).getVisibility());

        care("10246");
        care("10247");
        care("10280");
        Cares.locate(server, 800001L, 2); // rank 1200 of 60000
        CollegeActivity my = myColleges();
        TextView number = my.findViewById(R.id.care_number);
        // All three cares must be counted before the groups are read. The button text is waited
        // for separately, because it may come from a different reply.
        waitFor(() -> "3".equals(number.getText().toString()));
        waitFor(() -> "去听推荐课程".equals(((TextView) my.findViewById(R.id.button)).getText().toString()));
        ExpandableListView list = my.findViewById(R.id.list_view);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Four groups: group 0 lists all three cares, and groups 1 to 3 hold one college each.
        // With the located rank of 1200, lines of 450, 1800 and 15000 fall into groups 1, 2 and 3.
        assertEquals(4, groups.getGroupCount());
        assertEquals(3, groups.getChildrenCount(0));
        assertEquals("复旦大学", child(list, 1, 0, R.id.college_name)); // higher: line 450
        assertEquals("同济大学", child(list, 2, 0, R.id.college_name)); // matching: 1800
        assertEquals("上海大学", child(list, 3, 0, R.id.college_name)); // lower: 15000

        // msg_layout opens the college's detail screen, and delete asks to uncare. Each is clicked
        // on a newly drawn row.
        groups.getChildView(1, 0, false, null, list).findViewById(R.id.msg_layout).performClick();
        assertEquals("10246", shadowOf(app).getNextStartedActivity().getStringExtra("collegeId"));
        groups.getChildView(1, 0, false, null, list).findViewById(R.id.delete).performClick();
        confirm("确定取消关注？");
        waitFor(() -> "2".equals(number.getText().toString()));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // groups is the same adapter object, read again after the delete reply, so group 1 is now
        // empty.
        assertEquals(0, groups.getChildrenCount(1));
        assertFalse(Cares.colleges(server, 800001L).contains(10246L));
    }

    @Test
    public void collegePickerSearchesByNameAndReturnsTheChoice() {
        logIn();
        TargetCollegeLocationActivity target = Robolectric.buildActivity(TargetCollegeLocationActivity.class).setup().get();
        // Focusing the field starts the picker for a result, as pick() does in
        // TargetCollegeJobsTest.
        target.findViewById(R.id.target_college).requestFocus();
        ShadowActivity.IntentForResult asked = shadowOf(target).getNextStartedActivityForResult();
        assertEquals(CollegeSearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        CollegeSearchActivity picker = Robolectric.buildActivity(CollegeSearchActivity.class, asked.intent).setup().get();
        EditText box = picker.findViewById(R.id.major_search);
        ListView list = picker.findViewById(R.id.search_list);

        box.setText("清华");
        // A query with no match shows the tip layout and its message instead of rows.
        waitFor(() -> picker.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关院校", ((TextView) picker.findViewById(R.id.tip)).getText().toString());

        box.setText("上海");
        // For 上海, the picker lists two rows. Row 1 is 上海大学 with id 10280, and the tip layout is
        // hidden.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, picker.findViewById(R.id.tip_layout).getVisibility());
        list.getAdapter().getView(1, null, list).performClick();
        // Choosing a row sets the result intent and finishes the picker.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("上海大学", result.getStringExtra("collegeName"));
        assertEquals("10280", result.getStringExtra("collegeId"));

        // The picker's own result code and intent are handed back, as the platform would do, and
        // the target field shows the chosen name.
        shadowOf(target).receiveResult(asked.intent, shadowOf(picker).getResultCode(), result);
        assertEquals("上海大学", ((TextView) target.findViewById(R.id.target_college)).getText().toString());
    }
}
