package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import backend.StubServer;

import com.evvinix.fragment.main.IndexFragment;
import com.evvinix.login.CpmLoginActivity;
import com.evvinix.login.LoginActivity;
import com.evvinix.login.PhoneLoginActivity;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import utils.SharedHelper;
import utils.StringUtil;
import utils.http.OkHttpClientManager;

/** Base of the tests that run the app against the backend stand-in on a free loopback port. */
public abstract class ServerTest {
    protected StubServer server;

    /** The home screens this test opened: their session holders are timers that outlive the test. */
    private final List<Activity> homes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof MainActivity) {
                    homes.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Lets this test's calls answer here first, and stops its home screens' session holders (a timer each, which
     * the app cancels only when the home screen's view goes): a reply or a holder's relogin in the next test would reach that test's server, as this
     * test's user.
     */
    @After
    public void stopServer() throws ReflectiveOperationException {
        Field holder = IndexFragment.class.getDeclaredField("sessionHolderTimer");
        holder.setAccessible(true);
        for (Activity home : homes) {
            Fragment index = home.getFragmentManager().findFragmentByTag("index");
            if (index != null && holder.get(index) != null) {
                ((Timer) holder.get(index)).cancel();
            }
        }
        settle();
        System.clearProperty("app.server");
        server.stop();
    }

    /** Runs the main looper until done holds (HTTP replies arrive on other threads), 10 s at most. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The dialog shown last, checked to say this message. */
    /** Waits until the app has no HTTP call in flight and has run their replies (a screen's loads are in). */
    public static void settle() {
        Dispatcher calls = dispatcher();
        do {
            waitFor(() -> calls.getRunningCallCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.getRunningCallCount() > 0);
    }

    private static Dispatcher dispatcher() {
        try {
            Field client = OkHttpClientManager.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).getDispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static AlertDialog dialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Logs in as a user does (login screen, then the school-account form), and waits until the app has stored the login. */
    public static void logIn(String account, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.cpmLogin).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(CpmLoginActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.loginAccount)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.doCpmLogin).performClick();
        waitForLogin();
    }

    /** Every login also fetches the feature switches (authList) that the gates read. */
    private static void waitForLogin() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> "true".equals(SharedHelper.get("isLogin", app)) && !StringUtil.isEmpty(SharedHelper.get("authList", app)));
    }

    /** Logs in on the phone form as a user does (password Abc12345), and waits until the app has stored the login. */
    public static void logInByPhone(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.phoneLogin).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(PhoneLoginActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.password)).setText("Abc12345");
        screen.findViewById(R.id.doPhoneLogin).performClick();
        waitForLogin();
    }

    /** Logs in as the seed's phone account 13900000001 (上海, with cares, 加三 subjects and plans). */
    public static void logInByPhone() {
        logInByPhone("13900000001");
    }

    /** Logs in as the seed's school account (上海). */
    public static void logIn() {
        logIn("YF31000101", "Abc12345");
    }
}
