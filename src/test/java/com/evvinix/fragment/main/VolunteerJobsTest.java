/*
 * Tests the 志愿 tab (tab 2) of MainActivity using WishTest's login helpers and wishTab. A
 * phone-logged-in user first sees the no-location state. Locating a score through
 * CollegeLocationActivity and refreshing then fills the recommendation list. A low score leaves
 * the empty-recommendation state instead. A school account without a phone is stopped by a dialog
 * at the locating entries.
 */
package com.evvinix.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evvinix.CollegeLocationActivity;
import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.WishTest;
import com.evvinix.college.CollegeDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 志愿 tab: entries by the feature switches, recommendations once located, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerJobsTest extends WishTest {

    @Test
    public void entriesBySwitchesThenRecommendationsAfterLocating() {
        Application app = RuntimeEnvironment.getApplication();
        logInByPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.bottomNavigationBar.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        // After the tab is selected and the looper idles, the fragment tagged "volunteer" has a
        // view, which the test keeps and polls.
        View tab = main.getFragmentManager().findFragmentByTag("volunteer").getView();
        waitFor(() -> tab.findViewById(R.id.no_location).getVisibility() == View.VISIBLE);
        // 上海: positionType 1 and isOpenWish 1
        for (int id : new int[] {R.id.college_location, R.id.test_location, R.id.one_key, R.id.dream_list}) {
            assertEquals(View.VISIBLE, tab.findViewById(id).getVisibility());
        }
        // target_college_location stays hidden under the same switches that show the other four
        // entries.
        assertEquals(View.GONE, tab.findViewById(R.id.target_college_location).getVisibility());

        tab.findViewById(R.id.test_location).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CollegeLocationActivity.class.getName(), next.getComponent().getClassName());
        // The test-location entry passes type "2". The second test builds that same intent
        // directly to skip the tab.
        assertEquals("2", next.getStringExtra("type"));
        CollegeLocationActivity location = Robolectric.buildActivity(CollegeLocationActivity.class, next).setup().get();
        ((EditText) location.findViewById(R.id.score)).setText("560");
        location.findViewById(R.id.to_rainbow).performClick();
        // Submitting 560 stores a location on the server, and the toast confirms it before the tab
        // is refreshed.
        waitFor(() -> "已生成该定位彩虹图".equals(ShadowToast.getTextOfLatestToast()));

        ((SmartRefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh();
        ListView list = tab.findViewById(R.id.college_list);
        // The list turns visible once the refresh brings recommendations, and no_location is
        // hidden at the same time.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.no_location).getVisibility());
        // rank 4000: the groups whose line lies from 3400 to 12000
        assertEquals(4, list.getAdapter().getCount());
        // Clicking the first recommendation opens the college detail with that row's collegeId.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CollegeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10269", detail.getStringExtra("collegeId"));
    }

    @Test
    public void locatedWithNoGroupInReachShowsTheEmptyState() {
        logInByPhone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeLocationActivity.class).putExtra("type", "2");
        CollegeLocationActivity location = Robolectric.buildActivity(CollegeLocationActivity.class, intent).setup().get();
        ((EditText) location.findViewById(R.id.score)).setText("380");
        location.findViewById(R.id.to_rainbow).performClick();
        waitFor(() -> "已生成该定位彩虹图".equals(ShadowToast.getTextOfLatestToast()));
        // rank 56000: no group line from 47600 to 168000
        View tab = wishTab();
        // With no group in range the tab shows no_recommend, while no_location stays hidden
        // because a location now exists.
        waitFor(() -> tab.findViewById(R.id.no_recommend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.no_location).getVisibility());
    }

    @Test
    public void aStudentSchoolAccountWithoutPhoneIsSentToAParentAccount() {
        // logIn() signs in the default school account, which has no bound phone.
        logIn();
        View tab = wishTab();
        for (int id : new int[] {R.id.test_location, R.id.one_key}) {
            tab.findViewById(id).performClick();
            assertEquals("请先使用家长账号绑定手机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Each dialog is dismissed so the next read finds a fresh one, and no screen may have
            // started.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
