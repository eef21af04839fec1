/*
 * Drives SettingActivity and the screens it starts (password form, profile form, school search)
 * under Robolectric against the test server, checking the message each step shows. Each test
 * builds the next screen by hand from the Intent the previous one started, taken from the shadow
 * application. confirm presses OK on the latest dialog, while submitAndExpect and type from
 * LoginJobsTest fill and submit fields. Asynchronous results are awaited with waitFor, and stored
 * login state is read back through SharedHelper.
 */
package com.evvinix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evvinix.login.LoginJobsTest.submitAndExpect;
import static com.evvinix.login.LoginJobsTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvinix.R;
import com.evvinix.SchoolSearchActivity;
import com.evvinix.ServerTest;
import com.evvinix.fragment.main.UserTabJobsTest;
import com.evvinix.login.LoginActivity;
import com.evvinix.login.LoginJobsTest;
import com.evvinix.login.RegisterJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.SharedHelper;

/** The settings screen: log out, change the password, edit the profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Presses the positive button of whichever dialog was shown last, then idles the main looper
     * so the work the click posted runs before the caller checks its effects; the cast fails if
     * that dialog is not an AlertDialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOut() {
        logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = setting.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        confirm();
        // Logout completes on a server reply, so the toast is polled; once it shows, the stored
        // login fields checked below must already be cleared.
        waitFor(() -> "注销登录成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("false", SharedHelper.get("isLogin", app));
        assertEquals("", SharedHelper.get("password", app));
        assertEquals("", SharedHelper.get("userInfo", app));
        assertEquals("", SharedHelper.get("authList", app));
        assertTrue(setting.isFinishing());
        // The user tab is opened fresh after logout, and its info group is hidden asynchronously,
        // so its visibility is polled too.
        View info = UserTabJobsTest.openUserTab().findViewById(R.id.info_group);
        waitFor(() -> info.getVisibility() == View.GONE);
    }

    @Test
    public void changePasswordNeedsLoginThenTakesTheNewOne() {
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        loggedOut.findViewById(R.id.edit_password).performClick();
        // Logged out, the button only shows a dialog, and confirming it starts LoginActivity
        // instead of the password form.
        assertEquals("请先登录", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginJobsTest.phoneLogIn("13900000001", "Abc12345");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.edit_password).performClick();
        // The form is built from the Intent the settings screen just started, so it gets that
        // Intent's extras; its phone field is expected to be prefilled from the logged-in account.
        Activity form = Robolectric.buildActivity(SettingPasswordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("13900000001", ((EditText) form.findViewById(R.id.phone_number)).getText().toString());
        // The checks fire in order: with no SMS code the save is refused first, then a code is
        // sent and read straight from the server's store, then the three-character password fails
        // the 8 to 12 length rule.
        submitAndExpect(form, R.id.do_save, "请输入短信验证码");
        submitAndExpect(form, R.id.send_check_code, "验证码已发送");
        type(form, R.id.check_code, server.store().smsCode("13900000001"));
        type(form, R.id.password, "abc");
        submitAndExpect(form, R.id.do_save, "请输入8-12位的密码");
        type(form, R.id.password, "New12345");
        submitAndExpect(form, R.id.do_save, "修改成功");
        assertTrue(form.isFinishing());
        // Logging in with the new password shows that the server stored it.
        LoginJobsTest.phoneLogIn("13900000001", "New12345");
    }

    /**
     * Opens the province picker from the address field and chooses the named entry through
     * RegisterJobsTest.pick.
     */
    private static void pickProvince(Activity screen, String name) {
        screen.findViewById(R.id.address).performClick();
        RegisterJobsTest.pick(name);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A phone account without school or year fills in its profile; reopening shows it. */
    @Test
    public void editProfileWithItsChecksAndSeeItAgain() {
        LoginJobsTest.phoneLogIn("13900000085", "Abc12345");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.user_info).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        SettingUserActivity form = Robolectric.buildActivity(SettingUserActivity.class, open).setup().get();
        // The profile loads asynchronously and the address field gets its click listener only
        // after that, so nothing is clicked until the listener exists.
        waitFor(() -> form.findViewById(R.id.address).hasOnClickListeners());

        submitAndExpect(form, R.id.do_save, "请选择学校");
        pickProvince(form, "上海市");
        form.findViewById(R.id.school).performClick();
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        // The search screen gets the chosen province's id, and 310000 is the id expected for 上海市.
        assertEquals("310000", searchIntent.getStringExtra("provinceId"));
        SchoolSearchActivity search = Robolectric.buildActivity(SchoolSearchActivity.class, searchIntent).setup().get();
        type(search, R.id.major_search, "上海");
        ListView schools = search.findViewById(R.id.search_list);
        // The query "上海" must narrow the list to exactly one school, and clicking that row sets
        // the search screen's result Intent.
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 1);
        schools.getAdapter().getView(0, null, schools).performClick();
        // Robolectric does not deliver activity results on its own, so the search result is handed
        // to the form manually with request code 0.
        shadowOf(form).receiveResult(searchIntent, 0, shadowOf(search).getResultIntent());
        assertEquals("上海市上海中学", text(form, R.id.school));
        // Picking the same province keeps the school, while a different one clears it, so the save
        // fails again until 上海市 and the school are restored.
        pickProvince(form, "上海市");
        assertEquals("上海市上海中学", text(form, R.id.school));
        pickProvince(form, "北京市");
        assertEquals("", text(form, R.id.school));
        submitAndExpect(form, R.id.do_save, "请选择学校");
        pickProvince(form, "上海市");
        shadowOf(form).receiveResult(searchIntent, 0, shadowOf(search).getResultIntent());

        // With the school set, the remaining checks fire one at a time in the order year, three
        // subjects, real name, nickname.
        submitAndExpect(form, R.id.do_save, "请选择高考年份");
        form.findViewById(R.id.year_2).performClick();
        submitAndExpect(form, R.id.do_save, "请完成加三选科");
        // Tapping a fourth subject leaves it at tag "0", so only three end up selected.
        for (int subject : new int[] {R.id.wu_li, R.id.hua_xue, R.id.sheng_wu, R.id.di_li}) {
            form.findViewById(subject).performClick();
        }
        assertEquals("0", form.findViewById(R.id.di_li).getTag());
        submitAndExpect(form, R.id.do_save, "真实姓名不能为空");
        type(form, R.id.real_name, "陈晨!");
        submitAndExpect(form, R.id.do_save, "真实姓名不能包含特殊字符");
        type(form, R.id.real_name, "陈晨");
        type(form, R.id.nick_name, "晨#");
        submitAndExpect(form, R.id.do_save, "昵称不能包含特殊字符");
        type(form, R.id.nick_name, "晨晨");
        // This save passes every check and asks for confirmation; the toast is reset before
        // confirming so the wait sees only the save's own toast.
        form.findViewById(R.id.do_save).performClick();
        ShadowToast.reset();
        confirm();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening with the same Intent reloads the profile from the server, which shows that
        // each field was saved.
        SettingUserActivity again = Robolectric.buildActivity(SettingUserActivity.class, open).setup().get();
        waitFor(() -> "上海市上海中学".equals(text(again, R.id.school)));
        assertEquals("上海市", text(again, R.id.address));
        assertEquals("陈晨", text(again, R.id.real_name));
        assertEquals("晨晨", text(again, R.id.nick_name));
        assertTrue(((RadioButton) again.findViewById(R.id.year_2)).isChecked());
        for (int subject : new int[] {R.id.wu_li, R.id.hua_xue, R.id.sheng_wu}) {
            assertEquals("1", again.findViewById(subject).getTag());
        }
    }
}
