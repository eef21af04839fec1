package com.evvinix.college;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The college jobs: the college library, detail, cares and my colleges. */
@RunWith(RobolectricTestRunner.class)
public class CollegeJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The text of a view in row pos of a list, as the list's adapter draws it. */
    static String text(ListView list, int pos, int id) {
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void collegeLibraryFiltersSearchesPagesAndOpensADetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.to_college).performClick();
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
        dropDown.getAdapter().getView(2, null, dropDown).performClick();
        waitFor(() -> list.getAdapter().getCount() == 6 && "复旦大学".equals(text(list, 1, R.id.college_name)));
        assertEquals("上海市", ((TextView) screen.findViewById(R.id.city)).getText().toString());
        assertEquals("上海大学", text(list, 5, R.id.college_name));

        // load-more: no further Shanghai college
        ((SmartRefreshLayout) screen.findViewById(R.id.college_refresh)).autoLoadmore();
        waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));

        // a search replaces the filters; a row opens the detail
        ((EditText) screen.findViewById(R.id.college_search)).setText("交通");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_title).getVisibility());
        list.getAdapter().getView(1, null, list).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CollegeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10248", detail.getStringExtra("collegeId"));
    }
}
