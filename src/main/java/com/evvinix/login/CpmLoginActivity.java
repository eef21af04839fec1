/*
 * An Android sign-in screen that checks an account and password, posts them asynchronously to a
 * login endpoint and, on success, saves the returned user data to shared preferences, closes or
 * reloads any open web view screens and registers the device's push id before choosing the next
 * screen. Control runs cpmLogin, then doLogin, then its response callback, then saveDevCode, then
 * afterSaveDevCode. afterSaveDevCode runs whether registration succeeds, fails or is skipped. The
 * screen also prefills the last saved account, pins the font scale, draws a spacer under a
 * translucent status bar and sizes the background image from the screen width.
 */
package com.evvinix.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;
import bean.user.UserInfo;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Request;
import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.WebViewActivity;
import com.evvinix.X5WebViewActivity;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import myview.IconTextView;

import utils.IntentUtils;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class CpmLoginActivity extends FragmentActivity {
    private EditText loginAccountView;
    private EditText passwordView;
    private TextView cpmLoginButton;
    /**
     * Read from the "toUrl" extra and may be null. When it is non-empty, a successful login
     * reopens any open web view screen at this address instead of reloading it.
     */
    private String toUrl;
    /**
     * A new dialog is created on each login attempt, and both request callbacks dismiss it.
     */
    private KProgressHUD loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cpm_login);
        // Runs after setContentView because it looks up the spacer view, which only exists once
        // the layout is inflated.
        this.initSysBar();
        Intent intent = getIntent();
        toUrl = intent.getStringExtra("toUrl");
        loginAccountView = (EditText) findViewById(R.id.loginAccount);
        passwordView = (EditText) findViewById(R.id.password);
        cpmLoginButton = (TextView) findViewById(R.id.doCpmLogin);
        cpmLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpmLogin();
            }
        });
        // The reset screen gets the typed account as "groupIdNumber" only when the field is
        // non-empty, and always gets "cpm" as "type".
        IconTextView forgetPassword = (IconTextView) findViewById(R.id.cpm_forget);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CpmLoginActivity.this, ResetPasswordActivity.class);
                String loginAccount = loginAccountView.getText().toString();
                if (!StringUtil.isEmpty(loginAccount)) {
                    intent.putExtra("groupIdNumber", loginAccount);
                }
                intent.putExtra("type", "cpm");
                startActivity(intent);
            }
        });
        // Prefills the account field from the value stored under "loginAccount", leaving the field
        // blank when nothing is stored.
        String oldLoginAccount = SharedHelper.get("loginAccount", getApplicationContext());
        if (!StringUtil.isEmpty(oldLoginAccount)) {
            loginAccountView.setText(oldLoginAccount);
        }
        initBgSize();
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Forces a font scale of 1 so text ignores the system font size. The configuration is
        // updated only when the scale differs, so a system scale of 1.3 is reset to 1 and a scale
        // of 1 is left alone.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if(configuration.fontScale != 1){
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    private void cpmLogin() {
        String loginAccount = loginAccountView.getText().toString();
        String password = passwordView.getText().toString();
        // The account is checked first, so when both fields are empty only the account prompt
        // shows and only the account field takes focus.
        if (StringUtil.isEmpty(loginAccount)) {
            Toast.makeText(CpmLoginActivity.this, "请输入账号", Toast.LENGTH_LONG).show();
            accountFocus();
        } else if (StringUtil.isEmpty(password)) {
            Toast.makeText(CpmLoginActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
            passwordFocus();
        } else {
            doLogin(loginAccount, password);
        }
    }

    private void doLogin(final String loginAccount, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("groupIdNumber", loginAccount);
        params.put("password", password);
        loadingView = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在登录")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();
        // Sends the account as "groupIdNumber" and the password as form fields. The callback
        // receives the response already parsed into a UserInfo.
        OkHttpClientManager.postAsyn("https://api.example:4443/app/login/cpmLogin.do", new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                loadingView.dismiss();
                SysUtils.toastShort(CpmLoginActivity.this, "网络异常");
            }

            @Override
            public void onResponse(final UserInfo userInfo) {
                loadingView.dismiss();
                // Runs before the status is checked, so button permissions are refreshed after a
                // failed login as well.
                UserUtil.refreshBtnAuth(CpmLoginActivity.this);
                if (userInfo.getStatus()) {
                    // Closes the other login screen through its static reference when it is still
                    // open.
                    if(LoginActivity.activity != null){
                        LoginActivity.activity.finish();
                    }
                    SharedHelper.set("userInfo", new Gson().toJson(userInfo), getApplicationContext());
                    SharedHelper.set("isLogin", "true", getApplicationContext());
                    SharedHelper.set("mom_type", userInfo.getUser().getMomType().toString(), getApplicationContext());
                    SharedHelper.set("loginType", Constants.LoginType.CPM_LOGIN.getLoginType(), getApplicationContext());
                    // Passes both the account and the password to SharedHelper.setAccount, which
                    // runs only on a successful login.
                    SharedHelper.setAccount(loginAccount, password, getApplicationContext());
                    // The school's province takes priority over the external user's. When neither
                    // has one, the stored "provinceId" keeps its earlier value, which saveDevCode
                    // later reads.
                    if (userInfo.getUser().getSchool() != null && userInfo.getUser().getSchool().getProvinceId() != null) {
                        SharedHelper.set("provinceId", userInfo.getUser().getSchool().getProvinceId().toString(), getApplicationContext());
                    } else if (userInfo.getExtUser() != null && userInfo.getExtUser().getProvinceId() != null
                            ) {
                        SharedHelper.set("provinceId", userInfo.getExtUser().getProvinceId().toString(), getApplicationContext());
                    }
                    if (!StringUtil.isEmpty(userInfo.getAreaShow())) {
                        SharedHelper.set("provinceName", userInfo.getAreaShow(), getApplicationContext());
                    }
                    // Each open web view screen is handled the same way. With a target address,
                    // the old screen is finished and a new one starts with it as "url". Without
                    // one, the existing static web view is reloaded.
                    if(X5WebViewActivity.instance != null){
                        if(!StringUtil.isEmpty(toUrl)){//登陆之后跳转到指定页面
                            X5WebViewActivity.instance.finish();
                            Intent toUrlIntent = new Intent(CpmLoginActivity.this, X5WebViewActivity.class);
                            toUrlIntent.putExtra("url", toUrl);
                            startActivity(toUrlIntent);
                        }else{
                            if(X5WebViewActivity.webView != null){
                                X5WebViewActivity.webView.reload();
                            }
                        }
                    }
                    if(WebViewActivity.instance != null){
                        if(!StringUtil.isEmpty(toUrl)){//登陆之后跳转到指定页面
                            WebViewActivity.instance.finish();
                            Intent toUrlIntent = new Intent(CpmLoginActivity.this, WebViewActivity.class);
                            toUrlIntent.putExtra("url", toUrl);
                            startActivity(toUrlIntent);
                        }else{
                            if(WebViewActivity.webView != null){
                                WebViewActivity.webView.reload();
                            }
                        }
                    }
                    // Only a successful login continues to registration and navigation. A failed
                    // login leaves this screen open after the message below.
                    saveDevCode(userInfo);
                }
                // The server's message is shown for both success and failure.
                SysUtils.toastShort(CpmLoginActivity.this, userInfo.getMessage());
            }
        }, params);
    }

    /* 绑定regId到服务器 */
    private void saveDevCode(final UserInfo userInfo) {
        // With no stored push id, the request is skipped and navigation goes ahead at once.
        final String regId = SharedHelper.get("regId", this);
        if (StringUtil.isEmpty(regId)) {
            afterSaveDevCode(userInfo);
            return;
        }
        // Read back from preferences, so it is the value written in onResponse or, failing that,
        // an older one.
        String provinceId = SharedHelper.get("provinceId", this);
        Map<String, String> params = new HashMap<>();
        params.put("devCode", regId);
        // Sent as a fixed value with every registration.
        params.put("devType", "2");
        if (!StringUtil.isEmpty(provinceId)) {
            params.put("provinceId", provinceId);
        }
        if (userInfo != null && userInfo.getUser() != null) {
            params.put("userId", userInfo.getUser().getId().toString());
        }
        OkHttpClientManager.postAsyn("https://api.example:4443/app/user/saveDevCode.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure still goes on to navigation, so a failed registration never
                // leaves the user on this screen.
                e.printStackTrace();
                afterSaveDevCode(userInfo);
            }

            @Override
            public void onResponse(ResponseMessage response) {
                if (response.getStatus()) {
                    // The flag is written only when the server reports success. After a rejection,
                    // navigation still follows.
                    SharedHelper.set("isSaveDevCode", "true", CpmLoginActivity.this);
                }
                afterSaveDevCode(userInfo);
            }
        }, params);
    }

    /* 保存regId 结束后，跳转并关闭本页面 */
    private void afterSaveDevCode(UserInfo userInfo) {
        // A teacher login opens the main screen and closes this one.
        if (UserUtil.getTeacherLogin(this)) {//老师端登陆
            startActivity(new Intent(CpmLoginActivity.this, MainActivity.class));
            finish();
            return;
        }
        // Sends the user to phone binding only when no external user phone exists and the type
        // equals MOM. For example, a MOM user whose external user is null goes to binding, while
        // one with a stored cellphone simply finishes.
        if (!(userInfo.getExtUser() != null && userInfo.getExtUser().getCellphone() != null) && userInfo.getUser().getMomType().equals(Constants.MomthType.MOM)) {
            IntentUtils.toBindingPhoneAndActivity(this);
            finish();
            return;
        }
        // Any other user returns to whatever screen lies below this one.
        finish();
    }

    /* 透明状态栏，并用一个状态栏高度的视图占位 */
    private void initSysBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View statusBarView = findViewById(R.id.fix_sys_bar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, SysUtils.getStatusBarHeight(getApplicationContext()));
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setBackgroundColor(getResources().getColor(R.color.defaultBackground));
        statusBarView.setLayoutParams(layoutParams);
    }

    private void initBgSize() {
        ImageView bgView = (ImageView) findViewById(R.id.login_bg);
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        // The image is sized from the screen width. For a width of 1080, the width is 1080 / 2.1 ≈
        // 514.29 and the height is 514.29 × 1.2 ≈ 617.14, which intValue truncates to 514 by 617.
        Double vwidth = ((double) width / 2.1);
        Double vheight = vwidth * 1.2;
        layoutParams.width = vwidth.intValue();
        layoutParams.height = vheight.intValue();
        bgView.setLayoutParams(layoutParams);
    }

    /**
     * 根据tag里面是完整url的跳转
     */
    public void goToUrl(View view) {
        // The view must carry a tag, because toString is called on it directly. It takes the
        // public View-argument signature that layout onClick attributes use.
        String url = view.getTag().toString();
        IntentUtils.toUrl(url, getApplicationContext());
    }

    /**
     * 根据tag里面的url跳转登陆链接
     */
    public void goToLoginUrl(View view) {
        // Same pattern as goToUrl, but the tag's address is opened through the login-link helper.
        String url = view.getTag().toString();
        IntentUtils.toLoginUrl(url, getApplicationContext());
    }

    public void goBack(View view) {
        finish();
    }

    private void accountFocus() {
        // The view is made focusable in both modes first, because requestFocus does nothing in
        // touch mode unless the view is focusable in touch mode.
        loginAccountView.setFocusable(true);
        loginAccountView.setFocusableInTouchMode(true);
        loginAccountView.requestFocus();
    }

    private void passwordFocus() {
        passwordView.setFocusable(true);
        passwordView.setFocusableInTouchMode(true);
        passwordView.requestFocus();
    }
}
