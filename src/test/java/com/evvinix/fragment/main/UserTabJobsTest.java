/*
 * Covers the user tab (tab 3) of MainActivity: its header in both session states, and where every
 * menu row leads. openUserTab is public and static so other tests can start the app on this tab.
 * The menu test walks the rows in order and sorts each outcome into a started screen, an alert's
 * message, or the share sheet. It clears the dialog record between rows.
 */
package com.evvinix.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.help.HelpActivity;
import com.evvinix.help.HelpContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab: headers logged out and in, and where each menu row leads. */
@RunWith(RobolectricTestRunner.class)
public class UserTabJobsTest extends ServerTest {

    /** Starts the app's main screen on the 我的 tab (its header loads the session user). */
    public static MainActivity openUserTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.bottomNavigationBar.selectTab(3);
        // Idling the main looper after selecting the tab lets the fragment transaction and its
        // posted work finish before callers look up views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void headersLoggedOutAndIn() {
        MainActivity out = openUserTab();
        // waitFor covers the header's asynchronous session load. While logged out, the info group
        // is gone and the login group shows.
        waitFor(() -> out.findViewById(R.id.info_group).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, out.findViewById(R.id.login_group).getVisibility());

        logIn();
        MainActivity in = openUserTab();
        // Waiting for the student number confirms that the logged-in header has filled. The other
        // fields are then read directly.
        waitFor(() -> "YF31000101".equals(text(in, R.id.user_group_id_number)));
        assertEquals(View.GONE, in.findViewById(R.id.login_group).getVisibility());
        assertEquals("上海市", text(in, R.id.user_place));
        assertEquals("上海市上海中学", text(in, R.id.user_school));
        assertEquals("2025届", text(in, R.id.user_number_of));
        assertEquals("加三选科", text(in, R.id.user_subject));
    }

    /** Each row as its handler names it: a screen, or the code's dialog (a school account without a phone). */
    @Test
    public void menuRowsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        logIn();
        ListView menu = openUserTab().findViewById(R.id.user_menu);
        settle(); // the home tab's loads are in, so its pop-up (上海 has one) is not taken for a row's dialog
        // Resetting here means getLatestDialog below reports only dialogs raised by the row
        // clicks.
        ShadowDialog.reset();
        String[] opens = {"X5WebViewActivity", "X5WebViewActivity", "major.MajorActivity", "college.CollegeActivity",
                "BigEventActivity", "MyNewsActivity", "course.CourseRecommendActivity", "请先使用家长账号绑定手机", "请先使用家长账号绑定手机",
                "help.HelpActivity", "share", "X5WebViewActivity"};
        // The expected list must match the row count exactly, so adding or removing a menu row
        // fails here first.
        assertEquals(opens.length, menu.getAdapter().getCount());
        for (int i = 0; i < opens.length; i++) {
            menu.getAdapter().getView(i, null, menu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Each click is read both ways. When no intent was started, the latest dialog must be
            // an AlertDialog carrying the expected message.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (opens[i].equals("share")) {
                // For the share row, the QQ friends target is tested here and answers with a
                // success toast.
                dialog.findViewById(R.id.qq_friends).performClick();
                assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            } else if (next == null) {
                assertEquals(opens[i], shadowOf((AlertDialog) dialog).getMessage().toString());
            } else {
                // Screen names in the list are relative to the com.evvinix package.
                assertEquals("com.evvinix." + opens[i], next.getComponent().getClassName());
            }
            ShadowDialog.reset();
            // Row 9 is the help row. Its intent builds HelpActivity, whose second topic (index 1)
            // must open a content screen with the expected title.
            if (i == 9) {
                HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
                ListView topics = help.findViewById(R.id.list_view);
                topics.getAdapter().getView(1, null, topics).performClick();
                HelpContentActivity content = Robolectric.buildActivity(HelpContentActivity.class,
                        shadowOf(app).getNextStartedActivity()).setup().get();
                assertEquals("关于个人信息", ((TextView) content.findViewById(R.id.title)).getText().toString());
            }
        }
    }
}
