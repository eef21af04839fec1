/*
 * Hosts a web page in an X5WebView with JavaScript, the "android" bridge, and downloads handed to
 * the system. onCreate reads the url extra, publishes itself and its view through the static
 * instance and webView fields, configures the settings, wires the bridge, client and download
 * listener, and only then loads the page. The back key walks web history before closing. onDestroy
 * clears the statics only if they still point at this screen, then tears the view down; doRefresh
 * reloads the launch url, not the page the user navigated to.
 */
package com.evvinix;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;

import myview.X5WebView;

import utils.MyX5WebViewClient;
import utils.SysUtils;
import utils.script.X5JsInterface;

/**
 * The app's web pages in the X5 WebView (extra "url"), with the JS bridge "android". The static
 * instance and webView let the login screens and the bridge close or reload the open page.
 */
public class X5WebViewActivity extends FragmentActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this screen's view.
     */
    public static X5WebView webView;

    public static X5WebViewActivity instance;

    private X5WebView myWebView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web_view);
        SysUtils.statusBarColor(this);
        url = getIntent().getStringExtra("url");
        // The most recently created screen wins, so with two open this points at the newer one.
        instance = this;

        myWebView = (X5WebView) findViewById(R.id.webview);
        webView = myWebView;

        //设置是否支持js脚本
        WebSettings setting = myWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        // Pages may load file content, but the next two lines stop scripts on file URLs from
        // reading other file URLs or any other origin.
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setLoadWithOverviewMode(true);
        // Every load goes to the network, so doRefresh always fetches fresh content.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        myWebView.setVerticalScrollBarEnabled(false);

        // The second argument lets the bridge's toLocation and openBinding use this screen.
        myWebView.addJavascriptInterface(new X5JsInterface(this, this), "android");

        // Shows the loading spinner, and no_connect on an error or a timeout.
        myWebView.setWebViewClient(new MyX5WebViewClient(this, myWebView));

        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //回调方法  使用系统的下载功能下载
                downloadBySystem(url, contentDisposition, mimetype);
            }
        });

        // Loaded last so that the very first page already has the bridge, client and download
        // listener in place.
        myWebView.loadUrl(url);

        Log.i("使用的webview：", "X5");
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    //使用系统下载管理器下载文件
    private void downloadBySystem(String url, String contentDisposition, String mimetype) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Wi-Fi only: on mobile data the request waits in the DownloadManager queue until Wi-Fi is
        // available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // Builds the name from the URL, Content-Disposition and MIME type; for example, a URL
        // ending in /a.pdf with no disposition gives "a.pdf".
        String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned download id is discarded, so this screen does not track progress or
        // completion.
        downloadManager.enqueue(request);
    }

    //返回键先在网页内后退
    @Override
    public void onBackPressed() {
        if (myWebView != null && myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer page may already have replaced the statics; only clear our own.
        if (instance == this) {
            instance = null;
        }
        if (webView == myWebView) {
            webView = null;
        }
        if (myWebView != null) {
            // Pauses before removing children and destroying, so the page stops running before the
            // view is released.
            myWebView.onPause();
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    public void doRefresh(View view) {
        // Reloads the url from the launch intent, so the user returns to the first page, not the
        // current one.
        myWebView.loadUrl(url);
    }
}
