/*
 * Drives the app from its first screen against the server that ServerTest starts for each test.
 * Two tests move the intro pager to its third page and tap its enter button. When no AGREEMENT is
 * stored, the consent dialog opens; accepting it stores "Y" and starts MainActivity, whose city
 * and first headline are then filled from the server's replies. When AGREEMENT is already "Y", the
 * home screen starts at once and the start screen finishes. A third test switches the bottom tabs
 * through the static bottomNavigationBar, checks that one tagged fragment is visible after each
 * switch, then sends one back key.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.evvinix.fragment.main.CourseFragment;
import com.evvinix.fragment.main.IndexFragment;
import com.evvinix.fragment.main.UserFragment;
import com.evvinix.fragment.main.VolunteerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The program's start: intro, consent, home with the server's data, and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    /**
     * Page index 2 is the intro's last page. The main looper is idled so the pager lays that page
     * out before getChildAt(2) reads it. The assertion fails the test if the enter button on that
     * page is not visible.
     */
    private static TextView toIndex(StartActivity start) {
        ViewPager pager = start.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView toIndex = pager.getChildAt(2).findViewById(R.id.to_index);
        assertEquals(View.VISIBLE, toIndex.getVisibility());
        return toIndex;
    }

    @Test
    public void introThenConsentThenHomeWithProvinceAndHeadlines() {
        Application app = RuntimeEnvironment.getApplication();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        toIndex(start).performClick();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals("服务协议和隐私政策", ((TextView) consent.findViewById(R.id.title)).getText().toString());
        consent.findViewById(R.id.enter).performClick();
        // The consent choice lives in the "datas" preferences under AGREEMENT. The next test
        // writes the same key to take the path that skips the dialog.
        assertEquals("Y", app.getSharedPreferences("datas", Context.MODE_PRIVATE).getString("AGREEMENT", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView city = main.findViewById(R.id.index_city);
        TextView headline = main.findViewById(R.id.news_body1);
        // The city and headline come from HTTP replies on other threads. waitFor polls both while
        // idling the main looper, for at most 10 s.
        waitFor(() -> "上海".equals(city.getText().toString()) && headline.getText().length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.news1).getVisibility());
    }

    @Test
    public void consentAlreadyGivenOpensHomeAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("datas", Context.MODE_PRIVATE).edit().putString("AGREEMENT", "Y").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        toIndex(start).performClick();

        // There is no dialog here because the stored "Y" sends the tap straight to MainActivity.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void bottomTabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] tabs = {IndexFragment.class, CourseFragment.class, VolunteerFragment.class, UserFragment.class};
        // The order 1, 2, 3, 0 leaves the first tab at once and ends on it, so every selection is
        // a change. Each index i is checked against tabs[i].
        for (int i : new int[] {1, 2, 3, 0}) {
            MainActivity.bottomNavigationBar.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            // Each of the four tags is looked up, and every visible fragment is counted. A second
            // visible fragment fails the "one fragment shown" assertion, and none fails
            // assertNotNull.
            for (String tag : new String[] {"index", "course", "volunteer", "user"}) {
                Fragment f = main.getFragmentManager().findFragmentByTag(tag);
                if (f != null && !f.isHidden()) {
                    assertNull("one fragment shown", shown);
                    shown = f;
                }
            }
            assertNotNull(shown);
            assertEquals(tabs[i], shown.getClass());
        }

        // the first back only warns; a second one within 2 s would end the process
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
