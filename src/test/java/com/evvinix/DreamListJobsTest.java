/*
 * Walks the plan list opened from the wish tab, using logInByPhone, wishTab, tapOpens and waitFor
 * from WishTest. It checks the one-key and free lists, and opens each plan's detail in place and
 * back. It then deletes both plans through the confirm dialog until the empty state shows. The
 * steps run in order on one screen, so the final deleteList count depends on both deletions going
 * through.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dream list: the user's plans by kind, each plan's detail, deleting with confirm. */
@RunWith(RobolectricTestRunner.class)
public class DreamListJobsTest extends WishTest {

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static void confirmDelete(View row) {
        row.findViewById(R.id.dream_delete).performClick();
        // Reads the most recently shown dialog, checks its text and presses the positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除该志愿方案吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void plansByKindOpenTheirDetailAndAreDeletedWithConfirm() {
        logInByPhone();
        Intent intent = tapOpens(wishTab().findViewById(R.id.dream_list), OneKeyWishActivity.class);
        // The wish tab's dream_list entry opens the screen with type "2".
        assertEquals("2", intent.getStringExtra("type"));
        OneKeyWishActivity screen = Robolectric.buildActivity(OneKeyWishActivity.class, intent).setup().get();
        ListView oneKey = screen.findViewById(R.id.one_key_list);
        ListView free = screen.findViewById(R.id.free_list);
        // The two lists fill from separate requests, so both adapters are awaited.
        waitFor(() -> oneKey.getAdapter() != null && free.getAdapter() != null);
        assertEquals(1, oneKey.getAdapter().getCount());
        assertEquals("1. 一键生成志愿方案", ((TextView) row(oneKey, 0).findViewById(R.id.dream_title)).getText().toString());
        assertEquals("1. 自由填报志愿方案", ((TextView) row(free, 0).findViewById(R.id.dream_title)).getText().toString());

        // the one-key plan (volType 5): its preferences and groups, rebuilt from rank 4000 in 本省
        row(oneKey, 0).performClick();
        ExpandableListView detail = screen.findViewById(R.id.more_list);
        waitFor(() -> detail.getExpandableListAdapter() != null && detail.getExpandableListAdapter().getGroupCount() > 0);
        // The detail replaces the list inside the same activity: dream_list_layout is hidden while
        // more_list shows, and goBack restores it below.
        assertEquals(View.GONE, screen.findViewById(R.id.dream_list_layout).getVisibility());
        assertEquals(3, detail.getExpandableListAdapter().getGroupCount());
        assertEquals("本省", ((TextView) screen.findViewById(R.id.adm_reg)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.major_msg)).getText().toString().startsWith("很强 - 计算机类\n较强 - 电子信息类、数学类"));
        screen.goBack(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dream_list_layout).getVisibility());

        // the free plan (volType 4) opens its editor from 修改
        row(free, 0).performClick();
        // The free plan's detail is awaited until foot2 shows, before the edit button is tapped.
        waitFor(() -> screen.findViewById(R.id.foot2).getVisibility() == View.VISIBLE);
        Intent edit = tapOpens(screen.findViewById(R.id.edit_wish), FreeWishActivity.class);
        // The editor receives the plan's config id and plan record id as string extras.
        assertEquals("5002", edit.getStringExtra("configInfoId"));
        assertEquals("6002", edit.getStringExtra("dreamUsId"));
        screen.goBack(null);

        confirmDelete(row(oneKey, 0));
        waitFor(() -> oneKey.getAdapter().getCount() == 0);
        confirmDelete(row(free, 0));
        waitFor(() -> screen.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.to_one_key_wish).getVisibility());
        // deleteList holds two entries, one for each confirmed deletion.
        assertEquals(2, screen.deleteList.size());
    }
}
