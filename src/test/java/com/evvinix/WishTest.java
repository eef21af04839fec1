package com.evvinix;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import utils.SharedHelper;
import utils.StringUtil;

/** Base of the wish tests: the seed's phone account passes the wish gates (phone bound, 加三 chosen). */
public abstract class WishTest extends ServerTest {

    /** Opens the app's main screen on the 志愿 tab and returns the tab's view. */
    public static View wishTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the wish gates read the wish years, which the home tab fetches on opening
        waitFor(() -> !StringUtil.isEmpty(SharedHelper.get("YEAR_SETTING_WISH", RuntimeEnvironment.getApplication())));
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
