package com.evvinix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;

import com.evvinix.R;
import com.evvinix.ServerTest;
import com.evvinix.fragment.main.UserTabJobsTest;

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

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logOut() {
        logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = setting.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        confirm();
        waitFor(() -> "注销登录成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("false", SharedHelper.get("isLogin", app));
        assertEquals("", SharedHelper.get("password", app));
        assertEquals("", SharedHelper.get("userInfo", app));
        assertEquals("", SharedHelper.get("authList", app));
        assertTrue(setting.isFinishing());
        View info = UserTabJobsTest.openUserTab().findViewById(R.id.info_group);
        waitFor(() -> info.getVisibility() == View.GONE);
    }
}
