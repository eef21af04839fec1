/*
 * Lets a logged-in user bind a phone number and set a login password, then closes. onCreate fills
 * in the stored login account and reads accountType from the intent. It then calls checkCanBind,
 * which either blocks the screen with a dialog or asks the server whether a promotion applies and,
 * if so, sets addVipAfterBinding. Sending a code first checks with the server that the number is
 * not already taken, while binding posts phone, code and password after local checks.
 * addVipAfterBinding and accountType together decide what back does: plain finish, a
 * confirm-to-give-up dialog, or a logout.
 */
package com.evvinix.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import myview.IosDialog;

import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class BindingPhoneActivity extends FragmentActivity {
    private EditText groupIdNumberView;
    private EditText phoneNumberView;
    private EditText checkCodeView;
    private Button sendCheckCode;
    private String groupIdNumber;
    private TextView doBinding;
    private EditText passwordView;
    private EditText passwordCheckView;
    /**
     * Set only by checkCanBind's server reply. Once true, leaving by the back key or goBack asks
     * for confirmation, and a successful bind shows a follow-up dialog before closing.
     */
    private boolean addVipAfterBinding = false;
    /**
     * Defaults to "0"; an intent extra of "1" hides the skip control and makes back offer only
     * logout instead of leaving.
     */
    private String accountType = "0";
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        groupIdNumberView = findViewById(R.id.group_id_number);
        phoneNumberView = findViewById(R.id.phone_number);
        checkCodeView = findViewById(R.id.check_code);
        sendCheckCode = findViewById(R.id.send_check_code);
        doBinding = findViewById(R.id.do_binding);
        passwordView = findViewById(R.id.password);
        passwordCheckView = findViewById(R.id.password_check);

        // Prefills the account field from the value saved under "loginAccount"; an empty or
        // missing value leaves the field as the layout has it.
        groupIdNumber = SharedHelper.get("loginAccount", getApplicationContext());
        if (!StringUtil.isEmpty(groupIdNumber)) {
            groupIdNumberView.setText(groupIdNumber);
        }

        Intent intent = getIntent();
        if (intent != null && !StringUtil.isEmpty(intent.getStringExtra("accountType"))) {
            accountType = intent.getStringExtra("accountType");
            if ("1".equals(accountType)) {
                findViewById(R.id.skip).setVisibility(View.GONE);
            }
        }
        // checkCanBind runs before the listeners are set, and its server reply arrives later, so
        // addVipAfterBinding can still be false if the user acts quickly.
        checkCanBind();
        initSysBar();
        initBgSize();
        initListener();
    }

    /**
     * Same font-scale pin as the help screens, so text ignores the system font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Returning false instead of calling super keeps the default back handling from closing the
     * screen while a dialog is shown. Other account types, or type "0" without the promotion, fall
     * through to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("0".equals(accountType)) {
                if (addVipAfterBinding) {
                    askVipDialog();
                    return false;
                }
            } else if ("1".equals(accountType)) {
                // Confirming logs out through loginOut; cancelling leaves the user on this screen.
                new IosDialog(this).setMessage("家长账号需绑定手机才能登录，确定要放弃绑定？").setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        loginOut();
                    }
                }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initListener() {
        sendCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = phoneNumberView.getText().toString();
                if (verifPhone(phoneStr)) {
                    isPhoneExist(phoneStr);
                }
            }
        });
        doBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = phoneNumberView.getText().toString();
                String codeStr = checkCodeView.getText().toString();
                String passwordStr = passwordView.getText().toString();
                String passwordCheckStr = passwordCheckView.getText().toString();
                // Checks run in this order and stop at the first failure, so only one toast and
                // focus change appear: phone first, then both passwords, then the SMS code.
                if (verifPhone(phoneStr) && verifPassword(passwordStr, passwordCheckStr) && verifMsgCode(codeStr)) {
                    doBinding(phoneStr, codeStr, passwordStr);
                }
            }
        });
    }

    /**
     * An empty message in the reply counts as success; any text is shown as a toast and the screen
     * stays open.
     */
    private void doBinding(String phoneStr, String codeStr, String passwordStr) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cellphone", phoneStr);
        params.put("msgCode", codeStr);
        params.put("loginPw", passwordStr);
        OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/user/binding.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(BindingPhoneActivity.this, "网络异常");
            }

            @Override
            public void onResponse(ResponseMessage response) {
                if (StringUtil.isEmpty(response.getMessage())) {
                    // With the promotion active, a non-cancelable dialog waits for confirmation,
                    // then refreshes the cached user info and closes whether that refresh succeeds
                    // or fails.
                    if (addVipAfterBinding) {
                        new IosDialog(BindingPhoneActivity.this).setMessage("恭喜您绑定手机号成功，我们将尽快联系您加入起风学府VIP会员！").setCancelable(false).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                UserUtil.refreshUserInfo(BindingPhoneActivity.this, new UserUtil.RequestCallback() {
                                    @Override
                                    public void success() {
                                        finish();
                                    }

                                    @Override
                                    public void fail() {
                                        finish();
                                    }
                                });
                            }
                        }).show();
                    } else {
                        finish();
                    }
                } else {
                    SysUtils.toastShort(BindingPhoneActivity.this, response.getMessage());
                }
            }
        }, params);
    }

    /**
     * Here a true status means the number is already in use, so the server message is shown and no
     * code is sent. Only a free number reaches UserUtil.sendCode, which also receives the send
     * button.
     */
    private void isPhoneExist(final String phoneStr) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cellphone", phoneStr);
        OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/user/isPhoneExist.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(BindingPhoneActivity.this, "请求失败，请检查您的网络");
            }

            @Override
            public void onResponse(ResponseMessage response) {
                boolean isExist = response.getStatus();
                if (isExist) {
                    SysUtils.toastShort(BindingPhoneActivity.this, response.getMessage());
                } else {
                    UserUtil.sendCode(phoneStr, sendCheckCode, BindingPhoneActivity.this);
                }
            }
        }, params);
    }

    private void checkCanBind() {
        // Only a user whose mom type equals Constants.MomthType.MOM, or who has a teacher login,
        // may bind. Anyone else gets a non-cancelable dialog whose only button closes the screen.
        if (!UserUtil.getMomType(this).equals(Constants.MomthType.MOM) && !UserUtil.getTeacherLogin(this)) {
            new IosDialog(this).setMessage("请使用家长账号绑定手机").setCancelable(false).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    BindingPhoneActivity.this.finish();
                }
            }).show();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("actId", "100002");
            OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/activity/userActivity.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(ResponseMessage response) {
                    // A true status with a user who is not yet VIP turns on the promotion flag and
                    // shows its banner; the close button hides the banner but leaves the flag set.
                    if (response.getStatus()) {
                        if (!UserUtil.isVip(BindingPhoneActivity.this)) {
                            addVipAfterBinding = true;
                            findViewById(R.id.vip_activity).setVisibility(View.VISIBLE);
                            findViewById(R.id.close_alert).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    findViewById(R.id.vip_activity).setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            }, params);
        }
    }

    /**
     * Logs out on the server and, when it reports success, clears stored login data by login type.
     * That means the qqOpenid or wxOpenid entry for the QQ_LOGIN or WX_LOGIN type, or else the
     * saved password and user info. In every successful case authList is removed and isLogin is
     * set to "false" before closing.
     */
    private void loginOut() {
        OkHttpClientManager.getAsyn("https://www.app-host.example:4443/app/login/loginout.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                System.exit(0);
            }

            @Override
            public void onResponse(ResponseMessage response) {
                if (response.getStatus()) {
                    String loginType = SharedHelper.get("loginType", BindingPhoneActivity.this);
                    SharedHelper.set("isLogin", "false", BindingPhoneActivity.this);
                    if (loginType.equals(Constants.LoginType.QQ_LOGIN.getLoginType())) {
                        SharedHelper.remove("qqOpenid", BindingPhoneActivity.this);
                    } else if (loginType.equals(Constants.LoginType.WX_LOGIN.getLoginType())) {
                        SharedHelper.remove("wxOpenid", BindingPhoneActivity.this);
                    } else {
                        SharedHelper.remove("password", BindingPhoneActivity.this);
                        SharedHelper.remove("userInfo", BindingPhoneActivity.this);
                    }
                    SharedHelper.remove("authList", BindingPhoneActivity.this);
                    BindingPhoneActivity.this.finish();
                } else {
                    System.exit(0);
                }
            }
        });
    }

    /**
     * A translucent status bar lets the layout draw underneath it, so the fix_sys_bar view is
     * resized to the status bar height and painted with the default background to keep content
     * below the bar.
     */
    private void initSysBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //获取系统栏
        View barView = this.findViewById(R.id.fix_sys_bar);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        SysUtils.getStatusBarHeight(getApplicationContext()));
        params.gravity = Gravity.TOP;
        barView.setBackgroundColor(getResources().getColor(R.color.defaultBackground));
        barView.setLayoutParams(params);
    }

    /**
     * Sizes the background image from screen width: width is width / 2.1 and height is 1.2 times
     * that, truncated to int. On a 1080 px wide screen that gives 514 by 617.
     */
    private void initBgSize() {
        ImageView bg = findViewById(R.id.login_bg);
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        Double realWidth = width / 2.1;
        Double realHeight = realWidth * 1.2;
        layoutParams.width = realWidth.intValue();
        layoutParams.height = realHeight.intValue();
        bg.setLayoutParams(layoutParams);
    }

    /**
     * The phone field gets focus and a toast whenever StringUtil.isPhoneNumber rejects the input.
     */
    private boolean verifPhone(String phone) {
        boolean isPhoneNumber = StringUtil.isPhoneNumber(phone);
        if (!isPhoneNumber) {
            phoneNumberView.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请输入正确的手机号码");
        }
        return isPhoneNumber;
    }

    private boolean verifMsgCode(String msgCode) {
        boolean isMsgCode = false;
        if (!StringUtil.isEmpty(msgCode)) {
            isMsgCode = true;
        } else {
            SysUtils.toastShort(getApplicationContext(), "请输入短信验证码");
            checkCodeView.requestFocus();
        }
        return isMsgCode;
    }

    /**
     * Accepts a password of 6 to 18 characters inclusive that equals its confirmation. For
     * example, "abc12" fails on length before the confirmation is checked, and an empty
     * confirmation gets a different toast from a mismatched one.
     */
    private boolean verifPassword(String password, String passwordCheck) {
        boolean isPassword = false;
        if (StringUtil.isEmpty(password) || password.length() < 6 || password.length() > 18) {

        } else {
            isPassword = true;
        }

        if (!isPassword) {
            passwordView.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请输入6-18位的密码");
        } else {
            if (StringUtil.isEmpty(passwordCheck)) {
                passwordCheckView.requestFocus();
                SysUtils.toastShort(getApplicationContext(), "请再次输入密码");
                isPassword = false;
            } else if (!password.equals(passwordCheck)) {
                passwordCheckView.requestFocus();
                SysUtils.toastShort(getApplicationContext(), "两次密码输入不一致");
                isPassword = false;
            }
        }

        return isPassword;
    }

    /**
     * Back button in the layout; with the promotion active it asks first, otherwise it closes at
     * once.
     */
    public void goBack(View view) {
        if (addVipAfterBinding) {
            askVipDialog();
        } else {
            finish();
        }
    }

    /**
     * Confirming closes the screen and gives up the promotion; cancelling keeps the user here with
     * the flag unchanged.
     */
    private void askVipDialog() {
        new IosDialog(this).setMessage("确定放弃赠送的价值599的起风学府VIP会员？").setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                BindingPhoneActivity.this.finish();
            }
        }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}
