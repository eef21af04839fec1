/*
 * Settings screen offering user info, password change, phone binding and logout, with the first
 * two gated behind login. onCreate looks up the phone-binding row and wires every click listener,
 * and initListener also looks up the logout row. onResume then calls initMenu, which shows or
 * hides the phone-binding and logout rows from the stored user info and login state, so it depends
 * on initListener having assigned loginOut. Logout asks for confirmation, calls the server, and on
 * a true status clears stored login keys and closes the screen.
 */
package com.evvinix.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;
import bean.user.UserInfo;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import myview.IosDialog;

import utils.IntentUtils;
import utils.SharedHelper;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 设置
 */
public class SettingActivity extends FragmentActivity {

	/**
	 * Assigned inside initListener rather than onCreate; initMenu calls setVisibility on it, so it
	 * must be set before the first onResume.
	 */
	private LinearLayout loginOut;
	
	private LinearLayout bindingPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		SysUtils.statusBarColor(this);//状态栏颜色改变，直接调用即可

        // Looked up before initListener because that method attaches a click listener to it.
        bindingPhone = findViewById(R.id.binding_phone);

        initListener();
        SysUtils.statusBarColor(this);
	}

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login or phone-binding screens refreshes
        // which rows are shown.
        initMenu();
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
    
    private void initMenu() {
        UserInfo userInfo = UserUtil.getUserInfo(getApplicationContext());
        // With no stored user info or user the phone row keeps its current visibility; otherwise
        // it is hidden only when useLogin equals 2 and shown for any other value.
        if (userInfo!=null && userInfo.getUser()!=null){
            if (userInfo.getUser().getUseLogin()!=2){
                bindingPhone.setVisibility(View.VISIBLE);
            } else {
                bindingPhone.setVisibility(View.GONE);
            }
        }
        // The logout row follows the login flag alone, independent of the user info checked above.
        if(UserUtil.isLogin(this)) {
            loginOut.setVisibility(View.VISIBLE);
        } else {
            loginOut.setVisibility(View.GONE);
        }
    }
    
    private void initListener() {
        LinearLayout forUserInfo = (LinearLayout) findViewById(R.id.user_info);
        LinearLayout editPassword = (LinearLayout) findViewById(R.id.edit_password);
        loginOut = (LinearLayout) findViewById(R.id.login_out);
        forUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the user info screen; others get the login prompt dialog
                // instead.
                if (UserUtil.isLogin(SettingActivity.this)) {
                    Intent intent = new Intent(SettingActivity.this, SettingUserActivity.class);
                    startActivity(intent);
                } else {
                    toLoginDialog();//去登录
                }
            }
        });

        editPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the user info row, leading to the password screen.
                if (UserUtil.isLogin(SettingActivity.this)) {
                    Intent intent = new Intent(SettingActivity.this, SettingPasswordActivity.class);
                    startActivity(intent);
                } else {
                    toLoginDialog();//去登录
                }
            }
        });

        bindingPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A student-type account with no teacher login gets a notice and no navigation;
                // every other case opens the phone binding screen.
                if (UserUtil.getMomType(SettingActivity.this) == Constants.MomthType.STUDENT &&
                        !UserUtil.getTeacherLogin(SettingActivity.this)) {
                    SysUtils.toastShort(SettingActivity.this, "请切换到家长账号绑定手机");
                } else {
                    Intent intent = new Intent(SettingActivity.this, SettingPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });

        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs only from the dialog's positive button; the negative button has an
                // empty handler and just closes the dialog.
                new IosDialog(SettingActivity.this)
                        .setMessage("确定注销登录？")
                        .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                loginOut();
                            }
                        }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
    }
    
    /**
     * 注销登录
     */
    private void loginOut() {
        // Plain GET with no parameters.
        OkHttpClientManager.getAsyn("https://www.portal.example:4443/app/login/loginout.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(SettingActivity.this, "注销登录失败，请检查网络");
            }
            @Override
            public void onResponse(ResponseMessage r) {
                // Local login state is cleared only on a true status. A false status leaves
                // everything as it was and shows nothing; a network error shows a short notice.
                if (r.getStatus()) {
                	Toast.makeText(SettingActivity.this, "注销登录成功", Toast.LENGTH_LONG).show();
                    
            		// The stored login type decides which saved credential is removed below.
            		String loginType = SharedHelper.get("loginType", SettingActivity.this);
            		// Stored as the string "false", not a boolean.
            		SharedHelper.set("isLogin", "false", SettingActivity.this);
            		// QQ logins drop qqOpenid and WeChat logins drop wxOpenid; any other type
            		// drops the saved password and userInfo, while authList is removed in all
            		// three cases.
            		if (loginType.equals(Constants.LoginType.QQ_LOGIN.getLoginType())) {
            			SharedHelper.remove("qqOpenid", SettingActivity.this);
            		} else if (loginType.equals(Constants.LoginType.WX_LOGIN.getLoginType())) {
            			SharedHelper.remove("wxOpenid", SettingActivity.this);
            		} else {
            			SharedHelper.remove("password", SettingActivity.this);
            			SharedHelper.remove("userInfo", SettingActivity.this);
            		}
            		SharedHelper.remove("authList", SettingActivity.this);
                	
            		// Closes settings once the local state is cleared; the long toast shown above
            		// stays visible after the activity ends.
            		finish();
                }
            }
        });
    }
    
    /**
     * 登录窗口
     */
    private void toLoginDialog() {
        // Not cancelable, so the user must pick one of the two buttons to dismiss it.
        new IosDialog(SettingActivity.this)
                .setMessage("请先登录")
                .setCancelable(false)
                .setPositiveButton("去登录", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the application context, so the login page starts from outside this
                        // activity's task context.
                        IntentUtils.toLoginPage(getApplicationContext());
                    }
                }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
    
    /**
     * 返回上一页面
     */
    public void goBack(View view) {
        // Plain finish with no custom transition, unlike the search screen's goBack.
        finish();
    }

}
