/*
 * Binds a cellphone number to the signed-in account with an SMS code. onCreate finds the views.
 * initView then fills the account row and the current number from cached user info, decides
 * whether a new password is required, and asks the server whether a bind-for-VIP activity applies.
 * The send-code button checks the number's format and asks the server about it before a code is
 * sent. The save button validates the fields in order and posts the binding. The needPassword and
 * addVipAfterBinding flags, both set during initView, steer the later save path and its success
 * message.
 */
package com.evvinix.setting;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;
import bean.user.ExtUser;
import bean.user.SysUser;
import bean.user.UserInfo;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import myview.IosDialog;

import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class SettingPhoneActivity extends FragmentActivity {
    private TextView groupIdNumberView;
    private EditText phoneNumberView, checkCodeView, passwordView, passwordCheckView;
    private Button sendCheckCode;
    private TextView doSaveBtn;

    /**
     * First read from UserUtil in onCreate, then replaced in initView by the cached SysUser's
     * value when one exists.
     */
    private Integer useLogin;
    /**
     * needPassword becomes true only when no cellphone is on record, so the bind request must also
     * set a login password. addVipAfterBinding is set only by the asynchronous activity check, so
     * a save answered before that reply arrives still sees false.
     */
    private boolean needPassword = false, addVipAfterBinding = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_phone);

        groupIdNumberView = (TextView) findViewById(R.id.group_id_number);
        phoneNumberView = (EditText) findViewById(R.id.phone_number);
        sendCheckCode = (Button) findViewById(R.id.send_check_code);
        checkCodeView = (EditText) findViewById(R.id.check_code);
        doSaveBtn = (TextView) findViewById(R.id.do_save);
        passwordView = (EditText) findViewById(R.id.password);
        passwordCheckView = (EditText) findViewById(R.id.password_check);

        // Read before initView, because initView may overwrite it from the cached user.
        useLogin = UserUtil.getUseLogin(this);
        initView();

        initListener();

        // 设置状态栏颜色
        SysUtils.statusBarColor(this);
    }

    /**
     * 防止配置字体大小
     */
    @Override
    public Resources getResources() {
        // Forcing fontScale back to 1 keeps text at the designed size whatever the system font
        // setting is. For example, a system scale of 1.3 is reset to 1, and updateConfiguration
        // runs only when the scale actually differs.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void initView() {
        UserInfo userInfo = UserUtil.getUserInfo(this);
        if (userInfo != null) {
            // 账号显示
            if (userInfo.getUser() != null) {
                SysUser user = userInfo.getUser();
                useLogin = user.getUseLogin();
                // The account row is shown only for this login type. Teacher logins display
                // loginAccount, and every other login displays momAccount.
                if (useLogin == Constants.UseLogin.CPM) {
                    if (UserUtil.getTeacherLogin(SettingPhoneActivity.this)) {
                        groupIdNumberView.setText(user.getLoginAccount());
                    } else {
                        groupIdNumberView.setText(user.getMomAccount());
                    }
                    groupIdNumberView.setVisibility(View.VISIBLE);
                }
            }

            // 手机号查询
            if (userInfo.getExtUser() != null) {
                ExtUser extUser = userInfo.getExtUser();
                phoneNumberView.setText(extUser.getCellphone());
                // 未绑定手机号时需要设置密码
                if (StringUtil.isEmpty(extUser.getCellphone())) {
                    passwordView.setVisibility(View.VISIBLE);
                    passwordCheckView.setVisibility(View.VISIBLE);
                    needPassword = true;
                }
            } else {
                passwordView.setVisibility(View.VISIBLE);
                passwordCheckView.setVisibility(View.VISIBLE);
                needPassword = true;
            }
        }

        // 判断是否存在绑定手机后赠送VIP的活动
        Map<String, String> params = new HashMap<String, String>();
        params.put("actId", "100002");
        OkHttpClientManager.postAsyn("https://app-server.example:4443/app/activity/userActivity.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure is only logged, so the banner stays hidden and addVipAfterBinding
                // stays false.
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage response) {
                // The banner is shown only when the server reports the activity as active and the
                // current user is not already a VIP.
                if (response.getStatus() && !UserUtil.isVip(SettingPhoneActivity.this)) {
                    addVipAfterBinding = true;

                    findViewById(R.id.vip_activity).setVisibility(View.VISIBLE);
                    // Closing only hides the banner. The flag stays true, so the success dialog
                    // still appears after binding.
                    findViewById(R.id.close_alert).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.vip_activity).setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, params);
    }

    private void initListener() {
        sendCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneStr = phoneNumberView.getText().toString();
                // 验证手机号
                boolean phone = verifPhone(phoneStr);
                if (phone) {
                    isPhoneExist(phoneStr);
                }
            }
        });

        doSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneStr = phoneNumberView.getText().toString();
                String msgCode = checkCodeView.getText().toString();
                // needPassword picks between two validation chains. Because && short-circuits,
                // only the first failing field shows its toast and takes focus.
                if (needPassword) {
                    String password = passwordView.getText().toString();
                    String passwordCheck = passwordCheckView.getText().toString();
                    if (verifPhone(phoneStr) && verifMsgCode(msgCode) && verifPassword(password, passwordCheck)) {
                        doBinding(phoneStr, msgCode, password);
                    }
                } else {
                    // 验证手机号
                    if (verifPhone(phoneStr) && verifMsgCode(msgCode)) {
                        // Passing null makes doBinding leave the loginPw parameter out of the
                        // request.
                        doBinding(phoneStr, msgCode, null);
                    }
                }
            }
        });
    }

    /**
     * 验证手机号码是否存在
     */
    private void isPhoneExist(final String phoneStr) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cellphone", phoneStr);
        OkHttpClientManager.postAsyn("https://app-server.example:4443/app/user/isPhoneExist.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(SettingPhoneActivity.this, "请求失败，请检查您的网络");
            }

            @Override
            public void onResponse(ResponseMessage response) {
                // A true status shows the server's message and sends no code. Only a false status
                // goes on to request an SMS code.
                if (response.getStatus()) {
                    SysUtils.toastShort(SettingPhoneActivity.this, response.getMessage());
                } else {
                    // The format is checked again before UserUtil.sendCode, which also receives
                    // the send button.
                    boolean phone = verifPhone(phoneStr);
                    if (phone) {
                        UserUtil.sendCode(phoneStr, sendCheckCode, SettingPhoneActivity.this);
                    }
                }
            }
        }, params);
    }

    /**
     * 绑定手机
     */
    private void doBinding(String phoneStr, String msgCode, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cellphone", phoneStr);
        params.put("msgCode", msgCode);
        // The password is included only when it is non-empty, so the no-password path sends just
        // the number and the code.
        if (!StringUtil.isEmpty(password))
            params.put("loginPw", password);
        OkHttpClientManager.postAsyn("https://app-server.example:4443/app/user/binding.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(getApplicationContext(), "网络异常");
            }

            @Override
            public void onResponse(ResponseMessage response) {
                // Any non-empty message is shown instead of the success flow. Only an empty
                // message counts as a successful binding.
                if (!StringUtil.isEmpty(response.getMessage())) {
                    SysUtils.toastShort(getApplicationContext(), response.getMessage());
                } else {
                    if (addVipAfterBinding) {
                        // The dialog cannot be cancelled, so the user must press confirm, and the
                        // success toast appears only after that press.
                        new IosDialog(SettingPhoneActivity.this).setMessage("恭喜您绑定手机号成功，我们将尽快联系您加入示例书院VIP会员！")
                                .setCancelable(false)
                                .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SysUtils.toastShort(getApplicationContext(), "绑定成功");
                                    }
                                })
                                .show();
                    } else {
                        SysUtils.toastShort(getApplicationContext(), "绑定成功");
                    }
                }
                // User info is refreshed after every server response, whether or not a message
                // came back.
                UserUtil.refreshUserInfo(SettingPhoneActivity.this);
            }
        }, params);
    }

    /**
     * An empty code stops the save with a toast and moves focus to the code field. No other format
     * rule is applied here.
     */
    private boolean verifMsgCode(String msgCode) {
        if (StringUtil.isEmpty(msgCode)) {
            SysUtils.toastShort(getApplicationContext(), "请输入短信验证码");
            checkCodeView.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 验证密码
     */
    private boolean verifPassword(String password, String passwordCheck) {
        boolean check = false;
        // The length bounds are inclusive. Lengths 6 and 18 pass, while 5 and 19 fall into the
        // empty branch and keep check false.
        if (StringUtil.isEmpty(password) || password.length() < 6 || password.length() > 18) {
        } else {
            check = true;
        }
        if (!check) {
            passwordView.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请输入6-18位的密码");
        } else {
            // The confirmation is examined only once the first password is valid. An empty
            // confirmation and a mismatch get separate messages, and both move focus to the
            // confirmation field.
            if (StringUtil.isEmpty(passwordCheck)) {
                check = false;
                passwordCheckView.requestFocus();
                SysUtils.toastShort(getApplicationContext(), "请再次输入密码");
            } else if (!password.equals(passwordCheck)) {
                check = false;
                passwordCheckView.requestFocus();
                SysUtils.toastShort(getApplicationContext(), "两次密码输入不一致");
            }
        }
        return check;
    }

    /**
     * 验证手机号
     */
    private boolean verifPhone(String phoneStr) {
        // The format rule itself lives in StringUtil.isPhoneNumber. On failure, focus returns to
        // the phone field along with a toast.
        boolean phoneNumber = StringUtil.isPhoneNumber(phoneStr);
        if (!phoneNumber) {
            phoneNumberView.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请输入正确的手机号码");
        }
        return phoneNumber;
    }

    /**
     * OnClick返回
     */
    public void goBack(View view) {
        // Public with a single View parameter, the signature Android requires for a method named
        // in a layout onClick attribute. It closes the screen without saving anything.
        finish();
    }
}
