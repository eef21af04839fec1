/*
 * Shows the volunteer web page in the project's X5WebView with an animated loading image,
 * reloading the page on each resume and from a refresh button. onCreateView turns on window
 * hardware acceleration, then initView binds the view and its JavaScript bridge; onDestroy
 * destroys the view.
 */
package com.evvinix.fragment.main;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvinix.R;

import myview.X5WebView;

import utils.script.X5JsInterface;

public class VolunteerX5WebViewFragment extends Fragment {

    private View view;
    private X5WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_volunteer_x5_webview, container, false);

        ImageView loadingImg = view.findViewById(R.id.loading_img);
        // Glide loads the loading drawable into the image, caching all variants on disk.
        Glide.with(getActivity()).load(R.drawable.ic_loading2).diskCacheStrategy(DiskCacheStrategy.ALL).into(loadingImg);
        initHardwareAccelerate();//硬件加速
        //加载webview
        initView();
        return view;
    }

    @Override
    public void onResume() {
        // Reloads on every resume; skipped only if initView has not bound a view.
        if (webView != null) {
            String url = "https://www.volunteer-app.example:4443/app/pages/wish/wishInit.html";
            webView.loadUrl(url);
        }
        super.onResume();
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is the API level as a string; any parse failure is swallowed and
            // the flag left unset.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                // The flag applies to the host activity's whole window, not just this fragment.
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        webView = view.findViewById(R.id.web_view);
        //支持与js的交互
        webView.addJavascriptInterface(new X5JsInterface(getActivity()), "android");
        TextView refreshBtn = view.findViewById(R.id.do_refresh);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual reload of the same page the resume path loads.
                webView.loadUrl("https://www.volunteer-app.example:4443/app/pages/wish/wishInit.html");
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy before onCreateView bound the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

}
