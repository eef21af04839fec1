/*
 * Login screen that hands account, phone and registration logins to other activities and runs QQ
 * and WeChat sign-in itself. For QQ, a click calls qqLogin(), the SDK reply reaches
 * BaseUiListener, which stores the token, fetches the nickname and avatar into fields, and then
 * posts the openid to the server through qqLogin(String). WeChat sends an authorization request,
 * and wxLogin(String) posts a code to the server. On a successful server reply, user data is
 * written to SharedHelper preferences and saveDevCode() registers the device and finishes the
 * screen; otherwise a phone-binding screen is opened for a result that onActivityResult checks.
 */
package com.evvinix.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.result.ResponseMessage;
import bean.user.UserInfo;
import bean.user.WxUserInfo;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Request;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evvinix.R;
import com.evvinix.X5WebViewActivity;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class LoginActivity extends Activity {

    /**
     * Holds the live instance from onCreate until onDestroy, so static code can reach this screen.
     */
    public static LoginActivity activity;
    private KProgressHUD loadingView;
    private IWXAPI api;
    private String nickName, headImgUrl;
    /**
     * Static and replaced on every qqLogin() call, so the listeners always use the newest
     * instance.
     */
    public static Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = LoginActivity.this;
        LinearLayout cpmLoginLayout = (LinearLayout) findViewById(R.id.cpmLogin);
        LinearLayout phoneLoginLayout = (LinearLayout) findViewById(R.id.phoneLogin);
        TextView toRegister = (TextView) findViewById(R.id.to_register);
        initSysBar();
        // The target address passed in by the caller; it is forwarded only to the account and
        // phone login screens, not to registration.
        final String url = getIntent().getStringExtra("toUrl");

        ImageView loginBg = (ImageView) findViewById(R.id.login_bg);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = loginBg.getLayoutParams();
        // The background image is made square at two thirds of the screen width, e.g. 1080 px wide
        // gives a 720 × 720 image.
        params.width = (int) (width / 1.5);
        params.height = (int) (width / 1.5);
        loginBg.setLayoutParams(params);

        cpmLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, CpmLoginActivity.class);
                intent.putExtra("toUrl", url);
                startActivity(intent);
            }
        });

        phoneLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
                intent.putExtra("toUrl", url);
                startActivity(intent);
            }
        });

        toRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });


        // Both SDKs are set up before the QQ and WeChat click handlers can run.
        regToWx();
        regToQQ();

        LinearLayout qqLoginLayout = (LinearLayout) findViewById(R.id.qq_login);
        LinearLayout wxLoginLayout = (LinearLayout) findViewById(R.id.wx_login);

        wxLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWxLogin();
            }
        });

        qqLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qqLogin();
            }
        });

    }

    @Override
    public Resources getResources() {
        // Every resource lookup, including the display metrics used in onCreate, passes through
        // here, so the font scale is pinned to 1 before any text is measured; the configuration is
        // only rewritten when the scale differs.
        Resources resources = super.getResources();//禁止app字体大小跟随系统字体大小调节
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {//非默认值
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK receives every activity result first, whichever screen produced it.
        mTencent.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        // Only this code pair is passed on to handleResultData.
        if(requestCode == 10100) {
            if(resultCode == 11101) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The phone-binding screen started with request code 0 reports success through the
        // "status" extra; a true value completes login by registering the device.
        if(data != null && data.getBooleanExtra("status", false)) {
            if(data.getBooleanExtra("status", false)) {
                saveDevCode();
            } else {
                mTencent.logout(LoginActivity.this);
            }
        }
    }
    private void regToWx() {
        // The same app id is used to create the client and to register it, and registering must
        // happen before sendReq in openWxLogin.
        api =  WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void regToQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Logging out right after creation clears any stored session, so the first QQ click always
        // reaches the login dialog.
        mTencent.logout(LoginActivity.this);
    }

    public void qqLogin() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // If the session is still valid, the click does nothing and no server login is made.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all",new BaseUiListener());
        }
    }

    /**
     * Receives the QQ authorization reply, and on error or cancel logs out so a later attempt
     * starts clean.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                // The reply must be a JSON object with openid, access_token and expires_in; a
                // missing key throws, the exception is only printed and the login quietly stops
                // without any message.
                JSONObject resObj = (JSONObject)response;
                Log.i("qq授权登录:", resObj.optString("openid"));
                final String openid = resObj.get("openid").toString();
                mTencent.setOpenId(openid);
                // The token has to be set on the client before getQQToken, because the profile
                // request below is built from that token.
                mTencent.setAccessToken(resObj.getString("access_token"),resObj.getString("expires_in"));
                QQToken token = mTencent.getQQToken();
                com.tencent.connect.UserInfo qqUserInfo = new com.tencent.connect.UserInfo(
                        LoginActivity.this.getApplicationContext(), token);

                qqUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        try {
                            JSONObject userInfo = (JSONObject)response;
                            // The nickname and avatar are saved into fields before the server
                            // call, because a failed server login passes them on to the binding
                            // screen.
                            nickName = userInfo.get("nickname").toString();
                            headImgUrl = userInfo.get("figureurl_qq_2").toString();
                            qqLogin(openid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError e) {
                        Log.v("UserInfo", "onError");
                    }

                    @Override
                    public void onCancel() {
                        Log.v("UserInfo", "onCancel");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            mTencent.logout(LoginActivity.this);
        }

        @Override
        public void onCancel() {
            mTencent.logout(LoginActivity.this);
        }
    }

    private void openWxLogin() {
        //判断手机是否安装了微信
        boolean isIn = api.isWXAppInstalled();
        // When WeChat is not installed the click is ignored without any message.
        if (!isIn) return;
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for profile access, and the state string is sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    private void initSysBar() {
        // A translucent status bar lets the layout draw underneath it, so the placeholder view
        // below is sized to the status bar height and colored to fill that gap.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 创建透明的系统状态栏
        View v = findViewById(R.id.fix_sys_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                SysUtils.getStatusBarHeight(getApplicationContext()));
        params.gravity = Gravity.TOP;
        v.setBackgroundColor(getResources().getColor(R.color.defaultBackground));// 设置系统状态栏背景颜色
        v.setLayoutParams(params);
    }

    public void goToUrl(View v) {
        Intent intent = new Intent(this, X5WebViewActivity.class);
        // The target address is read from the clicked view's tag, so the view must carry a tag.
        intent.putExtra("url", v.getTag().toString());
        startActivity(intent);
    }


    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points here, so a newer instance that has
        // already replaced it stays reachable.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void qqLogin(final String openid) {
        // Posts the QQ openid and shows a cancellable spinner; both callbacks dismiss the spinner
        // first.
        String url = "https://api.service.example:4443/app/login/qqLogin.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("openid", openid);

        loadingView = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在登录")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();


        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                loadingView.dismiss();
                e.printStackTrace();
                SysUtils.toastShort(LoginActivity.this, "登录失败，请检查网络");
            }

            @Override
            public void onResponse(UserInfo info) {
                loadingView.dismiss();
                UserUtil.refreshBtnAuth(LoginActivity.this);
                SysUtils.toastShort(LoginActivity.this, info.getMessage());
                // The openid is stored whatever the outcome, so it is kept even when the account
                // still needs binding.
                SharedHelper.set("qqOpenid", openid, getApplicationContext());
                // A true status means an account exists: the whole reply is saved as JSON, along
                // with the login flag and type.
                if(info.getStatus()) {
                    SharedHelper.set("userInfo", new Gson().toJson(info), getApplicationContext());
                    SharedHelper.set("isLogin", "true", getApplicationContext());
                    SharedHelper.set("loginType", Constants.LoginType.QQ_LOGIN.getLoginType(), getApplicationContext());
                    SharedHelper.set("mom_type", info.getUser().getMomType().toString(), getApplicationContext());
                    // The province comes from the user's school first and the extended user
                    // second; if neither has one, any older stored provinceId stays.
                    if(info.getUser().getSchool() != null && info.getUser().getSchool().getProvinceId() != null) {
                        SharedHelper.set("provinceId", info.getUser().getSchool().getProvinceId().toString(), getApplicationContext());
                    } else if (info.getExtUser() != null && info.getExtUser().getProvinceId() != null) {
                        SharedHelper.set("provinceId", info.getExtUser().getProvinceId().toString(), getApplicationContext());
                    }
                    if(!StringUtil.isEmpty(info.getAreaShow())) {
                        SharedHelper.set("provinceName", info.getAreaShow(), getApplicationContext());
                    }
                    saveDevCode();
                } else {
                    // A false status opens phone binding with bind type "1"; its result comes back
                    // through onActivityResult.
                    Intent intent = new Intent(LoginActivity.this, BindingPhoneOauthActivity.class);
                    intent.putExtra("openid", openid);
                    intent.putExtra("bindType", "1");
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("headImgUrl", headImgUrl);
                    startActivityForResult(intent, 0);
                }

            }
        }, params);
    }

    /**
     * WeChat counterpart of qqLogin(String): it posts the code and persists the same preference
     * keys on success.
     */
    public void wxLogin(String code) {
        String url = "https://api.service.example:4443/app/login/wxLogin.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);

        loadingView = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在登录")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();


        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                loadingView.dismiss();
                e.printStackTrace();
                SysUtils.toastShort(LoginActivity.this, "登录失败，请检查网络");
            }

            @Override
            public void onResponse(UserInfo info) {
                loadingView.dismiss();
                UserUtil.refreshBtnAuth(LoginActivity.this);
                SysUtils.toastShort(LoginActivity.this, info.getMessage());
                WxUserInfo wxUserInfo = info.getWxUserInfo();
                // The openid comes from the server reply, since only a code was sent.
                SharedHelper.set("wxOpenid", wxUserInfo.getOpenid(), getApplicationContext());

                if(info.getStatus()) {
                    SharedHelper.set("userInfo", new Gson().toJson(info), getApplicationContext());
                    SharedHelper.set("isLogin", "true", getApplicationContext());
                    SharedHelper.set("loginType", Constants.LoginType.WX_LOGIN.getLoginType(), getApplicationContext());
                    SharedHelper.set("mom_type", info.getUser().getMomType().toString(), getApplicationContext());
                    if(info.getUser().getSchool() != null && info.getUser().getSchool().getProvinceId() != null) {
                        SharedHelper.set("provinceId", info.getUser().getSchool().getProvinceId().toString(), getApplicationContext());
                    } else if (info.getExtUser() != null && info.getExtUser().getProvinceId() != null) {
                        SharedHelper.set("provinceId", info.getExtUser().getProvinceId().toString(), getApplicationContext());
                    }
                    if(!StringUtil.isEmpty(info.getAreaShow())) {
                        SharedHelper.set("provinceName", info.getAreaShow(), getApplicationContext());
                    }
                    saveDevCode();
                } else {
                    Intent intent = new Intent(LoginActivity.this, BindingPhoneOauthActivity.class);
                    intent.putExtra("openid", wxUserInfo.getOpenid());
                    // WeChat binding uses bind type "2", and the profile data comes from the
                    // server reply instead of from fields.
                    intent.putExtra("bindType", "2");
                    intent.putExtra("nickName", wxUserInfo.getNickname());
                    intent.putExtra("headImgUrl", wxUserInfo.getHeadimgurl());
                    startActivityForResult(intent, 0);
                }
            }
        }, params);
    }

    /**
     * Last step of every successful login; each path through it finishes the screen.
     */
    private void saveDevCode() {
        String key = "regId";
        String devCode = SharedHelper.get(key, LoginActivity.this);
        // Without a stored push registration id there is nothing to register, so the screen closes
        // right away.
        if(StringUtil.isEmpty(devCode)) {
            finish();
            return;
        }
        String provinceId = SharedHelper.get("provinceId", LoginActivity.this);
        UserInfo userInfo = UserUtil.getUserInfo(LoginActivity.this);
        String url = "https://api.service.example:4443/app/user/saveDevCode.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("devCode", devCode);
        // provinceId and userId are sent only when they are present, so the request may carry just
        // devCode and devType.
        params.put("devType", "2");
        if(!StringUtil.isEmpty(provinceId)){
            params.put("provinceId", provinceId);
        }
        if(userInfo != null && userInfo.getUser() != null){
            params.put("userId", userInfo.getUser().getId().toString());
        }

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                finish();
            }

            @Override
            public void onResponse(ResponseMessage message) {
                if(message.getStatus()){
                    // The flag is set only when the server accepts; the screen finishes on errors
                    // too, so login never waits on this call.
                    SharedHelper.set("isSaveDevCode", "true", LoginActivity.this);
                }
                finish();
            }
        }, params);

    }

}
