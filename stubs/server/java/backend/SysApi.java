// Stand-in for the app's backend (which can't be had): sys/* (years, provinces, banners, version)
// and the push device code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class SysApi {

    private SysApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("sys/getYearSetting.do", SysApi::yearSetting);
        routes.put("sys/getProvince.do", SysApi::provinces);
        routes.put("sys/chkIp.do", SysApi::provinceOfCaller);
        routes.put("sys/setProvince.do", SysApi::setProvince);
        routes.put("sys/getBanner.do", SysApi::banners);
        routes.put("sys/getVerInfo.do", SysApi::verInfo);
        routes.put("user/saveDevCode.do", SysApi::saveDevCode);
    }

    /** RM{gradeYear, wishYear}: comma-separated years. */
    private static Object yearSetting(Call c) {
        return Json.ok(c.store.yearSetting.deepCopy());
    }

    /** Raw [SysAddr{id, name}]. */
    private static Object provinces(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject province : c.store.list("provinces")) {
            list.add(Json.pick(province, "id", "name"));
        }
        return list;
    }

    /**
     * Raw SysAddr of the caller's address. The stand-in has no address-to-province table and only
     * loopback callers, so there is no province: an empty body, after which the app falls back
     * to 上海.
     */
    private static Object provinceOfCaller(Call c) {
        return null;
    }

    private static Object setProvince(Call c) {
        Long id = c.longParam("provinceId");
        if (id == null) {
            return Json.fail("请选择地区");
        }
        if (c.store.province(id) == null) {
            return Json.fail("地区不存在");
        }
        c.session.provinceId = id;
        return Json.rm(true, "设置成功", null);
    }

    /** RM{banner:[{link, action}], dialog?:{link, action}} for the session's province. */
    private static Object banners(Call c) {
        JsonArray banners = new JsonArray();
        JsonObject dialog = null;
        for (JsonObject banner : c.store.list("banners")) {
            if (!Json.inArea(banner, "provinceId", c.areaId())) {
                continue;
            }
            if (!Json.flag(banner, "dialog")) {
                banners.add(Json.pick(banner, "id", "link", "action"));
            } else if (dialog == null) {
                dialog = Json.pick(banner, "id", "link", "action");
            }
        }
        JsonObject object = new JsonObject();
        object.add("banner", banners);
        if (dialog != null) {
            object.add("dialog", dialog);
        }
        return Json.ok(object);
    }

    /** Raw VerInfo{verCode, must, verInfo, url} of the app type; empty body for an unknown type. */
    private static Object verInfo(Call c) {
        String appType = c.param("appType");
        for (JsonObject info : c.store.list("verInfo")) {
            if (info.get("appType").getAsString().equals(appType)) {
                return Json.pick(info, "verCode", "must", "verInfo", "url");
            }
        }
        return null;
    }

    private static Object saveDevCode(Call c) {
        String devCode = c.param("devCode");
        if (devCode == null) {
            return Json.fail("设备号为空");
        }
        JsonObject device = new JsonObject();
        device.addProperty("devCode", devCode);
        device.addProperty("devType", c.param("devType"));
        device.addProperty("provinceId", c.longParam("provinceId"));
        device.addProperty("userId", c.longParam("userId"));
        c.store.devices.put(devCode, device);
        return Json.rm(true, "保存成功", null);
    }
}
