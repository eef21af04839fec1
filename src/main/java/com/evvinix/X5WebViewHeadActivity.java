/*
 * Shows one web page in an X5WebView under a title bar, with JavaScript, the "android" bridge, no
 * file access and no cache. onCreate reads the url and title extras, configures the view, and
 * loads the page last. The back key steps through web history before closing, while goBack closes
 * at once. doRefresh reloads the launch url, and onDestroy pauses and destroys the view.
 */
package com.evvinix;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.WebSettings;

import myview.X5WebView;

import utils.MyX5WebViewClient;
import utils.SysUtils;
import utils.script.X5JsInterface;

/**
 * A web page (extra "url") in the X5 WebView under a title bar showing the extra "title".
 */
public class X5WebViewHeadActivity extends FragmentActivity {

    private X5WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web_view_head);
        SysUtils.statusBarColor(this);
        url = getIntent().getStringExtra("url");

        TextView titleView = (TextView) findViewById(R.id.title);
        // A missing title extra leaves the title bar empty.
        titleView.setText(getIntent().getStringExtra("title"));

        webView = (X5WebView) findViewById(R.id.webview);

        //设置是否支持js脚本
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Unlike X5WebViewActivity, this screen's pages cannot load file content at all.
        setting.setAllowFileAccess(false);
        setting.setLoadWithOverviewMode(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setVerticalScrollBarEnabled(false);
        // The bridge gets this screen as both its arguments.
        webView.addJavascriptInterface(new X5JsInterface(this, this), "android");
        // Shows the loading spinner, and no_connect on an error or a timeout.
        webView.setWebViewClient(new MyX5WebViewClient(this, webView));

        webView.loadUrl(url);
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

    //返回键先在网页内后退
    @Override
    public void onBackPressed() {
        // Back goes one page back in the web history while there is one, and only closes the
        // screen after that.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void doRefresh(View view) {
        // Reloads the launch url, not the page the user navigated to.
        webView.loadUrl(url);
    }

    public void goBack(View view) {
        // Bound to the title bar and closes the screen regardless of web history, unlike the back
        // key.
        finish();
    }
}
