/*
 * Covers third-party sign-in from LoginActivity. For QQ, an unknown account leads to
 * BindingPhoneOauthActivity with the account's openid and nickname. The test walks that screen's
 * phone, SMS code and region checks, then hands the bind screen's result back to the login screen
 * so sign-in can finish. For WeChat, weChatReply builds the intent that WXEntryActivity receives,
 * and the test checks that an unbound account is sent on to binding.
 */
package com.evvinix.login;

import static com.evvinix.login.LoginJobsTest.submitAndExpect;
import static com.evvinix.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.fragment.main.UserTabJobsTest;
import com.evvinix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.LocalQQAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.SharedHelper;

/** QQ and WeChat sign-in: an unbound account binds a phone, then signs in straight away. */
@RunWith(RobolectricTestRunner.class)
public class OauthLoginJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh LoginActivity every time, so the second QQ sign-in starts from a clean
     * screen; the screen is returned so the caller can check its finishing state.
     */
    private LoginActivity qqSignIn(String toast) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitAndExpect(login, R.id.qq_login, toast);
        return login;
    }

    @Test
    public void qqAccountBindsThenSignsInStraightAway() {
        LoginActivity login = qqSignIn("该QQ号尚未绑定账号");
        Intent toBind = shadowOf(app).getNextStartedActivity();
        assertEquals(BindingPhoneOauthActivity.class.getName(), toBind.getComponent().getClassName());
        // The binding screen must receive the same openid and nickname that LocalQQAccount holds.
        assertEquals(LocalQQAccount.OPENID, toBind.getStringExtra("openid"));
        assertEquals(LocalQQAccount.NICKNAME, toBind.getStringExtra("nickName"));

        BindingPhoneOauthActivity bind = Robolectric.buildActivity(BindingPhoneOauthActivity.class, toBind).setup().get();
        // Validation runs phone first, then SMS code, then region, and each submit below supplies
        // one missing piece.
        submitAndExpect(bind, R.id.do_binding, "请输入正确的手机号码");
        type(bind, R.id.phone_number, "13900000001");
        submitAndExpect(bind, R.id.send_check_code, "验证码已发送");
        submitAndExpect(bind, R.id.do_binding, "请输入短信验证码");
        type(bind, R.id.check_code, server.store().smsCode("13900000001"));
        submitAndExpect(bind, R.id.do_binding, "请选择地区");
        // The place field is clicked again on every check until the latest dialog is an
        // AlertDialog whose list has an adapter.
        waitFor(() -> {
            bind.findViewById(R.id.place).performClick(); // it answers once the provinces have come
            Dialog latest = ShadowDialog.getLatestDialog();
            ListView provinces = latest instanceof AlertDialog ? ((AlertDialog) latest).getListView() : null;
            return provinces != null && provinces.getAdapter() != null;
        });
        // RegisterJobsTest.pick clicks the item in the latest dialog by its label.
        RegisterJobsTest.pick("上海市");
        submitAndExpect(bind, R.id.do_binding, "绑定成功");
        assertTrue(bind.isFinishing());
        // Robolectric does not return results by itself, so the bind screen's result code and
        // intent are delivered to the login screen, which is then expected to finish.
        shadowOf(login).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(login::isFinishing);

        assertEquals("true", SharedHelper.get("isLogin", app));
        assertEquals("qq", SharedHelper.get("loginType", app));
        TextView account = UserTabJobsTest.openUserTab().findViewById(R.id.user_group_id_number);
        waitFor(() -> "139****0001".equals(account.getText().toString()));

        // Now that the account is bound, a second QQ sign-in succeeds with a toast and starts no
        // binding screen.
        qqSignIn("登录成功");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The reply WeChat sends the app's WXEntryActivity after an approved sign-in. */
    private Intent weChatReply(String code) {
        // An errCode of 0 is the WeChat SDK's success value, and code carries the authorization
        // code the test chooses.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the extras, which the intent carries alongside
        // the message extras added below.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        return new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    @Test
    public void weChatSignInOfAnUnboundAccountGoesToBinding() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login).performClick();
        // Tapping the WeChat button starts no activity of the app, so the reply is built by hand
        // and handed to WXEntryActivity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Cleared so the wait below accepts only a toast raised by this reply.
        ShadowToast.reset();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("081aB2ll2xWq3e4Y5t0ll2c3Jx2aB2lZ")).setup().get();
        // WXEntryActivity finishes right after taking the reply; the toast and the binding screen
        // follow.
        assertTrue(entry.isFinishing());
        waitFor(() -> "该微信号尚未绑定账号".equals(ShadowToast.getTextOfLatestToast()));
        Intent toBind = shadowOf(app).getNextStartedActivity();
        assertEquals(BindingPhoneOauthActivity.class.getName(), toBind.getComponent().getClassName());
        // The binding screen gets a bind type and the WeChat nickname as extras, while the openid
        // is kept in SharedHelper under wxOpenid.
        assertEquals("2", toBind.getStringExtra("bindType"));
        assertEquals("向日葵", toBind.getStringExtra("nickName"));
        assertEquals("oWx5d0Q1mN3kR7tY9uI2oP4aS6dF8gH0", SharedHelper.get("wxOpenid", app));
    }
}
