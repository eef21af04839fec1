/*
 * Starts MainActivity, idles the main looper and checks that JPushInterface's registration id is
 * stored under "regId", then logs in and polls until the test server links that id to user 800001
 * and the app records "isSaveDevCode" as "true".
 */
package com.evvinix.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.StoreView;

import cn.jpush.android.api.JPushInterface;

import com.evvinix.MainActivity;
import com.evvinix.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.SharedHelper;

/** The push service's registration id reaches the app's receiver and, after login, the server. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends ServerTest {

    @Test
    public void registrationIdIsSavedWithTheUserAfterLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks queued on the main looper during setup, so whatever they write to the
        // shared store is in place before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        String regId = JPushInterface.getRegistrationID(app);
        assertEquals(regId, SharedHelper.get("regId", app));

        logIn();
        // The link to the server happens asynchronously after login, so both checks poll with
        // waitFor instead of asserting once.
        waitFor(() -> Long.valueOf(800001L).equals(StoreView.deviceUser(server, regId)));
        waitFor(() -> "true".equals(SharedHelper.get("isSaveDevCode", app)));
    }
}
