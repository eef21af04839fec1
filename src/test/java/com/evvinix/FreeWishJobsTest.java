/*
 * Drives the free-plan screen under Robolectric against the server set up by WishTest. The page,
 * list and search helpers reach the child fragments of the oneKeyWish fragment by tag, idling the
 * main looper first so that fragment changes have landed. The first test checks the summary, buys
 * the five-ticket ranking once tickets are granted, then edits a 本科批次 slot through the group
 * picker and saves. The second test ranks, deletes the top slot in score order and checks that it
 * stays gone after the order is switched. search must run before pick, because pick answers the
 * request that search keeps in the shared static field.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Grants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The free plan opened from the dream list's 修改: the summary, the locked ranking, editing the 本科批次. */
@RunWith(RobolectricTestRunner.class)
public class FreeWishJobsTest extends WishTest {

    /** The view of a page (fragment5 … fragment8) of the free-plan screen, or null while it is not there. */
    private static View page(FreeWishActivity screen, String tag) {
        // Idling first lets pending fragment commits run; without it findFragmentByTag can miss a
        // page that was only just shown.
        shadowOf(Looper.getMainLooper()).idle();
        // The outer oneKeyWish fragment must already exist, or this throws; a missing child page
        // only yields null.
        android.app.Fragment page = screen.getFragmentManager().findFragmentByTag("oneKeyWish").getChildFragmentManager().findFragmentByTag(tag);
        return page == null ? null : page.getView();
    }

    /**
     * Returns the adapter of the page's list_view, or null while the page is absent, so the
     * waitFor loops keep polling until the page appears.
     */
    private static ExpandableListAdapter list(FreeWishActivity screen, String tag) {
        View page = page(screen, tag);
        return page == null ? null : ((ExpandableListView) page.findViewById(R.id.list_view)).getExpandableListAdapter();
    }

    /** The picker's start, to which its result answers. */
    private static Intent request;

    /** Picks a group for slot i of 本科批次 in the group picker: searches by name, taps row `row`; returns the picker. */
    private static MajorGroupSearchActivity search(FreeWishActivity screen, int slot, String name) {
        // Each 本科批次 slot is a group whose first child carries the college_name view, and clicking
        // that view starts the picker.
        ExpandableListAdapter slots = list(screen, "fragment7");
        slots.getChildView(slot, 0, true, null, null).findViewById(R.id.college_name).performClick();
        // The picker is only recorded as started, not opened, so the intent is read back from the
        // shadow.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Kept so that pick can deliver the picker's result against this same request intent.
        request = intent;
        assertEquals(MajorGroupSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The picker must receive the slot's batch code as this extra; the value is checked as it
        // stands.
        assertEquals("2004010", intent.getStringExtra("batchTpCd"));
        // Building the picker from the captured intent gives it the same extras a real start would
        // pass.
        MajorGroupSearchActivity picker = Robolectric.buildActivity(MajorGroupSearchActivity.class, intent).setup().get();
        ((EditText) picker.findViewById(R.id.major_search)).setText(name);
        ListView rows = picker.findViewById(R.id.search_list);
        // Typing is expected to start the query, and the wait ends once at least one row has
        // arrived.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return picker;
    }

    /**
     * Taps the given row in the picker, then hands the picker's result code and result intent to
     * the screen as a returning activity would.
     */
    private static void pick(FreeWishActivity screen, MajorGroupSearchActivity picker, int row) {
        ListView rows = picker.findViewById(R.id.search_list);
        rows.getAdapter().getView(row, null, rows).performClick();
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void summaryLockedRankingAndEditingABatch() {
        logInByPhone();
        // as the dream list's 修改 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeWishActivity.class)
                .putExtra("configInfoId", "5002").putExtra("dreamUsId", "6002");
        FreeWishActivity screen = Robolectric.buildActivity(FreeWishActivity.class, intent).setup().get();
        // This dream plan's summary shows three groups before any check starts.
        waitFor(() -> list(screen, "fragment8") != null && list(screen, "fragment8").getGroupCount() == 3);
        View summary = page(screen, "fragment8");
        // rank 4000 against 华东师范大学(01) at 3200: one group at risk
        assertEquals("90.0", ((TextView) summary.findViewById(R.id.wish_score)).getText().toString());
        assertEquals("该志愿为合理志愿，略有风险，优化一下就变完美志愿啦！", ((TextView) summary.findViewById(R.id.wish_score_tip)).getText().toString());

        // the ranking costs five tickets: none yet, so the buy prompt
        summary.findViewById(R.id.rank_btn).performClick();
        // Confirming the five-ticket prompt while holding no tickets leads to a second dialog that
        // offers the shop.
        dialog("是否确认使用5张星桥书苑券，查看星桥书苑对该自由填报志愿的排序和诊断？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "你的星桥书苑券不足，马上去购买".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        tapOpens(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE), ShoppingActivity.class);
        // Grants exactly five tickets on the test server, so the next confirm spends them all and
        // the balance reads 0.
        Grants.tickets(server, 800002, 5);
        summary.findViewById(R.id.rank_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView balance = summary.findViewById(R.id.yfb_number);
        waitFor(() -> "0".equals(balance.getText().toString())
                && "您已使用星桥书苑券，尊享星桥书苑志愿诊断和排序！".equals(((TextView) summary.findViewById(R.id.rank_tip)).getText().toString()));

        // the summary's rainbow is drawn (its groups) before leaving the page
        waitFor(() -> summary.findViewById(R.id.college_group) != null
                && ((ViewGroup) summary.findViewById(R.id.college_group)).getChildCount() > 0);

        // 修改本科批次: its two groups in slots 1 and 2 of 24
        screen.findViewById(R.id.next_btn).performClick();
        // Leaving the summary switches to fragment7, which lists 24 slots.
        waitFor(() -> list(screen, "fragment7") != null);
        assertEquals(24, list(screen, "fragment7").getGroupCount());
        // List index 2 is searched by name, and row 0 is the group the batch already holds, so
        // tapping it only raises a toast and the picker stays open.
        MajorGroupSearchActivity picker = search(screen, 2, "上海大学");
        ListView rows = picker.findViewById(R.id.search_list);
        assertEquals("上海大学 （选考物理）", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_name)).getText().toString());
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals("该专业组已选择", ShadowToast.getTextOfLatestToast());
        // Row 2 is refused for its 加三 subjects, and the slot is left as it was.
        pick(screen, picker, 2);
        assertEquals("加三不匹配。", ShadowToast.getTextOfLatestToast());

        // A fresh search for the second name, where row 1 is accepted; the slot's majors list then
        // loads asynchronously, hence the wait.
        pick(screen, search(screen, 2, "华东师范"), 1);
        waitFor(() -> {
            View majors = list(screen, "fragment7").getChildView(2, 0, true, null, null);
            return ((ListView) majors.findViewById(R.id.list_view)).getAdapter() != null;
        });
        ListView majors = list(screen, "fragment7").getChildView(2, 0, true, null, null).findViewById(R.id.list_view);
        assertEquals(5, majors.getAdapter().getCount());
        // All five majors are tapped to hit the limit: the fifth tap is refused with a toast.
        for (int i = 0; i < 5; i++) {
            majors.getAdapter().getView(i, null, majors).performClick();
        }
        assertEquals("最多只能选择4个专业", ShadowToast.getTextOfLatestToast());
        // up one slot, then save: the summary again, with the new group second in 本科批次
        list(screen, "fragment7").getGroupView(2, false, null, null).findViewById(R.id.btn_up).performClick();
        // Saving returns to the summary, which now has four groups, one more than before the edit.
        screen.findViewById(R.id.next).performClick();
        waitFor(() -> list(screen, "fragment8") != null && list(screen, "fragment8").getGroupCount() == 4);
        // After the move up, group index 2 of the summary is the new group.
        View second = list(screen, "fragment8").getGroupView(2, false, null, null);
        assertEquals("本科批次2志愿", ((TextView) second.findViewById(R.id.wish_name)).getText().toString());
        assertEquals("代码：10269-02", ((TextView) second.findViewById(R.id.college_code)).getText().toString());
    }

    /** The names the slots of 本科批次 show, top to bottom. */
    private static String slotNames(FreeWishActivity screen) {
        ExpandableListAdapter slots = list(screen, "fragment7");
        StringBuilder names = new StringBuilder();
        // Each name is followed by '|', so splitting on it gives the names back in order and the
        // first element is the top slot.
        for (int i = 0; i < slots.getGroupCount(); i++) {
            names.append(((TextView) slots.getGroupView(i, false, null, null).findViewById(R.id.college_name)).getText()).append('|');
        }
        return names.toString();
    }

    @Test
    public void aGroupDeletedInScoreOrderStaysDeletedInFreeOrder() {
        logInByPhone();
        // Tickets are granted up front, so the first rank tap spends them without the buy prompt.
        Grants.tickets(server, 800002, 5);
        FreeWishActivity screen = Robolectric.buildActivity(FreeWishActivity.class, new Intent(RuntimeEnvironment.getApplication(), FreeWishActivity.class)
                .putExtra("configInfoId", "5002").putExtra("dreamUsId", "6002")).setup().get();
        waitFor(() -> list(screen, "fragment8") != null && list(screen, "fragment8").getGroupCount() == 3);
        page(screen, "fragment8").findViewById(R.id.rank_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "0".equals(((TextView) page(screen, "fragment8").findViewById(R.id.yfb_number)).getText().toString()));
        // settle lets pending work finish before the second rank tap opens the choice dialog.
        settle();
        // ranked: the batch to rank opens in score order
        page(screen, "fragment8").findViewById(R.id.rank_btn).performClick();
        // Picks the third item of the choice dialog; the slots then appear on fragment7.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> list(screen, "fragment7") != null);
        // The top slot's name is read before it is deleted, so that the later checks can look for
        // it.
        String deleted = slotNames(screen).split("\\|")[0];
        list(screen, "fragment7").getGroupView(0, false, null, null).findViewById(R.id.btn_delete).performClick();
        dialog("确定要删除该志愿吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(slotNames(screen).contains(deleted));
        // The screen's rank_btn switches the order and rebuilds the list; the deleted name must
        // still be absent, and the current names serve as the failure message.
        screen.findViewById(R.id.rank_btn).performClick();
        assertFalse(slotNames(screen), slotNames(screen).contains(deleted));
    }
}
