/*
 * Registers a phone account through RegisterActivity and then fills in CompleteInfoActivity.
 * register opens the form from LoginActivity and triggers each validation message in the order the
 * form checks them. It then confirms the region dialog, first with a wrong SMS code and then with
 * the right one, and returns the intent that leads on to CompleteInfoActivity. The second test
 * carries that intent through a school search and a year pick, and reads the result on the user
 * tab. pick is shared with the OAuth test to choose a dialog item by its label.
 */
package com.evvinix.login;

import static com.evvinix.login.LoginJobsTest.submitAndExpect;
import static com.evvinix.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.SchoolSearchActivity;
import com.evvinix.ServerTest;
import com.evvinix.fragment.main.UserTabJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.SharedHelper;

/** Register a phone account, then complete the profile with a school and the exam year. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Picks an item of the latest single-choice dialog. */
    public static void pick(String item) {
        // It always reads the most recent dialog, so callers must open the list dialog just before
        // calling.
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        CharSequence[] items = dialog.getItems();
        for (int i = 0; i < items.length; i++) {
            // Labels are matched with equals, so the text must match a dialog item exactly, and
            // the first match wins.
            if (items[i].equals(item)) {
                dialog.clickOnItem(i);
                return;
            }
        }
        // If no item has that label, the test fails with the label in the message.
        throw new AssertionError("no " + item);
    }

    /** Registers the number with a code from the stand-in's log; returns the CompleteInfo intent. */
    private Intent register(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.to_register).performClick();
        // Built from the intent the register button recorded, the same way open does in
        // LoginJobsTest.
        Activity form = Robolectric.buildActivity(RegisterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The region is checked first, so submitting an empty form only asks for it.
        submitAndExpect(form, R.id.do_register, "请选择地区");
        waitFor(() -> {
            form.findViewById(R.id.place).performClick(); // it answers once the provinces have come
            Dialog latest = ShadowDialog.getLatestDialog();
            ListView provinces = latest instanceof AlertDialog ? ((AlertDialog) latest).getListView() : null;
            return provinces != null && provinces.getAdapter() != null;
        });
        pick("上海市");
        assertEquals("上海市", ((TextView) form.findViewById(R.id.place)).getText().toString());
        submitAndExpect(form, R.id.do_register, "请填写正确的手机号码");
        type(form, R.id.phone_number, "13900000001");
        // 13900000001 already has an account, so sending a code to it is refused before the new
        // number is tried.
        submitAndExpect(form, R.id.send_check_code, "该手机号已注册");
        type(form, R.id.phone_number, phone);
        submitAndExpect(form, R.id.send_check_code, "验证码已发送");
        // An empty password fails with the 8-12 length message; abcdefgh then passes the length
        // check but fails the complexity rule.
        submitAndExpect(form, R.id.do_register, "请输入8-12位的密码");
        type(form, R.id.password, "abcdefgh");
        submitAndExpect(form, R.id.do_register, "密码过于简单，建议至少包含数字、大写字母、小写字母、特殊符号中的3种字符");
        type(form, R.id.password, "Abc12345");
        submitAndExpect(form, R.id.do_register, "请输入短信验证码");
        // Types a code that is certain to be wrong: if the real code is 000000 the test enters
        // 111111, otherwise it enters 000000.
        type(form, R.id.check_code, "000000".equals(server.store().smsCode(phone)) ? "111111" : "000000");
        // With every field filled, submitting opens a confirmation dialog for the region instead
        // of showing a toast.
        form.findViewById(R.id.do_register).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前选择的地区为 上海市 ，注册之后无法更改，请确认无误", shadowOf(confirm).getMessage().toString());
        // Toasts are cleared after the dialog opens, so only the reply to the wrong code can
        // satisfy the wait.
        ShadowToast.reset();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The correct code is typed into the same form, and the region and password from above are
        // kept.
        type(form, R.id.check_code, server.store().smsCode(phone));
        form.findViewById(R.id.do_register).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Registering logs the user in, closes the form and starts CompleteInfoActivity with the
        // chosen region's id, 310000 for 上海市.
        waitFor(form::isFinishing);
        assertEquals("true", SharedHelper.get("isLogin", app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("310000", next.getStringExtra("provinceId"));
        return next;
    }

    @Test
    public void registerChecksThenOpensCompleteInfo() {
        register("13900000008");
    }

    @Test
    public void completeInfoShowsOnTheUserTab() {
        Intent complete = register("13900000009");
        // the new user's school and exam year: checked fields, a school found by name, a year
        Activity info = Robolectric.buildActivity(CompleteInfoActivity.class, complete).setup().get();
        // Clears the dialogs left by register, so the year list opened below is the latest dialog
        // that pick sees.
        ShadowDialog.reset();
        submitAndExpect(info, R.id.do_complete, "请选择学校");
        info.findViewById(R.id.school).performClick();
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        SchoolSearchActivity search = Robolectric.buildActivity(SchoolSearchActivity.class, searchIntent).setup().get();
        type(search, R.id.major_search, "附属");
        ListView schools = search.findViewById(R.id.search_list);
        // Two schools match 附属, and the test waits for both before taking the second row.
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        schools.getAdapter().getView(1, null, schools).performClick();
        assertEquals(true, search.isFinishing());
        // The search screen's result intent is handed back to CompleteInfoActivity by hand,
        // because Robolectric does not deliver it.
        shadowOf(info).receiveResult(searchIntent, 0, shadowOf(search).getResultIntent());
        assertEquals("复旦大学附属中学", ((TextView) info.findViewById(R.id.school)).getText().toString());
        // The year is asked for only after a school is set.
        submitAndExpect(info, R.id.do_complete, "请选择高考年份");
        info.findViewById(R.id.year).performClick();
        pick("2021");
        info.findViewById(R.id.do_complete).performClick();
        waitFor(info::isFinishing);

        MainActivity main = UserTabJobsTest.openUserTab();
        // The user tab shows the year with 届 appended, and the phone masked as 139****0009.
        waitFor(() -> "2021届".equals(((TextView) main.findViewById(R.id.user_number_of)).getText().toString()));
        assertEquals("复旦大学附属中学", ((TextView) main.findViewById(R.id.user_school)).getText().toString());
        assertEquals("139****0009", ((TextView) main.findViewById(R.id.user_group_id_number)).getText().toString());
    }
}
