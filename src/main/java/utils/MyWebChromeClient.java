/*
 * Handles full-screen video from web pages. onShowCustomView hides the WebView, lays the video
 * view over the whole window's decor view, sets the full-screen flag and forces landscape, saving
 * the previous orientation. onHideCustomView undoes each of these steps in turn. Only one custom
 * view is held at a time.
 */
package utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页视频全屏播放：全屏时隐藏 WebView，把视频视图铺满窗口并横屏，退出时恢复
 */
public class MyWebChromeClient extends WebChromeClient {

    private WebView webView;
    private Window window;
    private Activity activity;
    private View customView;
    private CustomViewCallback customViewCallback;
    /**
     * The orientation requested before going full screen, restored on hide.
     */
    private int oldOrientation;

    public MyWebChromeClient(WebView webView, Window window, Activity activity) {
        this.webView = webView;
        this.window = window;
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one is showing is refused by telling its callback at once that it
        // is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((FrameLayout) window.getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.GONE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        oldOrientation = activity.getRequestedOrientation();
        // Landscape is forced regardless of the video's own aspect.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((FrameLayout) window.getDecorView()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        webView.setVisibility(View.VISIBLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Restores whatever orientation was requested before full screen, which may have been
        // unspecified.
        activity.setRequestedOrientation(oldOrientation);
    }
}
