/*
 * Binds a phone number to an account that arrived through an external login. It reads the external
 * identity from the launching intent and loads a province list from the server. The user picks a
 * province, and each pick is posted at once. The user also requests an SMS code, then submits
 * phone, code and province together. The listeners and network callbacks share the provinceId,
 * phone and msgCode fields. On a successful binding the returned user is stored in shared
 * preferences as logged in, and the activity finishes with an extra "status" set to true.
 */
package com.evvinix.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.SysAddr;
import bean.result.ResponseMessage;
import bean.user.UserInfo;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class BindingPhoneOauthActivity extends FragmentActivity {

    //获取控件
    private EditText phoneNumberView;
    private EditText checkCodeView;
    private Button sendCheckCode;
    private TextView doBinding;
    private TextView placeView;

    // 缓存字段
    private String openid;
    private String nickName;
    private String headImgUrl;
    private String phone;
    private String bindType;
    private String msgCode;
    private String unionid;
    /**
     * Stays null until the user picks a province in the dialog; verifPlace blocks binding while it
     * is null, which doBinding relies on when it calls toString on it.
     */
    private Long provinceId;
    private String provinceName;
    private List<SysAddr> addrList;
    /**
     * Holds the names of addrList in the same order, so one index picks both the dialog label and
     * the matching SysAddr.
     */
    private String[] addrName;
    /**
     * Index of the preselected dialog entry; it starts at 0, so the first province is highlighted
     * until one is chosen.
     */
    private int currentItem = 0;

    private static final String SETPROVINCE = "https://api.server.example:4443/app/sys/setProvince.do";
    private static final String DOBINDING = "https://api.server.example:4443/app/login/bindUser4OauthLogin.do";
    private static final String GETPROVINCE = "https://api.server.example:4443/app/sys/getProvince.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone_oauth);

        phoneNumberView = (EditText) findViewById(R.id.phone_number);
        checkCodeView = (EditText) findViewById(R.id.check_code);
        sendCheckCode = (Button) findViewById(R.id.send_check_code);
        doBinding = (TextView) findViewById(R.id.do_binding);
        placeView = (TextView) findViewById(R.id.place);


        getPlace();
        initParams();

        //设置系统栏
        initSysBar();

        //设置图片尺寸
        initBgSize();

        initListener();

    }

    /**
     * Pins fontScale to 1.0 so the system font-size setting never enlarges this screen; for
     * example, a user scale of 1.3 is reset to 1.0 before the resources are returned. Every lookup
     * in this class, including the colour in initSysBar, goes through this override.
     */
    @Override
    public Resources getResources() {
        // 字体大小不随系统的变化而变化
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     *  初始第三方登录参数
     */
    private void initParams() {
        // Any extra that is absent is read as null; doBinding sends openid and bindType as they
        // are and drops the optional ones when empty.
        Intent intent = this.getIntent();
        if (null != intent) {
            openid = intent.getStringExtra("openid");
            nickName = intent.getStringExtra("nickName");
            headImgUrl = intent.getStringExtra("headImgUrl");
            bindType = intent.getStringExtra("bindType");
            unionid = intent.getStringExtra("unionid");
        }
    }

    private void initListener() {

        // 发送验证码
        sendCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phoneNumberView.getText().toString();
                // The code is requested only for a number that passes validation; the button is
                // handed to UserUtil together with the number.
                if (verifPhone(phoneNumber)) {
                    UserUtil.sendCode(phoneNumber, sendCheckCode, BindingPhoneOauthActivity.this);
                }
            }
        });


        doBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values go into fields because doBinding builds its request from the fields,
                // not from the views.
                phone = phoneNumberView.getText().toString();
                msgCode = checkCodeView.getText().toString();

                // The checks short-circuit, so only the first failing check shows its toast and
                // moves focus; province is checked last.
                if (verifPhone(phone) && verifMsgCode(msgCode) && verifPlace(provinceId)) {
                    doBinding();
                }
            }

        });
    }

    /**
     * 初始化地区选择器
     */
    private void initPlaceView() {
        View.OnClickListener mMapListener = new View.OnClickListener() {
            public void onClick(View pView) {
                // The dialog is rebuilt on each tap and preselects currentItem, so the last choice
                // is shown as checked.
                new AlertDialog.Builder(BindingPhoneOauthActivity.this).setTitle("请选择地区").setCancelable(true)
                        .setSingleChoiceItems(addrName, currentItem, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A choice updates the index, the name, the id and the label, then
                                // posts the province to the server right away, separately from the
                                // binding request.
                                currentItem = which;
                                provinceName = addrList.get(currentItem).getName();
                                provinceId = addrList.get(currentItem).getId();
                                placeView.setText(provinceName);
                                dialog.dismiss();
                                setProvince(provinceId);
                            }
                        }).show();
            }
        };
        placeView.setOnClickListener(mMapListener);
    }

    /**
     * 获取省份列表
     */
    private void getPlace() {
        OkHttpClientManager.getAsyn(GETPROVINCE, new OkHttpClientManager.ResultCallback<List<SysAddr>>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(getApplicationContext(), "网络异常");
                // After a failure, a tap on the place view first removes this listener and then
                // retries. Further taps therefore do nothing until the new request succeeds and
                // installs the selector, or fails and installs this retry listener again.
                placeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        placeView.setOnClickListener(null);
                        getPlace();
                    }
                });
            }

            @Override
            public void onResponse(List<SysAddr> response) {
                // Fills the name array in list order and moves currentItem to the entry whose id
                // equals the current provinceId.
                addrName = new String[response.size()];
                addrList = response;
                int i = 0;
                for (SysAddr sysAddr : response) {
                    addrName[i] = sysAddr.getName();
                    if (sysAddr.getId().equals(BindingPhoneOauthActivity.this.provinceId)) {
                        currentItem = i;
                    }
                    i++;
                }

                // The place view gets its selector listener only here. If the request fails, onError
                // shows a message and a tap on the place view requests the list again.
                initPlaceView();
            }
        });
    }

    /**
     * 提交所选省份
     * @param provinceId
     */
    private void setProvince(Long provinceId) {
        String url = SETPROVINCE;
        Map<String, String> map = new HashMap<>();
        map.put("provinceId", provinceId.toString());
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage responseMessage) {

            }
        }, map);
    }

    private void doBinding() {
        String url = DOBINDING;
        Map<String, String> map = new HashMap<>();
        map.put("cellPhone", phone);
        map.put("msgCode", msgCode);
        map.put("openid", openid);
        map.put("loginType", bindType);
        // The value is non-null here because the click handler calls this method only after
        // verifPlace passes.
        map.put("provinceId",provinceId.toString());
        // The optional profile fields are sent only when they are non-empty.
        if (!StringUtil.isEmpty(nickName))
        map.put("nickName", nickName);
        if (!StringUtil.isEmpty(headImgUrl))
        map.put("headImgUrl", headImgUrl);
        if (!StringUtil.isEmpty(unionid))
        map.put("unionid", unionid);


        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<UserInfo>() {

            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(getApplicationContext(), "网络异常");
            }

            @Override
            public void onResponse(UserInfo response) {

                // The server message is toasted whether binding succeeded or not; only success
                // stores data and closes the screen.
                SysUtils.toastShort(BindingPhoneOauthActivity.this, response.getMessage());

                if (response.getStatus()) {

                        SharedHelper.set("userInfo", new Gson().toJson(response), getApplicationContext());
                        SharedHelper.set("isLogin", "true", getApplicationContext());
                        // A bindType of "1" maps to one login-type constant, and any other value,
                        // null included, maps to the other.
                        SharedHelper.set("loginType", ("1".equals(bindType) ? Constants.LoginType.QQ_LOGIN : Constants.LoginType.WX_LOGIN).getLoginType(), getApplicationContext());
                        SharedHelper.set("mom_type", response.getUser().getMomType().toString(), getApplicationContext());
                        SharedHelper.set("provinceId", response.getExtUser().getProvinceId().toString(), getApplicationContext());
                        SharedHelper.set("provinceName", response.getAreaShow(), getApplicationContext());

                    Intent intent = new Intent();
                    intent.putExtra("status", true);
                    // Result code 0 has the same value as Activity.RESULT_CANCELED, so the caller
                    // can tell success only from the "status" extra.
                    BindingPhoneOauthActivity.this.setResult(0, intent);
                    BindingPhoneOauthActivity.this.finish();
                }
            }

        }, map);
    }

    /**
     * 设置系统栏
     */
    private void initSysBar() {
        // A translucent status bar lets content draw underneath it, so the fix_sys_bar view is
        // given exactly the status bar height to fill that gap.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View fixSysBar = (View) findViewById(R.id.fix_sys_bar);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SysUtils.getStatusBarHeight(getApplicationContext()));
        mParam.gravity = Gravity.TOP;
        fixSysBar.setBackgroundColor(getResources().getColor(R.color.defaultBackground));
        fixSysBar.setLayoutParams(mParam);
    }

    /**
     * 设置背景尺寸
     */
    private void initBgSize() {

        ImageView loginBg = (ImageView) findViewById(R.id.login_bg);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = loginBg.getLayoutParams();
        // The background is a square whose side is the screen width divided by 1.8; for example,
        // 1080 px gives 600 px.
        params.width = (int) (width / 1.8D);
        params.height = (int) (width / 1.8D);

        loginBg.setLayoutParams(params);
    }

    /**
     * 验证手机号
     */
    private boolean verifPhone(String phoneNumber) {
        // An invalid number also moves focus to the phone field and shows a toast, so callers only
        // need the boolean.
        boolean isPhoneNumber = StringUtil.isPhoneNumber(phoneNumber);
        if (!isPhoneNumber) {
            phoneNumberView.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请输入正确的手机号码");
        }
        return isPhoneNumber;
    }

    /**
     * 验证短信验证码
     */
    private boolean verifMsgCode(String msgCode) {
        if (StringUtil.isEmpty(msgCode)) {
            SysUtils.toastShort(getApplicationContext(), "请输入短信验证码");
            checkCodeView.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    private boolean verifPlace(Long code) {
        if (code == null) {
            SysUtils.toastShort(this, "请选择地区");
            return false;
        } else {
            return true;
        }
    }
    // 返回
    public void goBack(View view) {
        finish();
    }
}
