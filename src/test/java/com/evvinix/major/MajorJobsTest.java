package com.evvinix.major;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import bean.result.GetMajorResult;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.SharedHelper;

/** The major jobs: the catalogue, search, detail with cares, and my majors. */
@RunWith(RobolectricTestRunner.class)
public class MajorJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int pos) {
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
        assertEquals(4, categories.getAdapter().getCount());
        ExpandableListView groups = screen.findViewById(R.id.major_group2);
        assertEquals("经济学类", text(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), R.id.group_name));

        row(categories, 2).performClick(); // 工学
        assertEquals("计算机类", text(groups.getExpandableListAdapter().getGroupView(1, false, null, groups), R.id.group_name));
        View major = groups.getExpandableListAdapter().getChildView(1, 1, false, null, groups);
        assertEquals("软件工程", text(major, R.id.group_name));
        major.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MajorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("80902", detail.getStringExtra("majorId"));

        // the kept copy (cut to one category here) is reused while the server's version is unchanged
        GetMajorResult kept = new Gson().fromJson(SharedHelper.get("major", app), GetMajorResult.class);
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
        majors.findViewById(R.id.major_search).requestFocus();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MajorSearchActivity.class.getName(), next.getComponent().getClassName());
        MajorSearchActivity search = Robolectric.buildActivity(MajorSearchActivity.class, next).setup().get();
        EditText box = search.findViewById(R.id.major_search);
        ListView list = search.findViewById(R.id.search_list);
        box.setText("工程");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("电子信息工程", text(row(list, 0), R.id.item_name));
        row(list, 1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("80902", detail.getStringExtra("majorId"));
        assertEquals("软件工程", detail.getStringExtra("majorName"));

        box.setText("");
        assertEquals(0, list.getAdapter().getCount());
    }
}
