/*
 * Drives the login screens the way a user does, under Robolectric. open starts LoginActivity,
 * clicks a button and builds whichever activity the recorded intent names. type fills an EditText.
 * submitAndExpect clicks a button and waits for one exact toast text. The tests walk each form's
 * checks in the order the form reports them, then log in and read the outcome back from
 * SharedHelper, from the user tab and from a reopened form. The helpers are public static because
 * the OAuth and register tests reuse them.
 */
package com.evvinix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.fragment.main.UserTabJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import utils.SharedHelper;

/** Logging in with a school account or a phone, as a user does from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerTest {

    /** Logs in on the phone form as a user does. */
    public static void phoneLogIn(String phone, String password) {
        // Going through open also asserts that the phone button leads to PhoneLoginActivity, and
        // the helper returns only once the success toast has appeared.
        Activity form = open(R.id.phoneLogin, PhoneLoginActivity.class);
        type(form, R.id.phone_number, phone);
        type(form, R.id.password, password);
        submitAndExpect(form, R.id.doPhoneLogin, "登录成功");
    }

    private final Application app = RuntimeEnvironment.getApplication();

    public static Activity open(int button, Class<? extends Activity> form) {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh LoginActivity is built on every call, so a form can be reopened after logging in
        // to show what it remembers.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // Robolectric records started activities instead of launching them; this takes the one the
        // click started, and a null (nothing started) fails on the next line.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(form.getName(), next.getComponent().getClassName());
        // The recorded intent is passed in so the form gets the same extras a real launch would
        // carry.
        return Robolectric.buildActivity(form, next).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void submitAndExpect(Activity screen, int button, String toast) {
        // Clearing toasts first stops a leftover toast with the same text from an earlier submit
        // from passing the wait at once.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // Until a toast appears the latest text is null, and equals on null is false, so the wait
        // keeps going.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The 我的 tab's account line (filled once the tab has loaded the session user). */
    static TextView userTabAccount() {
        // Builds a new MainActivity on the user tab through UserTabJobsTest; the returned TextView
        // may still be empty, so callers wait on its text.
        return UserTabJobsTest.openUserTab().findViewById(R.id.user_group_id_number);
    }

    @Test
    public void schoolAccountLogin() {
        Activity form = open(R.id.cpmLogin, CpmLoginActivity.class);
        // The checks come in order: an empty account is reported before the password, and a wrong
        // password gets the server's error before the right one logs in.
        submitAndExpect(form, R.id.doCpmLogin, "请输入账号");
        type(form, R.id.loginAccount, "YF31000101");
        submitAndExpect(form, R.id.doCpmLogin, "请输入密码");
        type(form, R.id.password, "wrong123");
        submitAndExpect(form, R.id.doCpmLogin, "账号或密码错误");
        type(form, R.id.password, "Abc12345");
        submitAndExpect(form, R.id.doCpmLogin, "登录成功");

        assertEquals("true", SharedHelper.get("isLogin", app));
        assertEquals("cpm", SharedHelper.get("loginType", app));
        assertEquals("310000", SharedHelper.get("provinceId", app));
        TextView account = userTabAccount();
        waitFor(() -> "YF31000101".equals(account.getText().toString()));

        Activity again = open(R.id.cpmLogin, CpmLoginActivity.class);
        // A second visit to the form comes up with the account already filled in.
        assertEquals("YF31000101", ((EditText) again.findViewById(R.id.loginAccount)).getText().toString());
    }

    @Test
    public void phoneLogin() {
        Activity form = open(R.id.phoneLogin, PhoneLoginActivity.class);
        submitAndExpect(form, R.id.doPhoneLogin, "请输入手机号");
        type(form, R.id.phone_number, "1390000");
        // A seven-digit number is rejected for its format before any password check.
        submitAndExpect(form, R.id.doPhoneLogin, "请输入正确的手机号");
        type(form, R.id.phone_number, "13900000001");
        submitAndExpect(form, R.id.doPhoneLogin, "请输入密码");
        type(form, R.id.password, "wrong123");
        submitAndExpect(form, R.id.doPhoneLogin, "手机号或密码错误");
        type(form, R.id.password, "Abc12345");
        submitAndExpect(form, R.id.doPhoneLogin, "登录成功");

        assertEquals("phone", SharedHelper.get("loginType", app));
        assertEquals("13900000001", SharedHelper.get("cellphone", app));
        TextView account = userTabAccount();
        // The phone is masked on the tab: 13900000001 keeps its first three and last four digits,
        // giving 139****0001.
        waitFor(() -> "139****0001".equals(account.getText().toString()));

        Activity again = open(R.id.phoneLogin, PhoneLoginActivity.class);
        assertEquals("13900000001", ((EditText) again.findViewById(R.id.phone_number)).getText().toString());
    }

    /** Resets from a login form's 忘记密码; afterwards that form logs in with the new password only. */
    private void resetFrom(Activity form, int forget, String phone) {
        form.findViewById(forget).performClick();
        // The reset screen is built from the intent that the 忘记密码 click recorded.
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        type(reset, R.id.phone_number, phone);
        // Submitting before a code is typed asks for the SMS code, and the send button then
        // requests one.
        submitAndExpect(reset, R.id.do_reset, "请输入短信验证码");
        submitAndExpect(reset, R.id.send_check_code, "验证码已发送");
        // The code for that phone is read back from server.store(), so the test types exactly what
        // the user would receive.
        type(reset, R.id.check_code, server.store().smsCode(phone));
        submitAndExpect(reset, R.id.do_reset, "请输入8-12位的密码");
        type(reset, R.id.password, "Xyz98765");
        submitAndExpect(reset, R.id.do_reset, "重置密码成功");
        // A successful reset finishes the reset screen, leaving the login form it came from in
        // front.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void resetPasswordWithPhoneAndSchoolAccountForms() {
        Activity phoneForm = open(R.id.phoneLogin, PhoneLoginActivity.class);
        resetFrom(phoneForm, R.id.portal_forget, "13900000001");
        type(phoneForm, R.id.phone_number, "13900000001");
        type(phoneForm, R.id.password, "Abc12345");
        // The old password now fails, which shows the reset changed the password on the server and
        // not just the form.
        submitAndExpect(phoneForm, R.id.doPhoneLogin, "手机号或密码错误");
        type(phoneForm, R.id.password, "Xyz98765");
        submitAndExpect(phoneForm, R.id.doPhoneLogin, "登录成功");

        // a school account resets through the phone bound to it
        Activity cpmForm = open(R.id.cpmLogin, CpmLoginActivity.class);
        // The account stays typed in the form across the reset, so only the password is retyped
        // below.
        type(cpmForm, R.id.loginAccount, "YF31000182");
        resetFrom(cpmForm, R.id.cpm_forget, "13900000082");
        type(cpmForm, R.id.password, "Abc12345");
        submitAndExpect(cpmForm, R.id.doCpmLogin, "账号或密码错误");
        type(cpmForm, R.id.password, "Xyz98765");
        submitAndExpect(cpmForm, R.id.doCpmLogin, "登录成功");
    }
}
