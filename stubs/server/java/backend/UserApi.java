// Stand-in for the app's backend (which can't be had): user/* account calls (register, complete
// the profile, reset the password, bind a phone, edit the profile) and school/* search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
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
        routes.put("user/getPsInfo.do", UserApi::profile);
        routes.put("user/saveInfo.do", UserApi::saveProfile);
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
        User user = c.loggedIn();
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

    /**
     * UserInfo2{user (with extUser), addrs, loginType, gkType, courses} of the logged-in user. The
     * province can still be chosen (addrs = every province) until a school is set; then it is the
     * school's. gkType 1 = the province's physics/history subject panel.
     */
    private static Object profile(Call c) {
        User user = c.user();
        if (user == null) {
            return null;
        }
        JsonObject info = LoginApi.userInfo(c.store, user, null);
        JsonObject sysUser = info.getAsJsonObject("user");
        sysUser.add("extUser", info.get("extUser"));
        JsonArray addrs = new JsonArray();
        for (JsonObject province : c.store.list("provinces")) {
            if (user.schoolId == null || Json.lng(province, "id").equals(user.provinceId)) {
                addrs.add(Json.pick(province, "id", "name"));
            }
        }
        JsonObject province = c.store.province(user.provinceId);
        JsonObject profile = new JsonObject();
        profile.add("user", sysUser);
        profile.add("addrs", addrs);
        profile.addProperty("loginType", user.useLogin);
        profile.addProperty("gkType", province == null || !province.has("gkType") ? 0 : province.get("gkType").getAsInt());
        profile.add("courses", info.get("courses"));
        return profile;
    }

    /**
     * Saves the profile: names, exam year, a school of the chosen province (its city and district
     * come with it), class, and the three subjects of the query when sent. RM message: toasted.
     */
    private static Object saveProfile(Call c) {
        User user = c.loggedIn();
        Long provinceId = c.longParam("extUser.provinceId");
        JsonObject school = c.store.find("schools", "id", c.longParam("sysUser.schoolId"));
        Long year = c.longParam("sysUser.numberOf");
        if (school == null || !Json.lng(school, "provinceId").equals(provinceId) || year == null) {
            return Json.fail("请选择本地区的学校和高考年份");
        }
        List<String> subjects = c.params.get("subject");
        List<Long> courseIds = new ArrayList<>();
        if (subjects != null) {
            for (String subject : subjects) {
                Long id = Long.valueOf(subject);
                if (c.store.find("courses", "courseId", id) == null || courseIds.contains(id)) {
                    return Json.fail("选科有误");
                }
                courseIds.add(id);
            }
            if (courseIds.size() != 3) {
                return Json.fail("请选择三门科目");
            }
            user.courseIds = courseIds;
        }
        user.realName = c.param("sysUser.realName");
        user.nickName = c.param("sysUser.nickName");
        user.numberOf = year;
        user.provinceId = provinceId;
        c.session.provinceId = provinceId;
        setSchool(user, school);
        if (c.longParam("sysUser.classId") != null) {
            user.classId = c.longParam("sysUser.classId");
        }
        return Json.rm(true, "保存成功", null);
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
