/*
 * Checks the share sheet opened from a row of MainActivity's user tab. shareSheet switches to tab
 * 3, finds the row by its title text, clicks it and returns the dialog that appears. The test then
 * uses a fresh sheet for each of the two WeChat targets and for copying the download link.
 */
package com.evvinix.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab's share row: WeChat (friends, moments), QQ and the copied link. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the share sheet from its row in 我的. */
    private static Dialog shareSheet(MainActivity main) {
        // Selecting tab 3 and idling the main looper attaches the fragment tagged "user" and
        // builds its view before the menu is read.
        MainActivity.bottomNavigationBar.selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = main.getFragmentManager().findFragmentByTag("user").getView().findViewById(R.id.user_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Rows are built from the adapter rather than read from the laid-out list. Only the
            // row carrying the share title is clicked.
            View row = menu.getAdapter().getView(i, null, menu);
            if ("把起风学府推荐给好友".equals(((TextView) row.findViewById(R.id.user_menu_title)).getText().toString())) {
                row.performClick();
                Dialog sheet = ShadowDialog.getLatestDialog();
                assertTrue(sheet.isShowing());
                return sheet;
            }
        }
        // Failing here when no row matches keeps a renamed row from surfacing later as a null
        // dialog.
        throw new AssertionError("no share row");
    }

    @Test
    public void shareSendsToWeChatAndCopiesTheLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // WeChat is not installed here: the served SDK answers so, and the share opens nothing
        assertFalse(WXAPIFactory.createWXAPI(app, "WECHAT_APP_ID", true).isWXAppInstalled());
        for (int row : new int[] {R.id.wechat_friends, R.id.wechat}) {
            // A new sheet is opened for each target because choosing one closes the sheet. With
            // WeChat absent, no screen starts.
            Dialog sheet = shareSheet(main);
            sheet.findViewById(row).performClick();
            assertFalse(sheet.isShowing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        // QQ share: UserTabJobsTest

        shareSheet(main).findViewById(R.id.copy_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying puts the download link in the first item of the clipboard's primary clip.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.edu-app.example/static/app/andriod/app_down.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
