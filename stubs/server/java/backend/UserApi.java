// Stand-in for the app's backend (which can't be had): user/* account calls (register, complete
// the profile, reset the password, bind a phone, edit the profile) and school/* search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class UserApi {

    private UserApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("user/isPhoneExist.do", UserApi::isPhoneExist);
        routes.put("user/addUser.do", UserApi::addUser);
        routes.put("user/appendUser.do", UserApi::appendUser);
        routes.put("user/resetPsw.do", UserApi::resetPassword);
        routes.put("user/binding.do", UserApi::binding);
        routes.put("school/getSchools.do", UserApi::schools);
    }

    /** The user whose bound phone this is, or null. */
    static User byPhone(Store store, String cellphone) {
        for (User user : store.users) {
            if (cellphone != null && cellphone.equals(user.cellphone)) {
                return user;
            }
        }
        return null;
    }

    /** Whether msgCode is the code last sent to the number; a right code is used up. */
    static boolean takeSmsCode(Store store, String cellphone, String msgCode) {
        if (cellphone == null || msgCode == null || !msgCode.equals(store.smsCodes.get(cellphone))) {
            return false;
        }
        store.smsCodes.remove(cellphone);
        return true;
    }

    /** status true = the number is taken. */
    private static Object isPhoneExist(Call c) {
        boolean taken = byPhone(c.store, c.param("cellphone")) != null;
        return Json.rm(taken, taken ? "该手机号已注册" : "该手机号可以注册", null);
    }

    /** Registers a phone account (a student's) in the province and logs it in; RM<ExtUser>. */
    private static Object addUser(Call c) {
        String cellphone = c.param("cellphone");
        String password = c.param("loginPw");
        Long provinceId = c.longParam("provinceId");
        if (cellphone == null || password == null || c.store.province(provinceId) == null) {
            return Json.fail("请填写手机号、密码和地区");
        }
        if (byPhone(c.store, cellphone) != null) {
            return Json.fail("该手机号已注册");
        }
        if (!takeSmsCode(c.store, cellphone, c.param("msgCode"))) {
            return Json.fail("验证码错误");
        }
        User user = c.store.newUser();
        user.cellphone = cellphone;
        user.password = password;
        user.provinceId = provinceId;
        user.momType = 1;
        user.useLogin = 2;
        user.portalId = user.id;
        c.session.userId = user.id;
        c.session.provinceId = provinceId;
        JsonObject extUser = new JsonObject();
        extUser.addProperty("id", user.id);
        extUser.addProperty("cellphone", cellphone);
        extUser.addProperty("provinceId", provinceId);
        return Json.rm(true, "注册成功", extUser);
    }

    /** Sets the school (of the user's province) and exam year of the logged-in user `id`. */
    private static Object appendUser(Call c) {
        User user = c.user();
        if (user == null || !user.id.equals(c.longParam("id"))) {
            return Json.fail("请先登录");
        }
        JsonObject school = c.store.find("schools", "id", c.longParam("schoolId"));
        Long year = c.longParam("gradeYear");
        if (school == null || !user.provinceId.equals(Json.lng(school, "provinceId")) || year == null) {
            return Json.fail("请选择本省的学校和高考年份");
        }
        setSchool(user, school);
        user.numberOf = year;
        return Json.rm(true, "保存成功", null);
    }

    /**
     * A new password for the account of the bound phone (with groupIdNumber: that school account,
     * whose bound phone it must be). An empty message means done, as the app reads it.
     */
    private static Object resetPassword(Call c) {
        String cellphone = c.param("cellphone");
        String account = c.param("groupIdNumber");
        String password = c.param("password");
        User user = null;
        for (User u : c.store.users) {
            boolean match = account == null ? cellphone != null && cellphone.equals(u.cellphone) && u.portalId != null
                    : account.equals(u.groupIdNumber) || account.equals(u.loginAccount);
            if (match) {
                user = u;
            }
        }
        if (user == null) {
            return Json.fail(account == null ? "该手机号未注册" : "账号不存在");
        }
        if (cellphone == null || !cellphone.equals(user.cellphone)) {
            return Json.fail("该账号未绑定此手机号");
        }
        if (password == null) {
            return Json.fail("请输入新密码");
        }
        if (!takeSmsCode(c.store, cellphone, c.param("msgCode"))) {
            return Json.fail("验证码错误");
        }
        user.password = password;
        return Json.rm(true, null, null);
    }

    /**
     * Binds the phone to the logged-in user; loginPw (required when none was bound) becomes its
     * password, and phone login then works. An empty message means done, as the app reads it.
     */
    private static Object binding(Call c) {
        User user = c.user();
        if (user == null) {
            return Json.fail("请先登录");
        }
        String cellphone = c.param("cellphone");
        String password = c.param("loginPw");
        User owner = byPhone(c.store, cellphone);
        if (owner != null && owner != user) {
            return Json.fail("该手机号已绑定其他账号");
        }
        if (user.cellphone == null && password == null) {
            return Json.fail("请设置登录密码");
        }
        if (!takeSmsCode(c.store, cellphone, c.param("msgCode"))) {
            return Json.fail("验证码错误");
        }
        user.cellphone = cellphone;
        if (user.portalId == null) {
            user.portalId = user.id;
        }
        if (password != null) {
            user.password = password;
        }
        return Json.rm(true, null, null);
    }

    static void setSchool(User user, JsonObject school) {
        user.schoolId = Json.lng(school, "id");
        user.cityId = Json.lng(school, "cityId");
        user.countryId = Json.lng(school, "countryId");
    }

    /** Raw [School]: schools whose name holds schoolName, in the province when one is given. */
    private static Object schools(Call c) {
        String name = c.param("schoolName");
        Long provinceId = c.longParam("provinceId");
        JsonArray list = new JsonArray();
        for (JsonObject school : c.store.list("schools")) {
            if (name != null && Json.str(school, "schoolName").contains(name)
                    && Json.inArea(school, "provinceId", provinceId)) {
                list.add(Json.pick(school, "id", "schoolName", "provinceId", "cityId", "countryId"));
            }
        }
        return list;
    }
}
