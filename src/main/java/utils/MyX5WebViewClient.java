/*
 * Manages page loads in an X5 WebView. It shows a spinner while a page loads and gives each load
 * 20 seconds. When loading ends, it shows either the web view or the activity's no_connect layout.
 * The loadError flag links the steps: onPageStarted clears it, main-frame errors or the timeout
 * check set it, and onPageFinished reads it to choose which view to show.
 */
package utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evvinix.R;

import java.util.Timer;
import java.util.TimerTask;

import myview.X5WebView;

public class MyX5WebViewClient extends WebViewClient {
    private X5WebView webView;
    private Timer timer;
    private LinearLayout noConnect;
    private Activity activity;
    private KProgressHUD loadingView;
    private boolean loadError = false;

    /**
     * The activity's layout must already contain no_connect when this runs, because the view is
     * looked up only once, here.
     */
    public MyX5WebViewClient(Activity activity, X5WebView webView) {
        noConnect = (LinearLayout) activity.findViewById(R.id.no_connect);
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // Clearing the flag at the start means an earlier page's failure cannot hide a page that
        // loads correctly.
        loadError = false;
        try {
            // The progress HUD is built once and reused for every later page.
            if (loadingView == null) {
                loadingView = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(true)
                        .setAnimationSpeed(1)
                        .setDimAmount(0.5f);
            }
            if (!loadingView.isShowing()) {
                loadingView.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling the previous page's timer leaves only the newest page's deadline active.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The task keeps its own Timer in a local variable, so it can cancel that timer even after
        // the field points to a newer one.
        final Timer pageTimer = new Timer();
        timer = pageTimer;
        // After the timeout, check load progress once on the main thread
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // The progress check runs through the Handler, because the WebView must be used on
                // the thread that owns it.
                handler.post(runnable);
                pageTimer.cancel();
                pageTimer.purge();
            }
        };
        // The first run comes after 20000 ms. The 1 ms period has no effect, because the task
        // cancels its own timer in that first run.
        timer.schedule(tt, 20000L, 1);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != loadingView) {
            loadingView.dismiss();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        // A load that is stopped or failed swaps in the no_connect view. A good load shows the web
        // view.
        if (loadError) {
            noConnect.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            noConnect.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // Only failures of the top-level page count. A broken image or script does not replace the
        // page.
        if (request.isForMainFrame()) {
            loadError = true;
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                // A page that has not reached 90% progress by the deadline is stopped and marked
                // as failed. For example, a page at 85 fails, while a page at 95 is left to finish
                // loading.
                if (webView.getProgress() < 90) {
                    webView.stopLoading();
                    loadError = true;
                } else {
                    loadError = false;
                }
            } else {
                loadError = true;
            }
        }
    };
    /**
     * The Handler is tied to the Looper of the thread that creates this client, so runnable runs
     * on that thread.
     */
    android.os.Handler handler = new android.os.Handler();
}
