package com.evvinix.fragment.main;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.StoreView;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A restarted app logs in again by the stored login type. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginJobsTest extends ServerTest {

    @Test
    public void restartedAppLogsInAgain() throws Exception {
        logIn();
        // a new backend: the app's old session is gone
        stopServer();
        startServer();
        assertTrue(StoreView.loggedIn(server).isEmpty());

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> StoreView.loggedIn(server).contains(800001L));
        TextView account = UserTabJobsTest.openUserTab().findViewById(R.id.user_group_id_number);
        waitFor(() -> "YF31000101".equals(account.getText().toString()));
    }
}
