// Stand-in for the app's backend (which can't be had): activity/* (gift claims).
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

final class ActivityApi {

    private ActivityApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("activity/userActivity.do", ActivityApi::status);
        routes.put("activity/saveActivity.do", ActivityApi::claim);
    }

    /**
     * RM: status false once the user has claimed the gift; else object 3 without a bound phone,
     * 2 when the user may not claim it (another province, or not one of its schools), none when
     * the user may.
     */
    private static Object status(Call c) {
        User user = c.user();
        JsonObject act = c.store.find("giftActivities", "actId", c.longParam("actId"));
        if (user == null || act == null) {
            return Json.fail(user == null ? "请先登录" : "活动不存在");
        }
        if (user.claimedActIds.contains(Json.lng(act, "actId"))) {
            return Json.fail("已领取");
        }
        if (user.portalId == null) {
            return Json.rm(true, "未绑定手机号", 3);
        }
        return eligible(act, user) ? Json.rm(true, "可以领取", null) : Json.rm(true, "不符合领取条件", 2);
    }

    /** RM: records the claim. */
    private static Object claim(Call c) {
        User user = c.user();
        JsonObject act = c.store.find("giftActivities", "actId", c.longParam("actId"));
        if (user == null || act == null) {
            return Json.fail(user == null ? "请先登录" : "活动不存在");
        }
        if (user.claimedActIds.contains(Json.lng(act, "actId"))) {
            return Json.fail("您已领取过该礼包");
        }
        if (user.portalId == null) {
            return Json.fail("请先绑定手机号");
        }
        if (!eligible(act, user)) {
            return Json.fail("不符合领取条件");
        }
        user.claimedActIds.add(Json.lng(act, "actId"));
        return Json.rm(true, "领取成功", null);
    }

    private static boolean eligible(JsonObject act, User user) {
        return Json.inArea(act, "provinceId", user.provinceId)
                && (!act.has("schoolIds") || Json.listHas(act, "schoolIds", user.schoolId));
    }
}
