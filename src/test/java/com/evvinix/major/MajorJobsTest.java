/*
 * Exercises the major screens under Robolectric. These are the three-level catalogue in
 * MajorActivity with its copy kept in SharedHelper, MajorSearchActivity, MajorDetailActivity's
 * three tabs and care button, and MajorActivity's my-majors view with its heart and delete
 * controls. Small static helpers read row text, build list rows and detail screens, reach a pager
 * tab's fragment view, read the resource behind an ImageView and confirm the latest alert. Care
 * and like state is checked both on screen and through Cares for user 800001 on the server.
 */
package com.evvinix.major;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.Cares;

import bean.adapter.MyFragmentAdapter;
import bean.result.GetMajorResult;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.college.CollegeDetailActivity;
import com.evvinix.login.LoginActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import utils.SharedHelper;

/** The major jobs: the catalogue, search, detail with cares, and my majors. */
@RunWith(RobolectricTestRunner.class)
public class MajorJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView by id within a row or view; an id that is missing or is not a TextView
     * throws.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int pos) {
        // Asks the adapter for a fresh row view with no recycled view, so clicks on it run the
        // adapter's listeners without the row being on screen.
        return list.getAdapter().getView(pos, null, list);
    }

    @Test
    public void catalogueShowsThreeLevelsKeepsItByVersionAndOpensAMajor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.to_major).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        MajorActivity screen = Robolectric.buildActivity(MajorActivity.class, next).setup().get();
        ListView categories = screen.findViewById(R.id.major_group1);
        waitFor(() -> categories.getAdapter() != null);
        // There are four top-level categories, and the second level shows the first category's
        // groups until another category is tapped.
        assertEquals(4, categories.getAdapter().getCount());
        ExpandableListView groups = screen.findViewById(R.id.major_group2);
        assertEquals("经济学类", text(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), R.id.group_name));

        row(categories, 2).performClick(); // 工学
        // After category 2 is tapped, group 1 is 计算机类 and its child 1 is 软件工程, which opens
        // MajorDetailActivity with majorId 80902.
        assertEquals("计算机类", text(groups.getExpandableListAdapter().getGroupView(1, false, null, groups), R.id.group_name));
        View major = groups.getExpandableListAdapter().getChildView(1, 1, false, null, groups);
        assertEquals("软件工程", text(major, R.id.group_name));
        major.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MajorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("80902", detail.getStringExtra("majorId"));

        // the kept copy (cut to one category here) is reused while the server's version is unchanged
        GetMajorResult kept = new Gson().fromJson(SharedHelper.get("major", app), GetMajorResult.class);
        // Clearing subList(1, size) keeps only the first of the four categories, so a count of 1
        // on reopening shows that the kept copy was used instead of the server's list.
        kept.getMajors().subList(1, kept.getMajors().size()).clear();
        SharedHelper.set("major", new Gson().toJson(kept), app);
        MajorActivity again = Robolectric.buildActivity(MajorActivity.class).setup().get();
        ListView keptCategories = again.findViewById(R.id.major_group1);
        waitFor(() -> keptCategories.getAdapter() != null);
        assertEquals(1, keptCategories.getAdapter().getCount());
    }

    @Test
    public void majorSearchListsMatchingMajorsAndOpensOne() {
        MajorActivity majors = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // Focusing the search box, without typing in it, opens MajorSearchActivity.
        majors.findViewById(R.id.major_search).requestFocus();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MajorSearchActivity.class.getName(), next.getComponent().getClassName());
        MajorSearchActivity search = Robolectric.buildActivity(MajorSearchActivity.class, next).setup().get();
        EditText box = search.findViewById(R.id.major_search);
        ListView list = search.findViewById(R.id.search_list);
        box.setText("工程");
        // Two majors match 工程, and row 1, 软件工程, opens the detail screen with both its id and its
        // name.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("电子信息工程", text(row(list, 0), R.id.item_name));
        row(list, 1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("80902", detail.getStringExtra("majorId"));
        assertEquals("软件工程", detail.getStringExtra("majorName"));

        // Clearing the box empties the list at once, with no wait needed.
        box.setText("");
        assertEquals(0, list.getAdapter().getCount());
    }

    static MajorDetailActivity detail(String majorId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorDetailActivity.class)
                .putExtra("majorId", majorId).putExtra("majorName", name);
        // Builds MajorDetailActivity from an explicit intent that carries the id and name, the two
        // extras the list screens pass.
        return Robolectric.buildActivity(MajorDetailActivity.class, intent).setup().get();
    }

    static View tab(MajorDetailActivity detail, int index) {
        ViewPager pager = detail.findViewById(R.id.my_view_pager);
        // Waits twice, first for the pager's adapter and then for the chosen fragment to create
        // its view; index follows the adapter's fragment list.
        waitFor(() -> pager.getAdapter() != null);
        Fragment fragment = ((MyFragmentAdapter) pager.getAdapter()).getList().get(index);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    static int icon(View view) {
        // Returns the drawable resource the ImageView was set from, so care and heart icons can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static void confirm(String message) {
        // Takes the latest alert dialog, fails if its message differs, then presses its positive
        // button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void majorDetailShowsProfileCollegesAndRelatedMajorsAndCares() {
        MajorDetailActivity out = detail("80901", "计算机科学与技术");
        View profile = tab(out, 0);
        // The title is in the activity layout, not in the profile tab, so it is read from the
        // content root.
        assertEquals("计算机科学与技术", text(out.findViewById(android.R.id.content), R.id.major_title));
        assertEquals("80901", text(profile, R.id.major_code));
        assertEquals("工学学士", text(profile, R.id.major_degree));
        assertEquals("程序设计、数据结构、操作系统、计算机网络", text(profile, R.id.major_course));
        assertEquals("没有内容", text(profile, R.id.major_require));

        ListView colleges = tab(out, 1).findViewById(R.id.list_view);
        // Six colleges offer this major, and row 0 opens CollegeDetailActivity for collegeId
        // 10246.
        assertEquals(6, colleges.getAdapter().getCount());
        assertEquals("复旦大学", text(row(colleges, 0), R.id.college_name));
        row(colleges, 0).performClick();
        Intent college = shadowOf(app).getNextStartedActivity();
        assertEquals(CollegeDetailActivity.class.getName(), college.getComponent().getClassName());
        assertEquals("10246", college.getStringExtra("collegeId"));

        ListView related = tab(out, 2).findViewById(R.id.list_view);
        assertEquals(1, related.getAdapter().getCount());
        row(related, 0).performClick();
        assertEquals("80902", shadowOf(app).getNextStartedActivity().getStringExtra("majorId"));

        // While logged out, the care button only opens LoginActivity.
        out.findViewById(R.id.care_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        logIn();
        // A new detail screen is built after logIn so that it queries cares as the logged-in user.
        MajorDetailActivity detail = detail("80901", "计算机科学与技术");
        settle(); // the care query's reply sets the button: tap after it, as a user does
        View care = detail.findViewById(R.id.care_btn);
        care.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_care, icon(care));
        // The care is checked on the server side as well, for user 800001.
        assertTrue(Cares.majors(server, 800001L).contains(80901L));
        // A second tap on a cared major asks for confirmation before it removes the care.
        care.performClick();
        confirm("确定取消关注？");
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_to_care, icon(care));
        assertFalse(Cares.majors(server, 800001L).contains(80901L));
    }

    static MajorActivity myMajors() {
        // The extra type=2 puts MajorActivity into the my-majors view that these tests read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorActivity.class).putExtra("type", "2");
        return Robolectric.buildActivity(MajorActivity.class, intent).setup().get();
    }

    static View child(ExpandableListView list, int group, int child) {
        // Builds a child row of the expandable list directly, as row does for plain lists.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void myMajorsShowTheEmptyStateThenTheGroupsWithHeartAndDelete() {
        MajorActivity out = myMajors();
        // While logged out, both the empty-state view and test_major are visible.
        assertEquals(View.VISIBLE, out.findViewById(R.id.no_major).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.test_major).getVisibility());

        logIn();
        // Cares for 80901 from a detail screen, then opens my majors, where the care count reaches
        // 1 and the intention count reads 0/6.
        detail("80901", "计算机科学与技术").findViewById(R.id.care_btn).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        MajorActivity my = myMajors();
        TextView want = my.findViewById(R.id.want_number);
        TextView cares = my.findViewById(R.id.care_number);
        waitFor(() -> "1".equals(cares.getText().toString()));
        assertEquals("0/6", want.getText().toString());
        assertEquals(View.GONE, my.findViewById(R.id.no_major).getVisibility());
        ExpandableListView list = my.findViewById(R.id.list_view);
        // The list has three groups, and the cared major is child 0 of group 2.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("计算机科学与技术", text(child(list, 2, 0), R.id.major_name));

        // Hearting it raises the count to 1/6 and places it as child 0 of group 0 with the filled
        // heart icon.
        child(list, 2, 0).findViewById(R.id.like).performClick();
        waitFor(() -> "1/6".equals(want.getText().toString()));
        assertEquals(R.drawable.ic_heart, icon(child(list, 0, 0).findViewById(R.id.like_icon)));

        // Delete asks for confirmation; afterwards the care count drops to 0, group 2 is empty and
        // the server holds no cares for the user.
        child(list, 2, 0).findViewById(R.id.delete).performClick();
        confirm("确定要取消关注？");
        waitFor(() -> "0".equals(cares.getText().toString()));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(2));
        assertTrue(Cares.majors(server, 800001L).isEmpty());
    }

    @Test
    public void theHeartStopsAtSixIntendedMajorsAndRefusesParents() {
        // Sets up seven cared majors for user 800001; with the argument 6, the page then shows 6/6
        // and Cares.likes reports six.
        Cares.careMajors(server, 800001L, 6, 20101, 20301, 70101, 70201, 80701, 80901, 80902);
        logIn();
        MajorActivity my = myMajors();
        waitFor(() -> "6/6".equals(((TextView) my.findViewById(R.id.want_number)).getText().toString()));
        ExpandableListView list = my.findViewById(R.id.list_view);
        // Child 6 of group 2 is the seventh major, and hearting it while six are held brings up
        // the full-list alert instead.
        child(list, 2, 6).findViewById(R.id.like).performClick();
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("意向专业已满6个，请先撤销某个或某几个再进行选择！", shadowOf(full).getMessage().toString());

        SharedHelper.set("mom_type", "2", app); // as a parent's login stores it
        // With mom_type set to 2, the heart is refused with a toast.
        child(list, 2, 0).findViewById(R.id.like).performClick();
        assertEquals("家长用户不可进行此操作", ShadowToast.getTextOfLatestToast());
        // Neither refused tap changed the six likes stored on the server.
        assertEquals(6, Cares.likes(server, 800001L).size());
    }
}
