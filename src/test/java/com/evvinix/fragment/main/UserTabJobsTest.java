package com.evvinix.fragment.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvinix.MainActivity;
import com.evvinix.ServerTest;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 我的 tab: headers logged out and in, and where each menu row leads. */
@RunWith(RobolectricTestRunner.class)
public class UserTabJobsTest extends ServerTest {

    /** Starts the app's main screen on the 我的 tab (its header loads the session user). */
    public static MainActivity openUserTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.bottomNavigationBar.selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
