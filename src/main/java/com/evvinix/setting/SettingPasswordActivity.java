/*
 * Resets the password using a phone number, an SMS code and a new password, plus an account number
 * for CPM-type logins. onCreate binds the views, reads useLogin from UserUtil, and initView may
 * then overwrite it from the stored user while pre-filling the account and phone. The send-code
 * button validates the phone before asking UserUtil to send a code. The save button runs the
 * checks that match useLogin and, if all pass, doReset posts the fields and treats any non-empty
 * server message as a failure to display.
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

import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 修改密码
 */
public class SettingPasswordActivity extends FragmentActivity {
	
    //账号
    private TextView groupIdNumberView;

    //手机号
    private EditText phoneNumberView;
    
    //获取验证码
    private Button sendCheckCode;
    
    //验证码
    private EditText checkCodeView;
    
    //新密码
    private EditText passwordView;
    
    private TextView doSaveBtn;
    
    /**
     * Boxed Integer, first filled from UserUtil in onCreate and then replaced by the stored user's
     * value in initView when one exists.
     */
    private Integer useLogin;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        groupIdNumberView = (TextView) findViewById(R.id.group_id_number);
        phoneNumberView = (EditText) findViewById(R.id.phone_number);
        sendCheckCode = (Button) findViewById(R.id.send_check_code);
        checkCodeView = (EditText) findViewById(R.id.check_code);
        passwordView = (EditText) findViewById(R.id.password);
        doSaveBtn = (TextView) findViewById(R.id.do_save);
        // Read before initView so there is a value even when no user info is stored.
        useLogin = UserUtil.getUseLogin(this);
        
        initView();
        initListener();
        SysUtils.statusBarColor(this);//状态栏颜色改变，直接调用即可
    }
    
    @Override
    public Resources getResources() {//去除系统字体影响
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
    
    private void initView() {
        UserInfo userInfo = UserUtil.getUserInfo(this);
        if (userInfo != null) {
            if (userInfo.getUser() != null) {
                SysUser sysUser = userInfo.getUser();
                this.useLogin = sysUser.getUseLogin();
                // The account row appears only for CPM logins; a student shows loginAccount, a mom
                // shows momAccount, and any other type leaves the row visible with its existing
                // text.
                if (this.useLogin == Constants.UseLogin.CPM) {
                    if (sysUser.getMomType() == Constants.MomthType.STUDENT) {
                        groupIdNumberView.setText(sysUser.getLoginAccount());
                    } else if (sysUser.getMomType() == Constants.MomthType.MOM) {
                        groupIdNumberView.setText(sysUser.getMomAccount());
                    }
                    groupIdNumberView.setVisibility(View.VISIBLE);
                }
            }
            if (userInfo.getExtUser() != null) {
                ExtUser extUser = userInfo.getExtUser();
                // The stored phone is always copied in, but the field is locked against focus and
                // clicks only when that phone is non-empty, so a user without a stored number can
                // still type one.
                phoneNumberView.setText(extUser.getCellphone());
                if (!StringUtil.isEmpty(extUser.getCellphone())) {
                    phoneNumberView.setFocusable(false);
                    phoneNumberView.setFocusableInTouchMode(false);
                    phoneNumberView.setClickable(false);
                }
            }
        }
    }
    
    private void initListener() {
        sendCheckCode.setOnClickListener(view -> {
            String cellphone = phoneNumberView.getText().toString();
            
            // No code is requested unless the number passes the phone check, which shows its own
            // notice.
            if (verifPhone(cellphone)) {
                UserUtil.sendCode(cellphone, sendCheckCode, this);
            }
        });
        
        doSaveBtn.setOnClickListener(view -> {
            String cellphone = phoneNumberView.getText().toString();
            String msgCode = checkCodeView.getText().toString();
            String password = passwordView.getText().toString();
            
            // The && chain stops at the first failing check, so only one notice is shown and one
            // field focused; for example an empty account with a bad phone reports only the
            // account. A useLogin matching neither CPM nor PORTAL makes the button do nothing.
            if (this.useLogin == Constants.UseLogin.CPM) {
                String groupIdNumber = groupIdNumberView.getText().toString();
                if (verifGroupIdNumber(groupIdNumber) && verifPhone(cellphone) && verifMsgCode(msgCode) && checkPassword(password)) {
                    doReset(groupIdNumber, cellphone, msgCode, password);
                }
            } else if (this.useLogin == Constants.UseLogin.PORTAL) {
                if (verifPhone(cellphone) && verifMsgCode(msgCode) && checkPassword(password)) {
                    // PORTAL resets pass null for the account, so doReset leaves groupIdNumber out
                    // of the request.
                    doReset(null, cellphone, msgCode, password);
                }
            }
        });
    }
    
    /**
     * 重置密码
     * @param groupIdNumber 账号
     * @param cellphone 手机号
     * @param msgCode 短信验证码
     * @param password 密码
     */
    private void doReset(String groupIdNumber, String cellphone, String msgCode, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", cellphone);
        params.put("msgCode", msgCode);
        params.put("password", password);
        // The account is sent only when non-empty.
        if (!StringUtil.isEmpty(groupIdNumber)) {
            params.put("groupIdNumber", groupIdNumber);
        }
        OkHttpClientManager.postAsyn("https://www.portal.example:4443/app/user/resetPsw.do", new OkHttpClientManager.ResultCallback<ResponseMessage>(){
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(getApplicationContext(), "修改失败，请稍后重试");
            }
            @Override
            public void onResponse(ResponseMessage r) {
                // Success is decided by the message, not a status flag: an empty message means
                // success and closes the screen, while any text is shown as the error and the form
                // stays open.
                if (!StringUtil.isEmpty(r.getMessage())) {
                    SysUtils.toastShort(getApplicationContext(), r.getMessage());
                } else {
                    SysUtils.toastShort(getApplicationContext(), "修改成功");
                    finish();
                }
            }
        }, params);
    }
    
    private boolean verifPhone(String phone) {
        // The format rule lives in StringUtil; on failure this moves focus to the phone field
        // before showing the notice.
        boolean bool = StringUtil.isPhoneNumber(phone);
        if (!bool) {
            phoneNumberView.requestFocus();
            SysUtils.toastShort(getApplicationContext(), "请输入正确的手机号码");
        }
        return bool;
    }
    
    private boolean verifMsgCode(String msgCode) {
        // Only checks that a code was entered; whether it is correct is left to the server.
        if (StringUtil.isEmpty(msgCode)) {
            SysUtils.toastShort(getApplicationContext(), "请输入短信验证码");
            checkCodeView.requestFocus();
            return false;
        }
        return true;
    }
    
    private boolean verifGroupIdNumber(String groupIdNumber) {
        if (StringUtil.isEmpty(groupIdNumber)) {
            SysUtils.toastShort(getApplicationContext(), "账号不能为空");
            groupIdNumberView.requestFocus();
            return false;
        }
        return true;
    }
    
    private boolean checkPassword(String pwd) {
        // StringUtil returns a flag; only LENGTH_ERROR and SIMPLE_ERROR reject the password, and
        // any other value passes.
        int flag = StringUtil.checkPassword(pwd);
        if (flag == StringUtil.LENGTH_ERROR) {
            passwordView.requestFocus();
            // The notice asks for 8 to 12 characters, but the length itself is enforced by
            // StringUtil.checkPassword.
            SysUtils.toastShort(getApplicationContext(), "请输入8-12位的密码");
            return false;
        } else if (flag == StringUtil.SIMPLE_ERROR) {
            passwordView.requestFocus();
            // Uses a long toast because this notice is longer than the others.
            SysUtils.toastLong(getApplicationContext(), "密码过于简单，建议至少包含数字、大写字母、小写字母、特殊符号中的3种字符");
            return false;
        }
        return true;
    }
    
    /**
     * 返回上一页面
     */
    public void goBack(View view) {
        // Closes the screen without sending anything, discarding whatever was typed.
        finish();
    }

}
