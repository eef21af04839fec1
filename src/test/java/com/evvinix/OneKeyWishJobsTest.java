package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Grants;

import com.contrarywind.view.WheelView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The one-key plan: location, region, major preferences and their limits, the ticket check, the plan page. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyWishJobsTest extends WishTest {

    /** The message of the dialog shown last, "" before any. */
    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    /** Taps a view of the screen as a user does, once the page shows (fragment changes land on the main looper). */
    private static void tap(OneKeyWishActivity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rates row i of the preferences at a level (bar4_1_layout … bar4_4_layout). */
    private static void rate(ListView bars, int i, int levelLayout) {
        bars.getAdapter().getView(i, null, bars).findViewById(levelLayout).performClick();
    }

    @Test
    public void wizardThenTheTicketCheckThenThePlan() {
        logInByPhone();
        Intent intent = tapOpens(wishTab().findViewById(R.id.one_key), OneKeyWishActivity.class);
        OneKeyWishActivity screen = Robolectric.buildActivity(OneKeyWishActivity.class, intent).setup().get();
        tap(screen, R.id.test_position);
        tap(screen, R.id.next);
        tap(screen, R.id.next_btn);
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.score)).setText("560");
        tap(screen, R.id.next_btn);
        waitFor(() -> screen.findViewById(R.id.select3) != null);
        tap(screen, R.id.select3);
        tap(screen, R.id.next_btn);
        TextView tip = screen.findViewById(R.id.tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("(已为你匹配：计算机类)", tip.getText().toString());
        tap(screen, R.id.next_btn);

        // the followed 计算机类 comes rated 很强; a fourth 很强 is refused
        ListView bars = screen.findViewById(R.id.bar_list);
        waitFor(() -> bars.getAdapter() != null);
        assertEquals("很强", ((TextView) bars.getAdapter().getView(5, null, bars).findViewById(R.id.bar4_text)).getText().toString());
        for (int i = 0; i < 3; i++) {
            rate(bars, i, R.id.bar4_4_layout);
        }
        tap(screen, R.id.next_btn);
        dialog("最多选择3个意向“很强”的专业偏好");
        rate(bars, 0, R.id.bar4_3_layout);

        // no tickets: the buy prompt leads to the shop
        tap(screen, R.id.next_btn);
        waitFor(() -> "你的起风学府券已用完，马上去购买".equals(latestMessage()));
        tapOpens(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE), ShoppingActivity.class);

        Grants.tickets(server, 800002, 5);
        tap(screen, R.id.next_btn);
        waitFor(() -> latestMessage().startsWith("确定要扣除"));
        dialog("确定要扣除5张起风学府券查看该志愿方案吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.findViewById(R.id.list_view) != null
                && ((ExpandableListView) screen.findViewById(R.id.list_view)).getExpandableListAdapter() != null);
        ExpandableListView plan = screen.findViewById(R.id.list_view);
        assertEquals("已加入到梦想清单", ShadowToast.getTextOfLatestToast());
        // rank 4000, 本省及大城市: the six groups of 上海 and 广东 colleges with lines from 2800 to 16000
        assertEquals(6, plan.getExpandableListAdapter().getGroupCount());
        assertEquals("本省及大城市", ((TextView) screen.findViewById(R.id.adm_reg)).getText().toString());
        assertEquals("高考分数560分，全省位次约4000", ((TextView) screen.findViewById(R.id.score_msg)).getText().toString());
        // the plan's groups on its rainbow
        waitFor(() -> plan.findViewById(R.id.college_group) != null && ((LinearLayout) plan.findViewById(R.id.college_group)).getChildCount() == 6);
        assertEquals("返回", ((TextView) screen.findViewById(R.id.next)).getText().toString());
    }

    @Test
    public void rankWithAGradeSavesWhenTheSubjectsFailedToLoad() {
        logInByPhone();
        Intent intent = tapOpens(wishTab().findViewById(R.id.one_key), OneKeyWishActivity.class);
        OneKeyWishActivity screen = Robolectric.buildActivity(OneKeyWishActivity.class, intent).setup().get();
        tap(screen, R.id.school_position);
        System.setProperty("app.server", "http://127.0.0.1:1");
        tap(screen, R.id.next);
        settle();
        System.setProperty("app.server", server.url());
        EditText percent = screen.findViewById(R.id.percent);
        percent.setText("12345678901");
        assertEquals("100", percent.getText().toString());
        tap(screen, R.id.score1);
        ((WheelView) screen.findViewById(R.id.wheelview)).setCurrentItem(1);
        tap(screen, R.id.wheel_select);
        tap(screen, R.id.next_btn);
        waitFor(() -> screen.findViewById(R.id.select3) != null);
    }

    @Test
    public void zhejiangStartsOnTheScorePageAndGetsAMajorByMajorPlan() {
        logInByPhone("13900000004");
        Grants.tickets(server, 800004, 5);
        Intent intent = tapOpens(wishTab().findViewById(R.id.one_key), OneKeyWishActivity.class);
        OneKeyWishActivity screen = Robolectric.buildActivity(OneKeyWishActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.score) != null);
        // the rainbow of the score page can be paged once its groups have been asked for
        waitFor(() -> screen.findViewById(R.id.rainbow_container).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.left).getVisibility());
        ((EditText) screen.findViewById(R.id.score)).setText("660");
        tap(screen, R.id.next);
        waitFor(() -> screen.findViewById(R.id.select3) != null);
        tap(screen, R.id.select3);
        tap(screen, R.id.next_btn);
        tap(screen, R.id.next_btn);
        ListView bars = screen.findViewById(R.id.bar_list);
        waitFor(() -> bars.getAdapter() != null);
        tap(screen, R.id.next_btn);
        waitFor(() -> latestMessage().startsWith("确定要扣除"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // rank 4000 in 浙江, 本省及大城市: only 华东师范大学(01) (上海) lies in reach, so the plan comes with a tip
        waitFor(() -> latestMessage().startsWith("符合你偏好的专业组只有1个"));
        ListView plan = screen.findViewById(R.id.zj_list_view);
        waitFor(() -> plan.getAdapter() != null);
        // the header, the title row, one row per major
        assertEquals(3, plan.getAdapter().getCount());
        View row = plan.getAdapter().getView(2, null, plan);
        assertEquals("华东师范大学", ((TextView) row.findViewById(R.id.zj_college)).getText().toString());
        assertEquals("数学与应用数学", ((TextView) row.findViewById(R.id.zj_major)).getText().toString());
    }
}
