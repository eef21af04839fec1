/*
 * Repeats the login the user last made, using the login type and credentials or openid saved
 * through SharedHelper. autoLogin picks one of four POST endpoints from the stored type and sends
 * the request asynchronously through OkHttpClientManager. The outcome reaches the caller only
 * through AfterLogin. A check that fails before any request calls afterLoginFail straight away. A
 * sent request ends in onError, which maps to afterLoginFail, or onResponse, which maps to
 * afterLoginSuccess with the parsed UserInfo and the type string of the endpoint used.
 */
package utils;

import android.content.Context;

import bean.user.UserInfo;

import com.squareup.okhttp.Request;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import utils.http.OkHttpClientManager;

/**
 * 类描述：不同自动登录的工具类
 */
public class LoginUtil {

    /**
     * 自动登录
     */
    public static void autoLogin(Context context, final AfterLogin afterLogin) {
        Map<String, String> mapAccountPass = SharedHelper.getAccount(context);
        String loginAccount = mapAccountPass.get("loginAccount");
        String cellphone = mapAccountPass.get("cellphone");
        String password = mapAccountPass.get("password");
        String loginType = SharedHelper.get("loginType", context);
        // The account login and the phone login both need the saved password. QQ and WeChat logins
        // below need only a saved openid.
        if (loginType.equals(Constants.LoginType.CPM_LOGIN.getLoginType()) || loginType.equals(Constants.LoginType.PHONE_LOGIN.getLoginType())) {
            if (mapAccountPass == null || StringUtil.isEmpty(password)) {
                afterLogin.afterLoginFail();
            } else {//有账号密码
                // If the type matches but its identifier (loginAccount or cellphone) is empty,
                // the login fails at once.
                if (loginType.equals(Constants.LoginType.CPM_LOGIN.getLoginType()) && !StringUtil.isEmpty(loginAccount)) {
                    // The province id is sent as a string along with the account.
                    cpmLogin(loginAccount, password, UserUtil.getProvinceId(context).toString(), afterLogin);
                } else if (loginType.equals(Constants.LoginType.PHONE_LOGIN.getLoginType()) && !StringUtil.isEmpty(cellphone)) {
                    phoneLogin(cellphone, password, afterLogin);
                } else {
                    afterLogin.afterLoginFail();
                }
            }
        } else if (loginType.equals(Constants.LoginType.QQ_LOGIN.getLoginType())) {
            // The QQ and WeChat types are handled by their own methods, which check the openid and
            // fail early if it is empty.
            qqLogin(context, afterLogin);
        } else if (loginType.equals(Constants.LoginType.WX_LOGIN.getLoginType())) {
            wxLogin(context, afterLogin);
        } else {
            // An unrecognised stored type counts as a failed login, not a no-op, so the caller
            // always gets a reply.
            afterLogin.afterLoginFail();
        }
    }

    /**
     * afterLoginSuccess receives the Constants.LoginType string of the endpoint that answered. The
     * caller can store it, so the next autoLogin picks the same route.
     */
    public interface AfterLogin {
        void afterLoginFail();

        void afterLoginSuccess(UserInfo userInfo, String loginType);
    }

    /**
     * loginAccount arrives here as groupIdNumber and is posted under that field name.
     */
    private static void cpmLogin(String groupIdNumber, String password, String provinceId, final AfterLogin afterLogin) {
        Map<String, String> params = new HashMap<>();
        params.put("groupIdNumber", groupIdNumber);
        params.put("password", password);
        params.put("provinceId", provinceId);
        // The ResultCallback type parameter tells OkHttpClientManager to turn the response body
        // into a UserInfo. Errors are passed on without being logged.
        OkHttpClientManager.postAsyn("https://www.school-app.example:4443/app/login/cpmLogin.do", new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                afterLogin.afterLoginFail();
            }

            @Override
            public void onResponse(UserInfo userInfo) {
                afterLogin.afterLoginSuccess(userInfo, Constants.LoginType.CPM_LOGIN.getLoginType());
            }
        }, params);
    }

    /**
     * Posts the saved cellphone and password. The result is reported as a phone login.
     */
    private static void phoneLogin(String cellPhone, String password, final AfterLogin afterLogin) {
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", cellPhone);
        params.put("password", password);
        OkHttpClientManager.postAsyn("https://www.school-app.example:4443/app/login/phoneLogin.do", new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                afterLogin.afterLoginFail();
            }

            @Override
            public void onResponse(UserInfo userInfo) {
                afterLogin.afterLoginSuccess(userInfo, Constants.LoginType.PHONE_LOGIN.getLoginType());
            }
        }, params);
    }

    private static void qqLogin(Context context, final AfterLogin afterLogin) {
        String openid = SharedHelper.get("qqOpenid", context);
        // Returning here stops a request with an empty openid. The caller still gets its failure
        // callback.
        if (StringUtil.isEmpty(openid)) {
            afterLogin.afterLoginFail();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        OkHttpClientManager.postAsyn("https://www.school-app.example:4443/app/login/qqLogin.do", new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                // The QQ and WeChat paths print the stack trace before reporting failure. The
                // account and phone paths do not.
                e.printStackTrace();
                afterLogin.afterLoginFail();
            }

            @Override
            public void onResponse(UserInfo userInfo) {
                afterLogin.afterLoginSuccess(userInfo, Constants.LoginType.QQ_LOGIN.getLoginType());
            }
        }, params);
    }

    private static void wxLogin(Context context, final AfterLogin afterLogin) {
        String openid = SharedHelper.get("wxOpenid", context);
        // Same early exit as the QQ path, but reads the openid saved under wxOpenid.
        if (StringUtil.isEmpty(openid)) {
            afterLogin.afterLoginFail();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        // Posts the openid to wxAutoLogin.do. A success is reported with the WX_LOGIN type string.
        OkHttpClientManager.postAsyn("https://www.school-app.example:4443/app/login/wxAutoLogin.do", new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                afterLogin.afterLoginFail();
            }

            @Override
            public void onResponse(UserInfo userInfo) {
                afterLogin.afterLoginSuccess(userInfo, Constants.LoginType.WX_LOGIN.getLoginType());
            }
        }, params);
    }
}
