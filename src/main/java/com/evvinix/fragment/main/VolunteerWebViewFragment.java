/*
 * Hosts a platform WebView that shows the volunteer web page and reloads it on every resume.
 * initWebView configures the view once per instance: JavaScript on, local file access off, no
 * cache, a JavaScript bridge named android, and back-key handling through web history. The field
 * is cleared in onCreateView and onDestroy, so the next initWebView binds and configures the
 * WebView in the current layout.
 */
package com.evvinix.fragment.main;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvinix.R;

import java.lang.reflect.Method;

import utils.MyWebChromeClient;
import utils.MyWebViewClient;
import utils.script.JsInterface;

public class VolunteerWebViewFragment extends Fragment {

    private View view;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_volunteer_webview, container, false);
        // The fragment can outlive its view; dropping the old WebView forces initWebView to bind
        // and configure the one in the newly inflated layout.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        //加载webview
        initWebView();
        return view;
    }

    @Override
    public void onResume() {
        // Does nothing when the view is already configured; the page is then fetched again on each
        // resume, and the cache mode set below keeps it from being served from cache.
        initWebView();
        String url = "https://www.volunteer-app.example:4443/app/pages/wish/wishInit.html";
        webView.loadUrl(url);
        super.onResume();
    }

    private void initWebView() {

        if (webView == null) {
            webView = view.findViewById(R.id.web_view);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true); //设置WebView属性，能够执行Javascript脚本
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //支持插件
            webSettings.setPluginState(WebSettings.PluginState.ON);
            //页面均来自网络，不允许访问本地文件
            webSettings.setAllowFileAccess(false);
            //自适应屏幕
            webSettings.setLoadWithOverviewMode(true);
            //不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Software layer rendering applies to this view only.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            //滚动条
            webView.setVerticalScrollBarEnabled(false);
            //设置WebChromeClient和WebViewClient
            webView.setWebChromeClient(new MyWebChromeClient(webView, getActivity().getWindow(), getActivity()));
            webView.setWebViewClient(new MyWebViewClient());
            //支持与js的交互
            webView.addJavascriptInterface(new JsInterface(getActivity()), "android");
            //监听手机的返回键
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Goes back in web history on key down and marks the key event handled while
                    // there is history to go back to.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                webView.goBack();//返回上一页面
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });

            try {
                //禁止html本地文件跨域操作
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Looked up by reflection; a missing method throws and is caught below,
                    // leaving the default in place.
                    Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (m != null) {
                        m.invoke(webView.getSettings(), false);
                    }
                    Method f = webView.getSettings().getClass().getMethod("setAllowFileAccessFromFileURLs", boolean.class);
                    if (f != null) {
                        f.invoke(webView.getSettings(), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs pause, free memory, remove child views, destroy, then clears the field so
        // initWebView would build a fresh one rather than reuse the destroyed view.
        webView.onPause();
        //清理缓冲
        webView.freeMemory();
        //移除子视图
        webView.removeAllViews();
        //释放资源,避免占着内存
        webView.destroy();
        webView = null;
    }
}
