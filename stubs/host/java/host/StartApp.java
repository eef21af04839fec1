// Stand-in for the device that hosts the app: starts the backend stand-in, then launches the app
// under Robolectric from StartActivity and walks in as a user would (intro, consent, home),
// printing the texts each screen shows. Run by the README's start command.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.StubServer;

import com.evvinix.MainActivity;
import com.evvinix.R;
import com.evvinix.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs as one Robolectric test: the backend's URL is set in the app.server property before any
 * screen is built, settle idles the main looper for a fixed time rather than until calls end, and
 * show prints the non-empty texts of the shown views, depth first, joined by bars.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("app.server", server.url());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = start.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        settle(500);
        show("intro, page 3", start.getWindow().getDecorView());

        pager.getChildAt(2).findViewById(R.id.to_index).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null) {
            show("consent", consent.getWindow().getDecorView());
            consent.findViewById(R.id.enter).performClick();
        }

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(3000);
        show("home (学府)", main.getWindow().getDecorView());
        server.stop();
    }

    /** Runs the main looper while the backend's replies come in. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void show(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + " ==");
        System.out.println(String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
