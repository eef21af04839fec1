/*
 * Phone-number-and-password login screen: it checks the typed values, posts them asynchronously,
 * and on success stores the returned user and session data in shared preferences. It then updates
 * any open web view screens, closes the other login screen, registers the device code, and
 * finishes. The calls run in a fixed chain: phoneLogin validates, doLogin sends the request, and
 * the success callback calls saveDevCode, whose callbacks finish the activity. The fields shared
 * across steps are toUrl, read once from the launching intent, and loadingView, which doLogin
 * creates and both of its callbacks dismiss.
 */
package com.evvinix.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;
import bean.user.UserInfo;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.WebViewActivity;
import com.evvinix.X5WebViewActivity;

import common.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import utils.IntentUtils;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class PhoneLoginActivity extends FragmentActivity {
    private KProgressHUD loadingView;

    /**
     * Target page passed by the caller in the "toUrl" extra, or null when absent; it decides
     * whether open web screens are restarted at this page or only reloaded after login.
     */
    private String toUrl;

    private TextView loginBtn;

    private TextView phoneNumberView;
    private TextView passwordView;
    private TextView portalForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        toUrl = getIntent().getStringExtra("toUrl");
        phoneNumberView = findViewById(R.id.phone_number);
        passwordView = findViewById(R.id.password);

        loginBtn = findViewById(R.id.doPhoneLogin);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneLogin();
            }
        });

        portalForget = findViewById(R.id.portal_forget);
        // Opens password reset in "portal" mode and pre-fills it with the phone number when one
        // has already been typed.
        portalForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, ResetPasswordActivity.class);
                intent.putExtra("type", "portal");
                String phoneNumber = phoneNumberView.getText().toString();
                if(!StringUtil.isEmpty(phoneNumber)){
                    intent.putExtra("phoneNumber", phoneNumber);
                }
                startActivity(intent);
            }
        });

        // Pre-fills the phone field with the number stored after the last successful login.
        String cellphone = SharedHelper.get("cellphone", getApplicationContext());
        if(!StringUtil.isEmpty(cellphone)){
            phoneNumberView.setText(cellphone);
        }

        // Both helpers look up views, so they must run after setContentView.
        this.initSysBar();
        this.initBgSize();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Checks run in order: empty phone, phone format, then empty password. The first failure shows
     * a toast, focuses the matching field and returns without a request; for example, "123" passes
     * the empty check but fails the format check.
     */
    private void phoneLogin(){
        String phoneNumber = phoneNumberView.getText().toString();
        String password = passwordView.getText().toString();

        if(StringUtil.isEmpty(phoneNumber)){
            SysUtils.toastShort(this, "请输入手机号");
            this.phoneFocus();
            return;
        }

        if(!StringUtil.isPhoneNumber(phoneNumber)){
            SysUtils.toastShort(this, "请输入正确的手机号");
            this.phoneFocus();
            return;
        }

        if(StringUtil.isEmpty(password)){
            SysUtils.toastShort(this, "请输入密码");
            this.passwordFocus();
            return;
        }

        this.doLogin(phoneNumber, password);
    }

    private void doLogin(String phoneNumber, String password){
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phoneNumber);
        params.put("password", password);

        // Cancellable lets the user dismiss the spinner, but nothing here cancels the request, so
        // the callbacks still run afterwards.
        loadingView = KProgressHUD.create(PhoneLoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在登录")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();
        OkHttpClientManager.postAsyn("https://app.example:4443/app/login/phoneLogin.do",
                new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                loadingView.dismiss();
                SysUtils.toastShort(PhoneLoginActivity.this, "网络异常，登录失败");
            }

            @Override
            public void onResponse(UserInfo result) {
                // Dismisses the spinner and refreshes button permissions on every response,
                // whether the status is true or false.
                loadingView.dismiss();
                UserUtil.refreshBtnAuth(PhoneLoginActivity.this);
                if(result.getStatus()){
                    //持久化保存用户信息
                    SharedHelper.set("userInfo", new Gson().toJson(result), getApplicationContext());
                    //定义登录状态
                    SharedHelper.set("isLogin", "true", getApplicationContext());
                    SharedHelper.set("loginType", Constants.LoginType.PHONE_LOGIN.getLoginType(), getApplicationContext());
                    // The success branch calls getUser() and getMomType() directly, so a
                    // successful response must carry both.
                    SharedHelper.set("mom_type", result.getUser().getMomType().toString(), getApplicationContext());

                    // The number saved here is what onCreate pre-fills on the next visit.
                    SharedHelper.set("cellphone", phoneNumber, getApplicationContext());
                    SharedHelper.set("password", password, getApplicationContext());

                    // The school's province takes priority over the extended user's; a school
                    // provinceId of 11 is stored as "11". If neither exists, any previously stored
                    // value is left unchanged.
                    if (result.getUser().getSchool() != null && result.getUser().getSchool().getProvinceId() != null) {
                        SharedHelper.set("provinceId", result.getUser().getSchool().getProvinceId() + "", getApplicationContext());
                    } else if (result.getExtUser() != null && result.getExtUser().getProvinceId() != null) {
                        SharedHelper.set("provinceId", result.getExtUser().getProvinceId() + "", getApplicationContext());
                    }

                    if(!StringUtil.isEmpty(result.getAreaShow())){
                        SharedHelper.set("provinceName", result.getAreaShow(), getApplicationContext());
                    }

                    // The X5 and plain web screens are checked separately, so both are handled
                    // when both are open. With a toUrl the old instance is finished and a new one
                    // is started at that page; without one the existing page is reloaded.
                    if(X5WebViewActivity.instance != null){
                        if(!StringUtil.isEmpty(toUrl)){
                            X5WebViewActivity.instance.finish();
                            Intent intent = new Intent(PhoneLoginActivity.this, X5WebViewActivity.class);
                            intent.putExtra("url", toUrl);
                            PhoneLoginActivity.this.startActivity(intent);
                        } else if(X5WebViewActivity.webView != null){
                            X5WebViewActivity.webView.reload();
                        }
                    }

                    if(WebViewActivity.instance != null){
                        if(!StringUtil.isEmpty(toUrl)){
                            WebViewActivity.instance.finish();
                            Intent intent = new Intent(PhoneLoginActivity.this, WebViewActivity.class);
                            intent.putExtra("url", toUrl);
                            PhoneLoginActivity.this.startActivity(intent);
                        } else if(WebViewActivity.webView != null){
                            WebViewActivity.webView.reload();
                        }
                    }

                    // Closes the other login screen so that going back does not return to it.
                    if(LoginActivity.activity != null){
                        LoginActivity.activity.finish();
                    }

                    //提交设备码
                    saveDevCode();
                }
                // Shows the server message for both success and failure.
                SysUtils.toastShort(PhoneLoginActivity.this, result.getMessage());
            }
        }, params);
    }

    /**
     * Without a stored "regId" the activity finishes at once. Otherwise it sends the device code
     * with devType "2", plus the provinceId just saved and the stored user id when present. It
     * finishes on error and on response, and "isSaveDevCode" is set only when the status is true.
     */
    private void saveDevCode(){
        String devCode = SharedHelper.get("regId", this);
        if(StringUtil.isEmpty(devCode)){
            this.finish();
            return;
        }
        String provinceId = SharedHelper.get("provinceId", this);
        UserInfo userInfo = UserUtil.getUserInfo(this);

        Map<String, String> params = new HashMap<>();
        params.put("devCode", devCode);
        params.put("devType", "2");
        if(!StringUtil.isEmpty(provinceId)){
            params.put("provinceId", provinceId);
        }
        if(userInfo != null && userInfo.getUser() != null){
            params.put("userId", userInfo.getUser().getId().toString());
        }

        OkHttpClientManager.postAsyn("https://app.example:4443/app/user/saveDevCode.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                PhoneLoginActivity.this.finish();
            }

            @Override
            public void onResponse(ResponseMessage result) {
                if(result.getStatus()){
                    SharedHelper.set("isSaveDevCode", "true", PhoneLoginActivity.this);
                }
                PhoneLoginActivity.this.finish();
            }
        }, params);
    }

    //跳转页面(内部页面)
    public void goToUrl(View view){
        // The clicked view's tag holds the destination, so the view must have a non-null tag.
        String toUrl = view.getTag().toString();
        IntentUtils.toUrl(toUrl, getApplicationContext());
    }

    //跳转页面(需要登录的页面)
    public void goToLoginUrl(View view){
        String toUrl = view.getTag().toString();
        IntentUtils.toLoginUrl(toUrl, getApplicationContext());
    }

    private void initSysBar(){
        // The translucent status bar lets content draw underneath it, and fix_sys_bar, sized to
        // the status bar height, fills that strip with the default background.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
        View fixSystemBar = findViewById(R.id.fix_sys_bar);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SysUtils.getStatusBarHeight(getApplicationContext())); //高度为状态栏高度
        linearParams.gravity = Gravity.TOP;
        fixSystemBar.setBackgroundColor(getResources().getColor(R.color.defaultBackground));
        fixSystemBar.setLayoutParams(linearParams);
    }

    /**
     * 调整background图片 Width Height，保持图片比例不变
     */
    private void initBgSize(){
        ImageView bg = findViewById(R.id.login_bg);
        Resources mResources = getResources();
        DisplayMetrics metrics = mResources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams(); // 取控件当前的布局参数
        // The background is a square whose side is the screen width divided by 1.8; a 1080-pixel
        // screen gives 600.0, so the image is 600 by 600, and 1440 gives 800.
        Double tempWidth = screenWidth / 1.8;
        layoutParams.width = tempWidth.intValue();// 宽设为屏幕宽度除以1.8
        layoutParams.height=tempWidth.intValue(); // 高与宽相同
        bg.setLayoutParams(layoutParams);
    }

    public void goBack(View view){
        this.finish();
    }

    private void phoneFocus(){
        // The view is made focusable before requestFocus, because requestFocus has no effect on a
        // view that cannot take focus.
        phoneNumberView.setFocusable(true);
        phoneNumberView.setFocusableInTouchMode(true);
        phoneNumberView.requestFocus();
    }

    private void passwordFocus(){
        passwordView.setFocusable(true);
        passwordView.setFocusableInTouchMode(true);
        passwordView.requestFocus();
    }

    /**
     * 验证手机格式
     */
    public boolean isPhone(String phone) {
        // The length check rejects anything but 11 characters before the regex runs.
        if(phone.length() != 11) return false;
        // Accepts one of the listed three-digit prefixes followed by exactly eight digits;
        // "13812345678" matches 13[0-9] and then eight digits, so it returns true.
        String telRegex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        Pattern pattern = Pattern.compile(telRegex);
        return pattern.matcher(phone).matches();
    }
}
