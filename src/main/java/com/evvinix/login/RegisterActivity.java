/*
 * Creates a phone-number account for a chosen province. The stored province id and name are loaded
 * from shared preferences on start. The province list is fetched from the server in the
 * background, and picking a province updates the fields and posts the choice right away. Sending a
 * code first asks the server whether the phone is already registered. Registering checks the
 * inputs, asks the user to confirm the province, then posts the form. On success it saves the
 * login details, opens CompleteInfoActivity and closes LoginActivity, and saveDevCode finally
 * closes this screen.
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
import bean.user.ExtUser;
import bean.user.UserInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IosDialog;

import utils.IntentUtils;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class RegisterActivity extends FragmentActivity {

    private EditText phoneNumber;
    private EditText password;
    private EditText checkCode;
    private Button sendCheckCode;
    private TextView doRegister;
    private TextView placeView;

    /**
     * addrList and addrName line up index by index, and currentItem is an index into both; it
     * starts at 0 until a loaded list or a user choice changes it.
     */
    private List<SysAddr> addrList;
    private String[] addrName;
    private int currentItem = 0;

    /**
     * Stays null until initPlace restores it or the user picks a province; verifPlace uses null to
     * mean no province is chosen.
     */
    private Long provinceId;
    private String provinceName;
    private KProgressHUD loadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phoneNumber = findViewById(R.id.phone_number);
        password = findViewById(R.id.password);
        checkCode = findViewById(R.id.check_code);
        sendCheckCode = findViewById(R.id.send_check_code);
        doRegister = findViewById(R.id.do_register);
        placeView = findViewById(R.id.place);
        // initPlace runs before getPlace, so a stored provinceId is already set when the list
        // arrives and can be matched to its entry.
        initPlace();
        initListener();
        getPlace();
        initSysBar();
        initBgSize();

    }


    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // The check skips updateConfiguration when the scale is already 1.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void initPlace() {
        String id = SharedHelper.get("provinceId", this);
        String name = SharedHelper.get("provinceName", this);
        if (!StringUtil.isEmpty(id)) {
            // A stored id that is not a number makes parseLong throw NumberFormatException here.
            provinceId = Long.parseLong(id);
        }
        if (!StringUtil.isEmpty(name)) {
            provinceName = name;
            placeView.setText(provinceName);
        }
    }

    private void initListener() {
        doRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = phoneNumber.getText().toString();
                final String psw = password.getText().toString();
                final String msgCode = checkCode.getText().toString();
                // The && chain stops at the first failing check, so only one toast shows and one
                // field takes focus, in this order: place, phone, password, code.
                if (verifPlace() && verifPhone(phone) && checkPassword(psw) && verifMsgCode(msgCode)) {
                    new IosDialog(RegisterActivity.this)
                            .setMessage("当前选择的地区为 " + provinceName + " ，注册之后无法更改，请确认无误")
                            .setPositiveButton("确认无误", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    // The request is sent only after the user confirms, because
                                    // the province cannot be changed once registered; the negative
                                    // button just closes the dialog.
                                    doRegister(phone, psw, msgCode);
                                }
                            })
                            .setNegativeButton("返回修改", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                }
            }
        });

        sendCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = phoneNumber.getText().toString();
                if (verifPhone(phone)) {
                    // The phone format is checked locally before the server is asked whether the
                    // number exists.
                    isPhoneExist(phone);
                }
            }
        });

        placeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the list has not arrived yet, because it is still loading or the first fetch
                // failed, a tap starts a new fetch instead of opening the dialog, and the user has
                // to tap again.
                if (addrList == null) {
                    getPlace();
                    return;
                }
                new AlertDialog.Builder(RegisterActivity.this)
                        .setTitle("请选择地区")
                        .setCancelable(true)
                        .setSingleChoiceItems(addrName, currentItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int index) {
                                currentItem = index;
                                provinceName = addrList.get(currentItem).getName();
                                provinceId = addrList.get(currentItem).getId();
                                placeView.setText(provinceName);
                                dialogInterface.dismiss();
                                // The new choice is posted at once; a failure is only printed and
                                // the local selection stays.
                                setProvince(provinceId);
                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.rule1).setOnClickListener(view -> IntentUtils.toUrl("file:///android_asset/one.html", this));
        findViewById(R.id.rule2).setOnClickListener(view -> IntentUtils.toUrl("file:///android_asset/two.html", this));
    }


    private void getPlace() {
        OkHttpClientManager.getAsyn("https://api.app-service.example:4443/app/sys/getProvince.do", new OkHttpClientManager.ResultCallback<List<SysAddr>>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(RegisterActivity.this, "请求失败，请检查您的网络");
            }

            @Override
            public void onResponse(List<SysAddr> response) {
                // Builds the name array to match the response and points currentItem at the entry
                // whose id equals provinceId. For example, ids [11, 12, 13] with provinceId 12
                // give currentItem 1. If no id matches, currentItem keeps its earlier value.
                addrName = new String[response.size()];
                addrList = response;
                int j = 0;
                for (SysAddr addr : response) {
                    addrName[j] = addr.getName();
                    if (addr.getId().equals(provinceId)) {
                        currentItem = j;
                    }
                    j++;
                }
            }
        });
    }

    /**
     * Fire-and-forget: the response is ignored and errors are only printed.
     */
    private void setProvince(Long provinceId) {
        Map<String, String> params = new HashMap<>();
        params.put("provinceId", provinceId.toString());
        OkHttpClientManager.postAsyn("https://api.app-service.example:4443/app/sys/setProvince.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage response) {
            }
        }, params);
    }

    private void isPhoneExist(final String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phone);
        OkHttpClientManager.postAsyn("https://api.app-service.example:4443/app/user/isPhoneExist.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(RegisterActivity.this, "请求失败，请检查您的网络");
            }

            @Override
            public void onResponse(ResponseMessage response) {
                // A true status means the number is already registered, so the server's message is
                // shown and no code is sent.
                if (response.getStatus()) {
                    SysUtils.toastShort(RegisterActivity.this, response.getMessage());
                } else {
                    //可进行发送验证码
                    UserUtil.sendCode(phone, sendCheckCode, RegisterActivity.this);
                }
            }
        }, params);
    }

    private void doRegister(final String phone, final String password, final String checkCode) {
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phone);
        params.put("loginPw", password);
        params.put("msgCode", checkCode);
        // provinceId is not null here, because verifPlace passed before the confirm dialog.
        params.put("provinceId", provinceId.toString());
        // The HUD is kept in a field so both callbacks can dismiss it; it is cancellable, so the
        // user can hide it before the response arrives.
        loadingView = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在注册")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();

        OkHttpClientManager.postAsyn("https://api.app-service.example:4443/app/user/addUser.do", new OkHttpClientManager.ResultCallback<ResponseMessage<ExtUser>>() {
            @Override
            public void onError(Request request, Exception e) {
                loadingView.dismiss();
                SysUtils.toastShort(RegisterActivity.this, "注册失败，请重试");
            }

            @Override
            public void onResponse(ResponseMessage<ExtUser> response) {
                loadingView.dismiss();
                // Runs on every response, whether the registration succeeded or failed.
                UserUtil.refreshBtnAuth(RegisterActivity.this);
                if (response.getStatus()) {
                    // These saved values make the app treat the user as logged in by phone, and
                    // they keep the province that initPlace reads next time.
                    SharedHelper.set("loginType", Constants.LoginType.PHONE_LOGIN.getLoginType(), RegisterActivity.this);
                    SharedHelper.set("isLogin", "true", RegisterActivity.this);
                    SharedHelper.set("cellphone", phone, RegisterActivity.this);
                    SharedHelper.set("password", password, RegisterActivity.this);
                    SharedHelper.set("provinceId", provinceId.toString(), RegisterActivity.this);
                    SharedHelper.set("provinceName", provinceName, RegisterActivity.this);
                    Intent intent = new Intent(RegisterActivity.this, CompleteInfoActivity.class);
                    // response.getObject() has to carry the new user, whose id
                    // CompleteInfoActivity receives as a string.
                    intent.putExtra("userId", response.getObject().getId().toString());
                    intent.putExtra("provinceId", provinceId.toString());
                    startActivity(intent);
                    if (LoginActivity.activity != null) {
                        // LoginActivity.activity is a static reference; the null check covers the
                        // case where no login screen is open.
                        LoginActivity.activity.finish();
                    }
                    // saveDevCode is what closes this activity after a successful registration.
                    saveDevCode();
                } else {
                    SysUtils.toastShort(RegisterActivity.this, response.getMessage());
                }
            }
        }, params);
    }

    private void saveDevCode() {
        // With no stored regId there is nothing to send, so the activity closes right away.
        String devCode = SharedHelper.get("regId", this);
        if (StringUtil.isEmpty(devCode)) {
            finish();
            return;
        }
        // Reads back the provinceId saved just before, and sends it only if it is not empty.
        String provinceId = SharedHelper.get("provinceId", this);
        UserInfo userInfo = UserUtil.getUserInfo(this);
        Map<String, String> params = new HashMap<>();
        params.put("devCode", devCode);
        params.put("devType", "2");
        if (!StringUtil.isEmpty(provinceId)) {
            params.put("provinceId", provinceId);
        }
        // userId is added only when UserUtil returns a user; otherwise the device code is posted
        // without it.
        if (userInfo != null && userInfo.getUser() != null) {
            params.put("userId", userInfo.getUser().getId().toString());
        }
        OkHttpClientManager.postAsyn("https://api.app-service.example:4443/app/user/saveDevCode.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                finish();
            }

            @Override
            public void onResponse(ResponseMessage response) {
                if (response.getStatus()) {
                    // The isSaveDevCode flag is set only when the status is true, but the activity
                    // closes in every outcome.
                    SharedHelper.set("isSaveDevCode", "true", RegisterActivity.this);
                }
                finish();
            }
        }, params);
    }

    private void initSysBar() {
        // With a translucent status bar, the layout would run under it; the spacer below is sized
        // to the status bar height and colored to fill that gap.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View fixSysBarView = findViewById(R.id.fix_sys_bar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SysUtils.getStatusBarHeight(this));
        lp.gravity = Gravity.TOP;
        fixSysBarView.setBackgroundColor(getResources().getColor(R.color.defaultBackground));
        fixSysBarView.setLayoutParams(lp);
    }

    private void initBgSize() {
        ImageView bgView = findViewById(R.id.login_bg);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        ViewGroup.LayoutParams lp = bgView.getLayoutParams();
        // For example, a 1000 px wide screen gives 555.55, which intValue truncates to a 555 x 555
        // image.
        Double heightPixels = (double) widthPixels / 1.8;//背景图宽高均取屏幕宽度的1/1.8
        lp.width = heightPixels.intValue();
        lp.height = heightPixels.intValue();
        bgView.setLayoutParams(lp);
    }

    /**
     * Shows a toast and focuses the phone field when the number fails StringUtil.isPhoneNumber.
     */
    private boolean verifPhone(String phone) {
        boolean isPhone = StringUtil.isPhoneNumber(phone);
        if (!isPhone) {
            this.phoneNumber.requestFocus();
            SysUtils.toastShort(this, "请填写正确的手机号码");
        }
        return isPhone;
    }

    /**
     * Turns StringUtil's result code into a toast and focus on the password field; any code other
     * than the two errors counts as valid.
     */
    private boolean checkPassword(String password) {
        int check = StringUtil.checkPassword(password);
        if (check == StringUtil.LENGTH_ERROR) {
            this.password.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请输入8-12位的密码");
            return false;
        } else if (check == StringUtil.SIMPLE_ERROR) {
            this.password.requestFocus();
            SysUtils.toastLong(getApplicationContext(), "密码过于简单，建议至少包含数字、大写字母、小写字母、特殊符号中的3种字符");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks only that the code is not empty; the server checks whether it is correct.
     */
    private boolean verifMsgCode(String code) {
        if (StringUtil.isEmpty(code)) {
            SysUtils.toastShort(this, "请输入短信验证码");
            this.checkCode.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fails only while provinceId is null; provinceName is not checked.
     */
    private boolean verifPlace() {
        if (provinceId == null) {
            SysUtils.toastShort(this, "请选择地区");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Closes the screen without registering.
     */
    public void goBack(View view) {
        finish();
    }
}
