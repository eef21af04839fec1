/*
 * Starts LookListActivity directly and waits for its list to load. It then checks the first
 * college row's name and location, that tapping the row starts an activity with collegeId 10001,
 * and that the my-colleges tab shows its empty view.
 */
package com.evvinix.look;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.R;
import com.evvinix.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LookListActivity, started by nothing in the app (CollegeActivity is built on it), still works when started. */
@RunWith(RobolectricTestRunner.class)
public class LookListJobsTest extends ServerTest {

    @Test
    public void lookListListsCollegesOpensOneAndSwitchesToMyColleges() {
        LookListActivity screen = Robolectric.buildActivity(LookListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.look_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6); // header + a page of 5
        // Position 1 is the first college, because position 0 is the header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("北京大学", ((TextView) row.findViewById(R.id.look_name)).getText().toString());
        assertEquals("所在地：北京", ((TextView) row.findViewById(R.id.str1)).getText().toString());
        row.performClick();
        assertEquals("10001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("collegeId"));

        screen.findViewById(R.id.my_tab_btn).performClick();
        // The view is checked for null first, so the wait does not throw before that view exists.
        waitFor(() -> screen.findViewById(R.id.no_college) != null && screen.findViewById(R.id.no_college).isShown());
    }
}
