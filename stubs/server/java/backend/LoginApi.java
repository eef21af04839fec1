// Stand-in for the app's backend (which can't be had): login/* and the session user's info.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LoginApi {

    private LoginApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("login/checkLogin.do", LoginApi::checkLogin);
        routes.put("login/cpmLogin.do", LoginApi::cpmLogin);
        routes.put("login/phoneLogin.do", LoginApi::phoneLogin);
        routes.put("login/qqLogin.do", c -> openidLogin(c, true));
        routes.put("login/wxAutoLogin.do", c -> openidLogin(c, false));
        routes.put("login/loginout.do", LoginApi::logout);
        routes.put("login/wxLogin.do", LoginApi::wxLogin);
        routes.put("login/bindUser4OauthLogin.do", LoginApi::bindOauth);
        routes.put("user/getPsInfo2.do", LoginApi::userInfo);
        routes.put("user/getMsgCode.do", LoginApi::msgCode);
    }

    private static Object checkLogin(Call c) {
        boolean in = c.user() != null;
        return Json.rm(in, in ? "已登录" : "未登录", null);
    }

    /** School account: groupIdNumber (or login account) and password; provinceId is not checked. */
    private static Object cpmLogin(Call c) {
        String account = c.param("groupIdNumber");
        String password = c.param("password");
        if (account == null || password == null) {
            return loginFailed("请输入账号和密码");
        }
        for (User user : c.store.users) {
            if ((account.equals(user.groupIdNumber) || account.equals(user.loginAccount)) && password.equals(user.password)) {
                return login(c, user);
            }
        }
        return loginFailed("账号或密码错误");
    }

    /** Phone account: a bound cellphone and its password. */
    private static Object phoneLogin(Call c) {
        String cellphone = c.param("cellphone");
        String password = c.param("password");
        if (cellphone == null || password == null) {
            return loginFailed("请输入手机号和密码");
        }
        for (User user : c.store.users) {
            if (cellphone.equals(user.cellphone) && user.portalId != null && password.equals(user.password)) {
                return login(c, user);
            }
        }
        return loginFailed("手机号或密码错误");
    }

    private static JsonObject openidLogin(Call c, boolean qq) {
        return openidLogin(c, qq, c.param("openid"));
    }

    private static JsonObject openidLogin(Call c, boolean qq, String openid) {
        if (openid != null) {
            for (User user : c.store.users) {
                if (openid.equals(qq ? user.qqOpenid : user.wxOpenid)) {
                    return login(c, user);
                }
            }
        }
        return loginFailed(qq ? "该QQ号尚未绑定账号" : "该微信号尚未绑定账号");
    }

    /**
     * WeChat sign-in: the code WeChat handed the app stands for one of the seed's wxAccounts (the
     * stand-in can't ask WeChat). The reply always carries wxUserInfo; false = not bound yet.
     */
    private static Object wxLogin(Call c) {
        String code = c.param("code");
        JsonObject account = null;
        for (JsonObject wx : c.store.list("wxAccounts")) {
            if (code != null && code.equals(Json.str(wx, "code"))) {
                account = wx;
            }
        }
        if (account == null) {
            JsonObject reply = loginFailed("微信授权失败，请重试");
            reply.add("wxUserInfo", new JsonObject());
            return reply;
        }
        JsonObject reply = openidLogin(c, false, Json.str(account, "openid"));
        reply.add("wxUserInfo", Json.pick(account, "openid", "nickname", "headimgurl"));
        return reply;
    }

    /**
     * Links a QQ (loginType 1) or WeChat (2) openid to the account of the phone (cellPhone, with its
     * SMS code), registering a phone account in the province when there is none, and logs it in.
     */
    private static Object bindOauth(Call c) {
        String cellphone = c.param("cellPhone");
        String openid = c.param("openid");
        String type = c.param("loginType");
        Long provinceId = c.longParam("provinceId");
        if (openid == null || !("1".equals(type) || "2".equals(type))) {
            return loginFailed("授权信息无效");
        }
        boolean qq = "1".equals(type);
        for (User user : c.store.users) {
            if (openid.equals(qq ? user.qqOpenid : user.wxOpenid)) {
                return loginFailed(qq ? "该QQ号已绑定其他账号" : "该微信号已绑定其他账号");
            }
        }
        User user = UserApi.byPhone(c.store, cellphone);
        if (user == null && c.store.province(provinceId) == null) {
            return loginFailed("请选择地区");
        }
        if (!UserApi.takeSmsCode(c.store, cellphone, c.param("msgCode"))) {
            return loginFailed("验证码错误");
        }
        if (user == null) {
            user = c.store.newUser();
            user.cellphone = cellphone;
            user.provinceId = provinceId;
            user.momType = 1;
            user.useLogin = 2;
            user.portalId = user.id;
            user.nickName = c.param("nickName");
        }
        if (qq) {
            user.qqOpenid = openid;
        } else {
            user.wxOpenid = openid;
        }
        return login(c, user, "绑定成功");
    }

    /** Ends the session's login; its province stays. */
    private static Object logout(Call c) {
        c.session.userId = null;
        return Json.rm(true, "注销成功", null);
    }

    /** Raw UserInfo of the session user; an empty body when nobody is logged in. */
    private static Object userInfo(Call c) {
        User user = c.user();
        return user == null ? null : userInfo(c.store, user, null);
    }

    /** Makes a code for the number and writes it to the log (see Store.makeSmsCode). */
    private static Object msgCode(Call c) {
        String cellphone = c.param("cellphone");
        if (cellphone == null || !cellphone.matches("1\\d{10}")) {
            return Json.fail("请输入正确的手机号");
        }
        c.store.makeSmsCode(cellphone);
        return Json.rm(true, "验证码已发送", null);
    }

    private static JsonObject login(Call c, User user) {
        return login(c, user, "登录成功");
    }

    private static JsonObject login(Call c, User user, String message) {
        c.session.userId = user.id;
        c.session.provinceId = user.provinceId;
        return userInfo(c.store, user, message);
    }

    private static JsonObject loginFailed(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        return reply;
    }

    /** UserInfo{status, message, user, extUser, areaShow, combiCourse, courses}. */
    static JsonObject userInfo(Store store, User user, String message) {
        JsonObject sysUser = new JsonObject();
        sysUser.addProperty("id", user.id);
        sysUser.addProperty("groupIdNumber", user.groupIdNumber == null ? "" : user.groupIdNumber);
        sysUser.addProperty("loginAccount", user.loginAccount);
        sysUser.addProperty("momAccount", user.momAccount);
        sysUser.addProperty("momType", user.momType);
        sysUser.addProperty("useLogin", user.useLogin);
        sysUser.addProperty("portalId", user.portalId);
        sysUser.addProperty("schoolId", user.schoolId);
        JsonObject school = store.find("schools", "id", user.schoolId);
        if (school != null) {
            sysUser.add("school", Json.pick(school, "id", "schoolName", "provinceId", "cityId", "countryId"));
        }
        sysUser.addProperty("numberOf", user.numberOf);
        sysUser.addProperty("classId", user.classId);
        sysUser.addProperty("realName", user.realName);
        sysUser.addProperty("nickName", user.nickName);
        sysUser.addProperty("cellphone", user.cellphone);

        JsonObject extUser = new JsonObject();
        extUser.addProperty("id", user.id);
        extUser.addProperty("cellphone", user.cellphone);
        extUser.addProperty("provinceId", user.provinceId);
        extUser.addProperty("cityId", user.cityId);
        extUser.addProperty("countryId", user.countryId);
        extUser.addProperty("gradeYear", user.numberOf);
        extUser.addProperty("userTpCd", user.userTpCd);
        extUser.addProperty("vipType", user.vipType);

        JsonArray courses = new JsonArray();
        List<String> names = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (Long courseId : user.courseIds) {
            JsonObject course = new JsonObject();
            course.addProperty("courseId", courseId);
            courses.add(course);
            JsonObject known = store.find("courses", "courseId", courseId);
            names.add(known == null ? String.valueOf(courseId) : Json.str(known, "name"));
            codes.add(String.valueOf(courseId));
        }
        // An empty combination until three courses are chosen (the app then shows 加三选科).
        JsonObject combi = new JsonObject();
        if (names.size() == 3) {
            combi.addProperty("combi", String.join(",", names));
            combi.addProperty("combiCode", String.join(",", codes));
            combi.addProperty("combiName", String.join("+", names));
        }

        JsonObject info = new JsonObject();
        info.addProperty("status", true);
        if (message != null) {
            info.addProperty("message", message);
        }
        info.add("user", sysUser);
        info.add("extUser", extUser);
        JsonObject province = store.province(user.provinceId);
        info.addProperty("areaShow", province == null ? null : Json.str(province, "name"));
        info.add("combiCourse", combi);
        info.add("courses", courses);
        return info;
    }
}
