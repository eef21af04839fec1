package com.evvinix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvinix.login.PhoneLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import utils.SharedHelper;
import utils.StringUtil;

/** Base of the wish tests: the seed's phone account passes the wish gates (phone bound, 加三 chosen). */
public abstract class WishTest extends ServerTest {

    /** Logs in on the phone-login form as 13900000001 (上海) and waits for the stored login and feature switches. */
    public static void logInWithPhone() {
        logInWithPhone("13900000001");
    }

    /** Logs in on the phone-login form (password Abc12345); 13900000003 is the seed's 广东 account. */
    public static void logInWithPhone(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.phone_number)).setText(phone);
        ((TextView) screen.findViewById(R.id.password)).setText("Abc12345");
        screen.findViewById(R.id.doPhoneLogin).performClick();
        waitFor(() -> "true".equals(SharedHelper.get("isLogin", app)) && !StringUtil.isEmpty(SharedHelper.get("authList", app)));
    }

    /** Opens the app's main screen on the 志愿 tab and returns the tab's view. */
    public static View wishTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.bottomNavigationBar.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentByTag("volunteer").getView();
    }

    /** Taps a view and returns the screen it started, checking the screen's class. */
    public static Intent tapOpens(View view, Class<?> screen) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
