/*
 * Resets a password using a phone number, an SMS code and a new password, plus an account number
 * when the "type" extra is "cpm". That extra decides whether the account row is shown and which
 * checks run before posting. The phone and account fields can be prefilled from the intent. Here
 * the send-code button calls UserUtil.sendCode as soon as the format is valid, with no check on
 * whether the number exists. The reset counts as successful only when the server returns an empty
 * message.
 */
package com.evvinix.login;

import android.app.Activity;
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

import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.HashMap;
import java.util.Map;

import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class ResetPasswordActivity extends Activity {
    private LinearLayout groupIdNumberGroup;
    private EditText groupIdNumberView;
    private EditText phoneNumberView;
    private EditText checkCodeView;
    private Button sendCheckCode;
    private EditText passwordView;
    private TextView doResetBtn;

    /**
     * Holds the "type" extra, read once in onCreate; only "cpm" and "portal" lead to a reset
     * request.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        groupIdNumberView = findViewById(R.id.group_id_number);
        phoneNumberView = findViewById(R.id.phone_number);
        checkCodeView = findViewById(R.id.check_code);
        sendCheckCode = findViewById(R.id.send_check_code);
        passwordView = findViewById(R.id.password);
        doResetBtn = findViewById(R.id.do_reset);
        groupIdNumberGroup = findViewById(R.id.group_id_number_group);
        // Callers must pass a "type" extra, because it is dereferenced straight away.
        type = getIntent().getStringExtra("type");
        // Only "cpm" shows the account row; for other types its visibility stays as the layout
        // sets it.
        if (type.equals("cpm")) {
            groupIdNumberGroup.setVisibility(View.VISIBLE);
        }

        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (!StringUtil.isEmpty(phoneNumber)) {
            phoneNumberView.setText(phoneNumber);
        }
        String groupIdNumber = getIntent().getStringExtra("groupIdNumber");
        if (!StringUtil.isEmpty(groupIdNumber)) {
            groupIdNumberView.setText(groupIdNumber);
        }
        initSysBar();
        initBgSize();
        initListener();
    }


    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void initListener() {

        sendCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phoneNumber = phoneNumberView.getText().toString();
                if (verifPhone(phoneNumber)) {
                    // The code is sent without asking the server whether the phone is registered.
                    UserUtil.sendCode(phoneNumber, sendCheckCode, ResetPasswordActivity.this);
                }
            }
        });
        doResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phoneNumber = phoneNumberView.getText().toString();
                final String checkCode = checkCodeView.getText().toString();
                final String password = passwordView.getText().toString();
                // For "cpm" the checks stop at the first failure, in this order: account, phone,
                // code, password. A type that is neither "cpm" nor "portal" makes the button do
                // nothing.
                if (type.equals("cpm")) {
                    final String groupIdNumber = groupIdNumberView.getText().toString();
                    if (verifGroupIdNumber(groupIdNumber) && verifPhone(phoneNumber) && verifMsgCode(checkCode) && checkPassword(password)) {
                        doReset(groupIdNumber, phoneNumber, checkCode, password);
                    }
                } else if (type.equals("portal")) {
                    if (verifPhone(phoneNumber) && verifMsgCode(checkCode) && checkPassword(password)) {
                        // "portal" passes null for the account; doReset adds that parameter only
                        // when it is not empty.
                        doReset(null, phoneNumber, checkCode, password);
                    }
                }

            }
        });
    }

    private void doReset(final String groupIdNumber, final String phoneNumber, final String checkCode, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phoneNumber);
        params.put("msgCode", checkCode);
        params.put("password", password);
        if (!StringUtil.isEmpty(groupIdNumber)) {
            params.put("groupIdNumber", groupIdNumber);
        }
        OkHttpClientManager.postAsyn("https://api.app-service.example:4443/app/user/resetPsw.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                SysUtils.toastShort(ResetPasswordActivity.this, "重置密码失败");
            }

            @Override
            public void onResponse(ResponseMessage response) {
                // Success is judged by an empty message, not by a status flag. Any message is
                // shown as an error and the screen stays open so the user can fix the input.
                if (StringUtil.isEmpty(response.getMessage())) {
                    SysUtils.toastShort(ResetPasswordActivity.this, "重置密码成功");
                    finish();
                } else {
                    SysUtils.toastShort(getApplicationContext(), response.getMessage());
                }
            }
        }, params);
    }

    private void initSysBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View fixSysBarView = findViewById(R.id.fix_sys_bar);
        // The spacer matches the status bar height, so the translucent bar set above does not
        // cover the content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SysUtils.getStatusBarHeight(getApplicationContext()));
        lp.gravity = Gravity.TOP;
        fixSysBarView.setBackgroundColor(getResources().getColor(R.color.defaultBackground));
        fixSysBarView.setLayoutParams(lp);
    }

    private void initBgSize() {
        ImageView bgView = findViewById(R.id.login_bg);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        ViewGroup.LayoutParams lp = bgView.getLayoutParams();
        // For example, a 720 px wide screen gives exactly 400, so the image is 400 x 400.
        Double heightPixels = (double) widthPixels / 1.8;//背景图宽高均取屏幕宽度的1/1.8
        lp.width = heightPixels.intValue();
        lp.height = heightPixels.intValue();
        bgView.setLayoutParams(lp);
    }

    private boolean verifPhone(String phone) {
        boolean isPhone = StringUtil.isPhoneNumber(phone);
        if (!isPhone) {
            this.phoneNumberView.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请填写正确的手机号码");
        }
        return isPhone;
    }

    private boolean verifMsgCode(String code) {
        if (StringUtil.isEmpty(code)) {
            SysUtils.toastShort(getApplicationContext(), "请输入短信验证码");
            this.checkCodeView.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks only that the account is not empty; it is used only for the "cpm" type.
     */
    private boolean verifGroupIdNumber(String groupIdNumber) {
        if (StringUtil.isEmpty(groupIdNumber)) {
            SysUtils.toastShort(getApplicationContext(), "账号不能为空");
            this.groupIdNumberView.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the same rules and messages as registration; any result other than the two error codes
     * passes.
     */
    private boolean checkPassword(String password) {
        int check = StringUtil.checkPassword(password);
        if (check == StringUtil.LENGTH_ERROR) {
            this.passwordView.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请输入8-12位的密码");
            return false;
        } else if (check == StringUtil.SIMPLE_ERROR) {
            this.passwordView.requestFocus();
            SysUtils.toastLong(getApplicationContext(), "密码过于简单，建议至少包含数字、大写字母、小写字母、特殊符号中的3种字符");
            return false;
        } else {
            return true;
        }
    }

    public void goBack(View view) {
        finish();
    }


}
