/*
 * Walks a gift claim through its gates under Robolectric against the server from ServerTest. While
 * logged out the gift entry opens login, and an account without a phone gets a binding prompt. A
 * phone login finally reaches the claim screen, where the claim is confirmed in a dialog and then
 * checked on screen and in the server's records. A later visit shows the gift claimed with no
 * action left. next consumes one recorded start each time it is called, so the reads must follow
 * the navigations in order.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.HomeRecords;

import com.evvinix.login.BindingPhoneActivity;
import com.evvinix.login.LoginActivity;
import com.evvinix.login.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.IntentUtils;
import utils.SharedHelper;

/** Gift claims: eligibility from the server, the claim saved and shown as claimed. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Throws when no activity has been started since the last read, which turns each expected
     * navigation into an assertion.
     */
    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static AlertDialog dialogSaying(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null unless the latest dialog is showing with exactly this message, so waitFor
        // can poll it.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage())) ? dialog : null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void claimNeedsALoginAndAPhoneThenIsSavedAndShownAsClaimed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no login yet, the check routes to LoginActivity.
        IntentUtils.toDoubleEggWithCheck(main);
        assertEquals(LoginActivity.class.getName(), next());

        logIn(); // school account without a phone
        IntentUtils.toRedBook2(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RedBookActivity.class.getName(), open.getComponent().getClassName());
        // The screen's own loading raises the phone prompt, hence the wait rather than an
        // immediate check.
        Robolectric.buildActivity(RedBookActivity.class, open).setup();
        waitFor(() -> dialogSaying("您还未绑定手机号，请绑定手机号之后再来领取礼包喔！") != null);
        press(dialogSaying("您还未绑定手机号，请绑定手机号之后再来领取礼包喔！"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(BindingPhoneActivity.class.getName(), next());

        Activity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get(); // a parent with a phone
        ((EditText) phone.findViewById(R.id.phone_number)).setText("13900000001");
        ((EditText) phone.findViewById(R.id.password)).setText("Abc12345");
        phone.findViewById(R.id.doPhoneLogin).performClick();
        // The phone login has finished once the saved userInfo contains the number.
        waitFor(() -> SharedHelper.get("userInfo", app).contains("13900000001"));
        // Drops the starts left over from the login, so the next read sees only the gift screen.
        shadowOf(app).clearNextStartedActivities();
        IntentUtils.toDoubleEggWithCheck(main);
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(DoubleEggActivity.class.getName(), open.getComponent().getClassName());
        Activity gift = Robolectric.buildActivity(DoubleEggActivity.class, open).setup().get();
        TextView doAction = gift.findViewById(R.id.do_action);
        // The action gets its click listener only after its state has loaded, so the tap waits for
        // it.
        waitFor(doAction::hasOnClickListeners);
        doAction.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜您获得大礼包！", shadowOf(confirm).getTitle().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "已领取".contentEquals(doAction.getText()));
        // Confirms on the test server that the claim was stored for this user and this gift.
        assertTrue(HomeRecords.claimed(server, 800002, 100002));

        // afterwards: the screen shows it claimed, and toDoubleEgg opens nothing
        Activity again = Robolectric.buildActivity(DoubleEggActivity.class).setup().get();
        waitFor(() -> "已领取".contentEquals(((TextView) again.findViewById(R.id.do_action)).getText()));
        // A claimed gift leaves its action without a click listener.
        assertFalse(again.findViewById(R.id.do_action).hasOnClickListeners());
        shadowOf(app).clearNextStartedActivities();
        IntentUtils.toDoubleEgg(main);
        waitFor(main::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
