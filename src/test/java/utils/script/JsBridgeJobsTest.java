/*
 * Exercises the app's two JavaScript bridges, X5JsInterface and JsInterface, the way pages reach
 * them: each call runs on a separate thread named JavaBridge, and page then idles the main looper
 * so whatever the call posted takes effect. The X5 test covers request passthrough with doPost and
 * doGet, a value stored by one code and read by another, a table of function codes checked against
 * the Intent each starts, the loading dialog, local page navigation, closing, and how logging in
 * changes checkLogin and binding. The plain test saves and reads back an account and opens a
 * WebView page.
 */
package utils.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.evvinix.ServerTest;
import com.evvinix.WebViewActivity;
import com.evvinix.X5WebViewActivity;
import com.evvinix.college.CollegeActivity;
import com.evvinix.college.CollegeDetailActivity;
import com.evvinix.course.CourseRecommendActivity;
import com.evvinix.login.LoginActivity;
import com.evvinix.major.MajorActivity;
import com.evvinix.major.MajorDetailActivity;
import com.evvinix.setting.SettingUserActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** The JS bridge "android" as the app's pages call it: on the bridge's own thread. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Calls the bridge on another thread, as a page does, then lets the main thread run what it posted. */
    private static String page(Callable<String> call) {
        FutureTask<String> task = new FutureTask<>(call);
        Thread bridge = new Thread(task, "JavaBridge");
        bridge.start();
        try {
            // Joining first ensures the call has finished and its posts are queued before idle
            // runs them; task.get then returns the value or rethrows the call's exception, which
            // is wrapped here in RuntimeException.
            bridge.join();
            shadowOf(Looper.getMainLooper()).idle();
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** callFunction(code, params), then the screen it started (and its extra), or null. */
    private Intent call(X5JsInterface js, String code, String params) {
        page(() -> js.callFunction(code, params));
        // Takes the next Intent the app started, or null when the call started nothing; taking it
        // consumes it, so each call sees only its own.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void x5BridgeServesRequestsAndEachFunctionCode() {
        X5WebViewActivity web = Robolectric.buildActivity(X5WebViewActivity.class,
                new Intent(app, X5WebViewActivity.class).putExtra("url", "https://www.service.example:4443/app/pages/news/news.html?id=7001")).setup().get();
        X5JsInterface js = new X5JsInterface(web, web);

        assertTrue(page(() -> js.doPost("/app/news/newsList.do", "{\"title\":\"强基\"}")).contains("复旦、交大强基计划招生简章解读"));
        assertTrue(page(() -> js.doGet("/app/sys/getProvince.do")).contains("上海市"));
        // Logged out, checkLogin reports status false; the same request returns true after logIn
        // below.
        assertEquals("{\"status\":false}", page(() -> js.doGet("/app/login/checkLogin.do")));
        // mj002 stores a value that mj001 then returns, shown by the round trip of 80901.
        page(() -> js.callFunction("mj002", "80901"));
        assertEquals("80901", page(() -> js.callFunction("mj001", "")));

        // code, params, screen opened, extra (name=value) it carries
        String[][] codes = {
            {"toLoginPage", "https://www.service.example:4443/app/pages/subject/select.html", LoginActivity.class.getName(), "toUrl=https://www.service.example:4443/app/pages/subject/select.html"},
            {"openWebView", "pages/reading/allBooks.html", X5WebViewActivity.class.getName(), "url=https://www.school-app.example:4443/app/pages/reading/allBooks.html"},
            {"toCourse", "1", CourseRecommendActivity.class.getName(), "type=1"},
            {"openPlayer", "{\"dirId\":\"5001\"}", LoginActivity.class.getName(), null}, // playing needs a login
            {"toCollegeDetail", "10246", CollegeDetailActivity.class.getName(), "collegeId=10246"},
            {"toCollegeList", "", CollegeActivity.class.getName(), null},
            {"toCompleteInfo", "", SettingUserActivity.class.getName(), null},
            {"toCareMajor", "", MajorActivity.class.getName(), "type=1"},
            {"toMyCareMajor", "", MajorActivity.class.getName(), "type=2"},
            {"toMajorDetail", "{\"majorId\":80901,\"majorName\":\"计算机科学与技术\"}", MajorDetailActivity.class.getName(), "majorId=80901"},
            {"toLocation", "", LoginActivity.class.getName(), null}, // logged out
        };
        // Relative paths, such as the openWebView one, are expected back as full URLs under /app/
        // on a host other than the page's.
        for (String[] c : codes) {
            Intent open = call(js, c[0], c[1]);
            // The code is the assertion message, so a failure names its row, and rows with a null
            // extra check only the screen.
            assertEquals(c[0], c[2], open.getComponent().getClassName());
            if (c[3] != null) {
                // The limit of 2 keeps a value containing '=' whole.
                String[] extra = c[3].split("=", 2);
                assertEquals(c[0], extra[1], open.getStringExtra(extra[0]));
            }
        }

        page(() -> js.callFunction("showLoading", "加载中"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page(() -> js.callFunction("stopLoading", ""));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        page(() -> js.callFunction("gotoLocalHtml", "file:///android_asset/two.html"));
        // X5WebViewActivity.webView is a static field; its view is cast to a plain WebView so
        // Robolectric's shadow can report the last URL loaded.
        assertEquals("file:///android_asset/two.html", shadowOf((WebView) X5WebViewActivity.webView.getView()).getLastLoadedUrl());
        page(() -> js.callFunction("gotoLocalHtml", "https://www.service.example:4443/app/pages/news/news.html?id=7001"));
        // A URL outside the local assets is not loaded, so the last loaded URL stays the asset
        // page.
        assertEquals("not a local page", "file:///android_asset/two.html", shadowOf((WebView) X5WebViewActivity.webView.getView()).getLastLoadedUrl());
        page(() -> js.callFunction("closeView", ""));
        assertTrue(web.isFinishing());
        // toLoginPage2 is tried after closeView, while the activity is finishing, and it still
        // starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), call(js, "toLoginPage2", "").getComponent().getClassName());

        logIn(); // a student's school account: binding a phone is for parents
        assertEquals("{\"status\":true}", page(() -> js.doGet("/app/login/checkLogin.do")));
        call(js, "openBinding", "");
        // For this account openBinding shows a dialog instead of a screen, and its message is read
        // from the latest AlertDialog.
        AlertDialog binding = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先使用家长账号绑定手机", shadowOf(binding).getMessage().toString());
    }

    @Test
    public void plainBridgeKeepsTheAccountAndOpensThePlainWebView() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "https://www.service.example:4443/app/pages/news/news.html?id=7001")).setup().get();
        JsInterface js = new JsInterface(web);
        page(() -> {
            // saveAccount returns nothing, so it is wrapped in a Callable that returns an empty
            // string to run through page.
            js.saveAccount("YF31000101", "Abc12345");
            return "";
        });
        assertEquals("{\"username\":\"YF31000101\",\"password\":\"Abc12345\"}", page(js::getAccount));
        page(() -> js.callFunction("openWebView", "pages/guide/typeical/typicalCase.html"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // Only the path suffix is checked, because the host that the relative path is resolved
        // against is left open here.
        assertTrue(open.getStringExtra("url").endsWith("/app/pages/guide/typeical/typicalCase.html"));
    }
}
