/*
 * Runs the ticket shop end to end. openShop reaches ShoppingActivity the way the course history
 * screen's buy button does. The tests then drive the quantity field, ordering, both pay methods
 * and the order history. StoreView.lastOrder reads the server's latest order for user 800002 as a
 * string such as "N 3". touch sends bare MotionEvents, so a press can stay held across a waitFor.
 */
package com.evvinix.fragment.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StoreView;

import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.ShoppingActivity;
import com.evvinix.course.CourseJobsTest;
import com.evvinix.course.CourseRecommendActivity;
import com.evvinix.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying tickets and the order history of the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends ServerTest {

    /** Opens the shop as the history screen's buy entry does (login and bound-phone gates). */
    private static ActivityController<ShoppingActivity> openShop() {
        Application app = RuntimeEnvironment.getApplication();
        CourseRecommendActivity history = Robolectric.buildActivity(CourseRecommendActivity.class).setup().get();
        // Clicking the buy button runs its gates. The assertion fails if those gates send the user
        // elsewhere instead of the shop.
        history.findViewById(R.id.buy_ticket).performClick();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(ShoppingActivity.class.getName(), shop.getComponent().getClassName());
        // The controller is returned rather than the activity, so a test can pause and resume the
        // shop later.
        return Robolectric.buildActivity(ShoppingActivity.class, shop).setup();
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // Each event is at 0,0 with no meta state. Down and up go out separately, so the held
        // button keeps repeating between them.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void buyTicketsCreatesAnUnpaidOrderAndPaysThroughTheSdks() {
        logInByPhone();
        ActivityController<ShoppingActivity> controller = openShop();
        ShoppingActivity shop = controller.get();
        // Both the held-ticket count and the price tip come from server loads, so the test waits
        // for them.
        waitFor(() -> text(shop, R.id.yfb_number).equals("目前持有0张示例书院券") && text(shop, R.id.buy_tip).contains("示例书院券10.0元1张"));

        EditText number = shop.findViewById(R.id.buy_number);
        touch(shop.findViewById(R.id.number_plus), MotionEvent.ACTION_DOWN); // held: repeats until released
        waitFor(() -> number.getText().toString().equals("3"));
        touch(shop.findViewById(R.id.number_plus), MotionEvent.ACTION_UP);
        // The field clamps what is typed. 150 and an 11-digit number both become 100, and an empty
        // field becomes 0, giving a range of 0 to 100.
        number.setText("150");
        assertEquals("100", number.getText().toString());
        number.setText("12345678901");
        assertEquals("100", number.getText().toString());
        number.setText("");
        assertEquals("0", number.getText().toString());
        shop.findViewById(R.id.do_buy).performClick();
        // Zero is refused with a toast before any order is created.
        assertEquals("购买数量不能少于1张", ShadowToast.getTextOfLatestToast());

        number.setText("03");
        // A leading zero is stripped, so "03" becomes 3.
        assertEquals("3", number.getText().toString());
        shop.findViewById(R.id.do_buy).performClick();
        // order_msg exists only once the pay page replaces the buy form, so its presence marks the
        // order as created. 3 tickets at 10.0 give 30.0.
        waitFor(() -> shop.findViewById(R.id.order_msg) != null);
        assertEquals("订单信息：示例书院券3张", text(shop, R.id.order_msg));
        assertEquals("订单总价：30.0元", text(shop, R.id.order_price));
        assertEquals("N 3", StoreView.lastOrder(server, 800002));

        shop.findViewById(R.id.do_pay).performClick();
        // Paying with no method picked only shows a toast.
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.wechat_pay).performClick();
        shop.findViewById(R.id.do_pay).performClick();
        // WeChat is not installed in this environment, so choosing it ends in this toast.
        waitFor(() -> "您还没安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat hands its pay reply to WXPayEntryActivity; the buy tab reads it when it comes back.
        PayResp resp = new PayResp();
        // errCode 0 is the success result carried in the pay reply.
        resp.errCode = 0;
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        reply.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = shop.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = reply;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(shop, args);
        // send only starts an activity. Building WXPayEntryActivity from that intent is what runs
        // its handler and sets BuyTicketFragment.payStatus.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals(0, BuyTicketFragment.payStatus.intValue());
        // Pausing and resuming the shop lets the buy tab read payStatus and switch to its success
        // view.
        controller.pause().resume();
        assertEquals("示例书院券3张", text(shop, R.id.succ_order_msg));
        assertEquals("N 3", StoreView.lastOrder(server, 800002)); // billing stays unpaid
    }

    @Test
    public void alipayWithoutAPaymentServiceTakesTheFailureBranch() {
        logInByPhone();
        ShoppingActivity shop = openShop().get();
        shop.findViewById(R.id.do_buy).performClick(); // one ticket, the default
        waitFor(() -> shop.findViewById(R.id.order_msg) != null);
        shop.findViewById(R.id.alipay).performClick();
        // Clearing toasts first means the wait below ends on the toast raised by this pay attempt,
        // not an older one.
        ShadowToast.reset();
        shop.findViewById(R.id.do_pay).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付出现异常", ShadowToast.getTextOfLatestToast());
        // The failed payment leaves the one-ticket order unpaid on the server.
        assertEquals("N 1", StoreView.lastOrder(server, 800002));
    }

    @Test
    public void orderHistoryListsTheOrdersAndReopensAnUnpaidOne() {
        logInByPhone();
        ShoppingActivity shop = openShop().get();
        // historyTabBtn is reached statically, while buyTabBtn is read through the instance.
        ShoppingActivity.historyTabBtn.performClick();
        // A user with no orders yet sees no_result on the history tab.
        waitFor(() -> shop.findViewById(R.id.no_result) != null && shop.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);

        shop.buyTabBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) shop.findViewById(R.id.buy_number)).setText("2");
        shop.findViewById(R.id.do_buy).performClick();
        waitFor(() -> shop.findViewById(R.id.order_msg) != null);
        ShoppingActivity.historyTabBtn.performClick(); // leaving the pay page asks first
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要放弃支付吗？", shadowOf(leave).getMessage().toString());
        // Confirming the leave dialog performs the tab switch, and idling lets it finish before
        // the order list is read.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView orders = shop.findViewById(R.id.order_list);
        waitFor(() -> orders.getAdapter() != null);
        // Row 0 is the order just made: 2 tickets, unpaid.
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("购买2张示例书院券", ((TextView) row.findViewById(R.id.order_content)).getText().toString());
        assertEquals("未支付", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
        // Clicking an unpaid order reopens its pay page with the same count and total (2 × 10.0 =
        // 20.0).
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> shop.findViewById(R.id.order_msg) != null);
        assertEquals("订单信息：示例书院券2张", text(shop, R.id.order_msg));
        assertEquals("订单总价：20.0元", text(shop, R.id.order_price));
    }
}
