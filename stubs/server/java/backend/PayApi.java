// Stand-in for the app's backend (which can't be had): the shop's ticket balance, price, orders and
// payment requests (pay/*, order/*). Orders are created for real; nothing here pays one, so
// billing stays unpaid and no ticket is ever credited.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class PayApi {

    /** The WeChat app id the app pays with. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private PayApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("pay/getYfb.do", PayApi::balance);
        routes.put("courseVideo/getPrice.do", c -> Json.ok(c.store.ticketPrice));
        routes.put("order/createOrder.do", PayApi::createOrder);
        routes.put("order/prodOrderList.do", PayApi::orders);
        routes.put("order/findOrder.do", c -> c.user() == null ? Json.fail("请先登录") : order(c) == null
                ? Json.fail("订单不存在") : Json.ok(order(c)));
        routes.put("pay/wxPay.do", PayApi::wxPay);
        routes.put("pay/alipay.do", PayApi::alipay);
    }

    /** Response{obj}: the logged-in user's ticket balance; no obj when logged out. */
    private static Object balance(Call c) {
        User user = c.user();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", user != null);
        if (user != null) {
            reply.addProperty("obj", user.yfb);
        }
        return reply;
    }

    /**
     * RM{ProdOrder}: a new unpaid ("N") order for yfb tickets (1 to 100) at the server's price; the
     * price the app sends is not trusted.
     */
    private static Object createOrder(Call c) {
        User user = c.loggedIn();
        int yfb = c.intParam("yfb", 0);
        if (yfb < 1 || yfb > 100) {
            return Json.fail("购买数量应为1-100张");
        }
        JsonObject order = new JsonObject();
        long orderNo = user.id * 1000 + user.orders.size() + 1;
        order.addProperty("id", orderNo);
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", user.id);
        order.addProperty("payPrice", yfb * c.store.ticketPrice);
        order.addProperty("orderDesc", c.param("orderDesc") != null ? c.param("orderDesc") : "购买" + yfb + "张券");
        order.addProperty("activeInd", "N");
        order.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("yfb", yfb);
        order.addProperty("orderSource", c.intParam("orderSource", 3));
        user.orders.add(order);
        return Json.ok(order);
    }

    /** RM[ProdOrder]: the user's orders of one orderSource (all when absent), newest first; [] when none. */
    private static Object orders(Call c) {
        User user = c.loggedIn();
        Long source = c.longParam("orderSource");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : user.orders) {
            if (source == null || source.equals(Json.lng(order, "orderSource"))) {
                list.add(order);
            }
        }
        Collections.reverse(list);
        return Json.ok(list);
    }

    /** The logged-in user's order named by orderNo, or null. */
    private static JsonObject order(Call c) {
        Long orderNo = c.longParam("orderNo");
        for (JsonObject order : c.user().orders) {
            if (orderNo != null && orderNo.equals(Json.lng(order, "orderNo"))) {
                return order;
            }
        }
        return null;
    }

    /** WxPayResult{code, msg, payInfo}: a prepay request for an unpaid order; WeChat would then pay it. */
    private static Object wxPay(Call c) {
        JsonObject reply = new JsonObject();
        JsonObject order = c.user() == null ? null : order(c);
        if (order == null || !"N".equals(Json.str(order, "activeInd"))) {
            reply.addProperty("status", false);
            reply.addProperty("code", "400");
            reply.addProperty("msg", order == null ? "订单不存在" : "订单已支付");
            return reply;
        }
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("appid", WX_APP_ID);
        payInfo.addProperty("partnerid", "1900000109");
        payInfo.addProperty("prepayid", "wx" + Json.lng(order, "orderNo"));
        payInfo.addProperty("noncestr", Long.toHexString(Json.lng(order, "orderNo") * 31));
        payInfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        payInfo.addProperty("packageValue", "Sign=WXPay");
        payInfo.addProperty("sign", "stand-in");
        reply.addProperty("status", true);
        reply.addProperty("code", "200");
        reply.addProperty("msg", "");
        reply.add("payInfo", payInfo);
        return reply;
    }

    /** Plain text: the Alipay order string for an unpaid order (empty when there is none). */
    private static Object alipay(Call c) {
        JsonObject order = c.user() == null ? null : order(c);
        if (order == null || !"N".equals(Json.str(order, "activeInd"))) {
            return "";
        }
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + "{\"out_trade_no\":\"" + Json.lng(order, "orderNo") + "\",\"total_amount\":\""
                + Json.dbl(order, "payPrice") + "\",\"subject\":\"" + Json.str(order, "orderDesc") + "\"}&sign=stand-in";
    }
}
