/*
 * Walks the phone-binding flows, using LoginJobsTest's submitAndExpect, type and phoneLogIn
 * together with UserTabJobsTest's tab opener. The first test shows that a non-parent account is
 * refused. A parent without a phone is routed to BindingPhoneActivity both after login and from
 * the shopping entry. The test then steps through each validation message before binding and
 * logging in by phone. The second test changes a parent's bound phone in settings. Both flows end
 * on the VIP offer, which confirmVipOffer accepts.
 */
package com.evvinix.login;

import static com.evvinix.login.LoginJobsTest.open;
import static com.evvinix.login.LoginJobsTest.submitAndExpect;
import static com.evvinix.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.ShoppingActivity;
import com.evvinix.fragment.main.UserTabJobsTest;
import com.evvinix.setting.SettingActivity;
import com.evvinix.setting.SettingPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone: parent accounts only; afterwards phone login works and the shop opens. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The binding screens offer VIP (activity/userActivity.do): binding ends with this dialog. */
    private static void confirmVipOffer(String message) {
        // The last alert before the action is remembered, so the wait ends only when a new dialog
        // appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the positive click lets the dialog's handler run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when no screen was started. Reading removes the intent from the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void parentBindsAfterLoginThenLogsInByPhoneAndShops() {
        // The binding entry refuses with the parent-account message both when logged out and after
        // logIn() with the default account.
        submitAndExpect(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.binding_phone, "请切换到家长账号绑定手机");
        logIn();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        submitAndExpect(setting, R.id.binding_phone, "请切换到家长账号绑定手机");

        // a parent without a phone is sent to bind one right after logging in
        logIn("YF31000181", "Abc12345");
        // peek waits without consuming, so the next get still returns the intent that logging in
        // started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(app).getNextStartedActivity();
        assertEquals(BindingPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        MainActivity main = UserTabJobsTest.openUserTab();
        main.findViewById(R.id.user_shopping).performClick();
        // The shopping entry is gated as well: without a bound phone it leads to binding, not the
        // shop.
        assertEquals(BindingPhoneActivity.class.getName(), nextScreen());

        Activity bind = Robolectric.buildActivity(BindingPhoneActivity.class, toBind).setup().get();
        // Skip is hidden, so binding cannot be bypassed.
        assertEquals(View.GONE, bind.findViewById(R.id.skip).getVisibility());
        submitAndExpect(bind, R.id.do_binding, "请输入正确的手机号码");
        type(bind, R.id.phone_number, "13900000001");
        // 13900000001 is already registered, so no code is sent for it.
        submitAndExpect(bind, R.id.send_check_code, "该手机号已注册");
        type(bind, R.id.phone_number, "13900000083");
        submitAndExpect(bind, R.id.send_check_code, "验证码已发送");
        // The password checks come in a fixed order: length of 6 to 18, confirmation present,
        // confirmation equal, then the SMS code.
        submitAndExpect(bind, R.id.do_binding, "请输入6-18位的密码");
        type(bind, R.id.password, "Pw123456");
        submitAndExpect(bind, R.id.do_binding, "请再次输入密码");
        type(bind, R.id.password_check, "Pw123457");
        submitAndExpect(bind, R.id.do_binding, "两次密码输入不一致");
        type(bind, R.id.password_check, "Pw123456");
        submitAndExpect(bind, R.id.do_binding, "请输入短信验证码");
        // The SMS code is read from the server's store for that number.
        type(bind, R.id.check_code, server.store().smsCode("13900000083"));
        bind.findViewById(R.id.do_binding).performClick();
        confirmVipOffer("恭喜您绑定手机号成功，我们将尽快联系您加入起风学府VIP会员！");
        // Once the offer is confirmed, the binding screen finishes.
        waitFor(bind::isFinishing);

        // The new phone and password now log in, and the shopping entry then opens the shop
        // directly.
        LoginJobsTest.phoneLogIn("13900000083", "Pw123456");
        UserTabJobsTest.openUserTab().findViewById(R.id.user_shopping).performClick();
        assertEquals(ShoppingActivity.class.getName(), nextScreen());
    }

    @Test
    public void parentChangesTheBoundPhoneInSettings() {
        logIn("YF31000182", "Abc12345");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.binding_phone).performClick();
        Activity phone = Robolectric.buildActivity(SettingPhoneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Settings starts with the current phone filled in and the password field hidden. Only the
        // new number and its SMS code are entered.
        assertEquals("13900000082", ((EditText) phone.findViewById(R.id.phone_number)).getText().toString());
        assertEquals(View.GONE, phone.findViewById(R.id.password).getVisibility());

        type(phone, R.id.phone_number, "13900000084");
        submitAndExpect(phone, R.id.send_check_code, "验证码已发送");
        submitAndExpect(phone, R.id.do_save, "请输入短信验证码");
        type(phone, R.id.check_code, server.store().smsCode("13900000084"));
        phone.findViewById(R.id.do_save).performClick();
        confirmVipOffer("恭喜您绑定手机号成功，我们将尽快联系您加入示例书院VIP会员！");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Unlike binding, the settings screen stays open after saving.
        assertTrue(!phone.isFinishing());

        // The account's existing password now logs in with the new phone.
        LoginJobsTest.phoneLogIn("13900000084", "Abc12345");
    }
}
