/*
 * Reads and refreshes the signed-in user's locally stored state: user info JSON under "userInfo",
 * button authorisation under "authList", plus a login flag, the province and a mom type. The
 * refresh methods post a timestamped request with OkHttpClientManager and write the response back
 * as JSON. Their overloads that take a RequestCallback also report success or failure. The query
 * methods parse these stored strings with Gson on each call, so they reflect only what the last
 * refresh wrote. sendCode is separate: it checks a phone number, requests an SMS code and runs a
 * 60-second countdown on the send button.
 */
package utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import bean.result.ResponseMessage;
import bean.user.UserInfo;
import bean.wish.TotalPeopleRank;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import utils.http.OkHttpClientManager;

public class UserUtil {

    /**
     * The flag is stored as text, so Boolean.parseBoolean returns false for a missing value or for
     * anything other than "true" (case ignored).
     */
    public static boolean isLogin(Context context) {
        // 判断用户是否已登录
        return Boolean.parseBoolean(SharedHelper.get("isLogin", context));
    }

    public static UserInfo getUserInfo(Context context) {

        //取出用户信息
        String userInfoStr = context.getSharedPreferences("datas",
                Context.MODE_PRIVATE).getString("userInfo", "");
        Gson userInfoGs = new Gson();
        UserInfo userInfo_ = new UserInfo();
        try {
            userInfo_ = userInfoGs.fromJson(userInfoStr, new TypeToken<UserInfo>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo_;
    }

    public static void refreshUserInfo(final Context context) {
        Map<String, String> params = new HashMap<String, String>();
        // 加入时间戳
        params.put("timestamp", new Date().getTime() + "");
        OkHttpClientManager.postAsyn("https://www.appsite.example:4443/app/user/getPsInfo2.do", new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(UserInfo response) {
                // A null response is skipped, so the previously stored user info is kept.
                if(response!=null){
                    try{
                        Gson gs=new Gson();
                        SharedHelper.set("userInfo",gs.toJson(response),context);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    public static void refreshUserInfo(final Context context, final RequestCallback requestCallback) {
        Map<String, String> params = new HashMap<String, String>();
        // 加入时间戳
        params.put("timestamp", new Date().getTime() + "");
        OkHttpClientManager.postAsyn("https://www.appsite.example:4443/app/user/getPsInfo2.do", new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                requestCallback.fail();
            }

            @Override
            public void onResponse(UserInfo response) {
                if(response!=null){
                    try{
                        Gson gs=new Gson();
                        SharedHelper.set("userInfo",gs.toJson(response),context);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // success is reported even when the response was null or could not be stored. Only
                // the onError path reaches fail.
                requestCallback.success();
            }
        }, params);
    }

    public static boolean isPortalUser(Context context) {
        boolean isPortalUser = false;
        //取出用户信息
        String userInfoStr = SharedHelper.get("userInfo", context);
        Gson gs = new Gson();
        // A portal user is one whose stored user has a non-null portalId. If any link of that
        // chain is missing, the result is false.
        UserInfo userInfo_ = gs.fromJson(userInfoStr, UserInfo.class);
        if (userInfo_ != null &&
                userInfo_.getUser() != null &&
                userInfo_.getUser().getPortalId() != null) {
            isPortalUser = true;
        }
        return isPortalUser;
    }

    /**
     * 信息完整，基本信息
     */
    public static boolean isCompleteInfo(Context context) {

        boolean isCompleteInfo = false;
        //取出用户信息
        String userInfoStr = SharedHelper.get("userInfo", context);
        Gson gs = new Gson();
        UserInfo userInfo_ = gs.fromJson(userInfoStr, UserInfo.class);
        if (userInfo_ != null &&
                userInfo_.getUser() != null &&
                userInfo_.getUser().getSchoolId() != null) {
            isCompleteInfo = true;
        }
        return isCompleteInfo;
    }

    public static Integer getMomType(Context context){
        String type = SharedHelper.get("mom_type", context);
        // An empty value defaults to type 1. Any other non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(StringUtil.isEmpty(type)? "1" : type);
    }

    public static Integer getUseLogin(Context context){
        // Stays 1 when no user record with a user is stored. Otherwise the user's own useLogin
        // value is returned as it is.
        Integer useLogin=1;
        //取出用户信息
        String userInfoStr = SharedHelper.get("userInfo", context);
        Gson gs = new Gson();
        UserInfo userInfo_ = gs.fromJson(userInfoStr, UserInfo.class);
        if(userInfo_!=null&&
            userInfo_.getUser()!=null){
            useLogin=userInfo_.getUser().getUseLogin();
        }
        return  useLogin;
    }

    public static boolean getTeacherLogin(Context context){
        boolean isTeacher = false;
        //取出用户信息
        String userInfoStr = SharedHelper.get("userInfo", context);
        Gson gs = new Gson();
        UserInfo userInfo_ = gs.fromJson(userInfoStr, UserInfo.class);
        // Staff are recognised by the substring YFAPPTFS in groupIdNumber.
        if (userInfo_ != null && userInfo_.getUser().getGroupIdNumber().contains("YFAPPTFS")){  //职工
            isTeacher = true;
        }
        return  isTeacher;
    }

    /**
     * 发送验证码
     * @param number 手机号码
     * @param sendButton 按钮
     */
    public static void sendCode(String number, final Button sendButton, final Context context) {
        // An invalid number stops here with a toast, and no request is sent.
        if (!StringUtil.isPhoneNumber(number)) {
            SysUtils.toastShort(context, "请输入正确的手机号");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("cellphone", number);
        OkHttpClientManager.postAsyn("https://www.appsite.example:4443/app/user/getMsgCode.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(context, "验证码发送失败，请重试");
            }

            @Override
            public void onResponse(ResponseMessage response) {
                // Any response, whatever its content, is treated as sent and starts the countdown.
                SysUtils.toastShort(context, "验证码已发送");
                // Counts down 60 seconds in 1-second ticks, keeping the button disabled with the
                // remaining seconds as its label (59s, 58s and so on). onFinish then restores the
                // active background, re-enables the button and changes its label.
                new CountDownTimer(1000 * 60, 1000) {
                    public void onTick(long millisUntilFinished) {
                        sendButton.setBackgroundResource(R.drawable.button_common_inactive);
                        sendButton.setEnabled(false);
                        sendButton.setText((millisUntilFinished / 1000) + "s");
                    }

                    public void onFinish() {
                        sendButton.setBackgroundResource(R.drawable.button_common);
                        sendButton.setEnabled(true);
                        sendButton.setText("重新获取验证码");
                    }
                }.start();
            }
        }, params);
    }


    public static int getVipType(Context context) {
        UserInfo userInfo = UserUtil.getUserInfo(context);
        // Returns the extended user's vipType, or 0 when there is no extended user or no type is
        // set.
        return userInfo.getExtUser() != null && userInfo.getExtUser().getVipType() != null ? userInfo.getExtUser().getVipType() : 0;

    }


    /**
     * 是否上海考学生
     */
    public static boolean isShangHai(Context context) {
        String provinceId = SharedHelper.get("provinceId", context);
        // An empty stored province counts as Shanghai, so this is true before any province is
        // chosen. isGuangDong follows the same rule and is also true in that case.
        return StringUtil.isEmpty(provinceId) || provinceId.equals(Constants.Province.SHANG_HAI);
    }

    /**
     * 是否广东学生
     */
    public static boolean isGuangDong(Context context) {
        String provinceId = SharedHelper.get("provinceId", context);
        return StringUtil.isEmpty(provinceId) || provinceId.equals(Constants.Province.GUANG_DONG);
    }

    public static Long getProvinceId(Context context) {
        String provinceIdStr = SharedHelper.get("provinceId", context);
        Long provinceId = Constants.Province.SHANG_HAI_L;
        try {
            // Falls back to the Shanghai id both for an empty value and for text that
            // Long.parseLong rejects, such as "abc".
            provinceId = StringUtil.isEmpty(provinceIdStr) ? Constants.Province.SHANG_HAI_L : Long.parseLong(provinceIdStr);
        } catch(Exception e) {
            provinceId = Constants.Province.SHANG_HAI_L;
        }
        return provinceId;
    }

    public static boolean canTestLocation(Context context) {
        String provinceId = SharedHelper.get("provinceId", context);
        // Location tests are allowed for Shanghai, Zhejiang and Guangdong, and for an empty
        // province.
        return StringUtil.isEmpty(provinceId) || provinceId.equals(Constants.Province.SHANG_HAI) || provinceId.equals(Constants.Province.ZHE_JIANG) || provinceId.equals(Constants.Province.GUANG_DONG);
    }

    public static boolean canCollegeLocation(Context context) {
        String provinceId = SharedHelper.get("provinceId", context);
        // Same as canTestLocation, but without Guangdong.
        return StringUtil.isEmpty(provinceId) || provinceId.equals(Constants.Province.SHANG_HAI) || provinceId.equals(Constants.Province.ZHE_JIANG);
    }


    public static void refreshBtnAuth(final Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", new Date().getTime() + "");
        OkHttpClientManager.postAsyn("https://www.appsite.example:4443/app/admin/wish/getPositionType.do", new OkHttpClientManager.ResultCallback<ResponseMessage<TotalPeopleRank>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<TotalPeopleRank> response) {
                try {
                    // Stores the response's object as JSON. A null response makes getObject throw,
                    // which is caught and printed, leaving the old setting in place.
                    SharedHelper.set("authList", new Gson().toJson(response.getObject()), context);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    public static void refreshBtnAuth(final Context context, final RequestCallback requestCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", new Date().getTime() + "");
        OkHttpClientManager.postAsyn("https://www.appsite.example:4443/app/admin/wish/getPositionType.do", new OkHttpClientManager.ResultCallback<ResponseMessage<TotalPeopleRank>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                requestCallback.fail();
            }

            @Override
            public void onResponse(ResponseMessage<TotalPeopleRank> response) {
                try {
                    SharedHelper.set("authList", new Gson().toJson(response.getObject()), context);
                    // success is called only after the store succeeds. Any exception, including
                    // one from a null response, goes to fail instead.
                    requestCallback.success();
                }catch (Exception e) {
                    requestCallback.fail();
                }
            }
        }, params);
    }

    public static TotalPeopleRank getAuthSetting(Context context) {
        String settingStr = SharedHelper.get("authList", context);
        try {
            // Null is returned both when nothing is stored and when the JSON cannot be parsed, so
            // callers must handle null.
            if (StringUtil.isEmpty(settingStr)) {
                return null;
            }
            return new Gson().fromJson(settingStr,TotalPeopleRank.class);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static boolean isVip(Context context) {
        UserInfo userInfo = UserUtil.getUserInfo(context);
        // Each link of the chain is null-checked, so a missing user or extended user gives false.
        // VIP means a userTpCd equal to the Long 1001003.
        return userInfo != null && userInfo.getExtUser() != null && userInfo.getExtUser().getUserTpCd() != null && userInfo.getExtUser().getUserTpCd().equals(1001003L);
    }


    /**
     * Reports the outcome of a refresh overload to its caller.
     */
    public interface RequestCallback {
        void success();
        void fail();
    }

}
