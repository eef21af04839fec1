/*
 * Shows a web page whose address comes from the "url" intent extra. A loading overlay is shown
 * while each page loads, and a 15-second timer stops the load and marks it failed if it has not
 * finished. When the page finishes, a main-frame error swaps the WebView for the no_connect view;
 * otherwise the WebView is shown. Download links go to the system DownloadManager. The back key
 * walks the WebView history unless the page is at one fixed root address. The static webView and
 * instance fields expose the current screen to other code and are cleared in onDestroy.
 */
package com.evvinix;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import utils.MyWebChromeClient;
import utils.SysUtils;
import utils.script.JsInterface;

public class WebViewActivity extends Activity {

    /**
     * Set by a main-frame error or by the timeout, reset at each page start, and read in
     * onPageFinished to choose between the page and the no_connect view.
     */
    private boolean loadError = false;


    /**
     * Static, so it can point at another instance's view. onResume reassigns it, and onDestroy
     * clears it only if it still points at this activity's view.
     */
    public static WebView webView;
    private RelativeLayout loadingView;
    private LinearLayout noConnect;

    /**
     * Set on creation and nulled on destroy, so it refers to the most recently created screen that
     * is still alive.
     */
    public static WebViewActivity instance;

    private String url;
    private IntentFilter intentFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        SysUtils.statusBarColor(this);
        url = getIntent().getStringExtra("url");
        instance = this;


        webView = (WebView) findViewById(R.id.webview);
        noConnect = (LinearLayout) findViewById(R.id.no_connect);
        loadingView = (RelativeLayout) findViewById(R.id.loading);

        ImageView loading = (ImageView) findViewById(R.id.loading_img);
        Glide.with(getApplicationContext()).load(R.drawable.ic_loading2).diskCacheStrategy(DiskCacheStrategy.ALL).into(loading);

        //设置是否支持js脚本
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE sends every load to the network and ignores cached copies.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setVerticalScrollBarEnabled(false);

        webView.setWebChromeClient(new MyWebChromeClient(webView, getWindow(), WebViewActivity.this));

        // Page JavaScript reaches the JsInterface object through the global name "android".
        webView.addJavascriptInterface(new JsInterface(this), "android");

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadError = false;
                loadingView.setVisibility(View.VISIBLE);

                // Only the newest page's timeout is kept: any earlier timer is cancelled before a
                // new one starts.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                //构造TimerTask对象
                final Timer pageTimer = new Timer();
                timer = pageTimer;

                // The task cancels its own timer after the first run, so the 1ms repeat never
                // fires again and the runnable is posted once, 15000ms after the page starts.
                TimerTask timertask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(runnable);//将runnable对象添加到主线程中
                        pageTimer.cancel();
                        pageTimer.purge();

                    }
                };
                //重复调用此timertask任务，时间设置成1ms
                timer.schedule(timertask, 15000, 1); //延迟15000ms后执行，重复的时间间隔是1ms

            }

            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                // The timeout is cancelled here, so it can only fire while a page is still
                // loading.
                timer.cancel();
                timer.purge();
                // Loading about:blank after an error raises another onPageFinished, and the page
                // start before it has reset loadError. Returning early keeps that second call from
                // hiding the no_connect view again.
                if ("about:blank".equals(url)) {
                    return;
                }
                if (loadError) {
                    webView.loadUrl("about:blank");
                    noConnect.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    noConnect.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                }

            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures count. A failed image or script does not replace the
                // page with the no_connect view.
                if (request.isForMainFrame()) {
                    loadError = true;
                }

            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //回调方法  使用系统的下载功能下载
                downloadBySystem(url, contentDisposition, mimetype);
            }
        });


        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        try {
            // setAllowUniversalAccessFromFileURLs is called through reflection and set to false.
            // If the lookup or the call throws, the error is printed and loading goes on with the
            // default setting.
            if (Build.VERSION.SDK_INT >= 16) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The first load runs only after the clients and listeners are set, so its page start,
        // errors and finish all pass through them.
        webView.loadUrl(url);

        Log.i("使用的webview：", "原生");



        setOnKeyListener();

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
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //不在系统下载列表中显示
        request.setVisibleInDownloadsUi(false);
        // 允许漫游状态下的下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type,
        // and the file is saved under that name in the public Downloads folder.
        String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // 设置下载文件存放的路径，同时设置只能在外部存放下载文件
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        // 获取DownloadManager
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // 将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
        downloadManager.enqueue(request);
    }

    /**
     * Holds the timeout timer of the page now loading, or null before the first page starts.
     */
    private Timer timer;

    /**
     * Posted to the main thread by the timer task, because the WebView must be touched on the
     * thread that created it. It stops the load and sets loadError, which onPageFinished then
     * reads.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (webView != null) {
                webView.stopLoading();
            }

            loadError = true;


        }
    };
    /**
     * Created while the activity is built on the main thread, so posted runnables run there.
     */
    Handler handler = new Handler();


    private void setOnKeyListener() {
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //表示按返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Back goes through the WebView history, except at the fixed root address
                        // or when there is no history, where the screen closes. Returning true
                        // consumes the key either way.
                        if (webView.canGoBack() && !webView.getUrl().equals("https://www.school-host.example:4443/app/")) {

                            webView.goBack();
                        } else {
                            finish();
                        }
                        return true;
                    }

                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static field back at this activity's WebView, so the screen most recently
        // resumed owns it.
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // Tears down this activity's own view even if the static field has already moved to
        // another instance.
        WebView ownWebView = (WebView) findViewById(R.id.webview);
        if (ownWebView != null) {
            ownWebView.onPause();
            ownWebView.freeMemory();
            ownWebView.removeAllViews();
            ownWebView.destroy();
        }
        if (webView == ownWebView) {
            webView = null;
        }
        // Stops any pending timeout so its runnable is not posted after the view is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reloads the original extra URL, not the current page. The reload's page start resets
     * loadError and shows the loading overlay again.
     */
    public void doRefresh(View view) {

        webView.loadUrl(url);

    }



}
