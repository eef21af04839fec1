/*
 * Runs the first-launch guide. On creation it stores the installed version name under the
 * "firstStart" key through SharedHelper, then fills a ViewPager with three pages inflated from one
 * layout, each showing its own image. Only the third page shows the to_index button, which calls
 * goHome. Once "AGREEMENT" is stored, goHome opens MainActivity directly. Before that it shows a
 * full-screen terms dialog: accepting stores "Y" and opens MainActivity, and declining ends the
 * process. Font scaling is pinned to 1, and releasing the back key is reported as handled, so back
 * does not run its default handling here.
 */
package com.evvinix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bean.adapter.ViewPagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import utils.IntentUtils;
import utils.SharedHelper;
import utils.StringUtil;

public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // 写入启动版本
        String version = "";
        // If the package lookup throws, version stays the empty string, and that empty string is
        // what gets stored.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Written on every creation, so the stored value is the version of the build that last
        // showed this guide.
        SharedHelper.set("firstStart",version,this);

        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(this);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        List<View> viewList = new ArrayList<>();


        // Each inflate call builds a separate view tree from fragment_start, so the three pages
        // can hold different images while sharing one layout.
        View view1 = lf.inflate(R.layout.fragment_start, null);
        View view2 = lf.inflate(R.layout.fragment_start, null);
        View view3 = lf.inflate(R.layout.fragment_start, null);

        ImageView pic1 = (ImageView) view1.findViewById(R.id.pic);
        ImageView pic2 = (ImageView) view2.findViewById(R.id.pic);
        ImageView pic3 = (ImageView) view3.findViewById(R.id.pic);

        Glide.with(this).load(R.drawable.start_1).into(pic1);
        Glide.with(this).load(R.drawable.start_2).into(pic2);
        Glide.with(this).load(R.drawable.start_3).into(pic3);

        // to_index is looked up only on the third page, so the first two pages keep the layout's
        // own visibility for it. Here it is made visible and wired to goHome.
        TextView toIndex = (TextView) view3.findViewById(R.id.to_index);
        toIndex.setVisibility(View.VISIBLE);
        toIndex.setOnClickListener(v -> goHome());


        // Insertion order is page order: start_1, then start_2, then start_3.
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        pager.setAdapter(new ViewPagerAdapter(viewList));

    }

    @Override
    public Resources getResources() {
        // Every resource lookup passes through here. A system font scale other than 1 is reset to
        // 1 on the configuration before it is returned, so sp text sizes render as if the user's
        // font setting were the default.
        Resources res = super.getResources();
        Configuration config=res.getConfiguration();
        if (config.fontScale!=1){

            config.fontScale= 1;
            res.updateConfiguration(config,res.getDisplayMetrics());
        }
        return res;


    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Returning true reports the back release as handled, so Activity's default back handling
        // on key-up does not run. Every other key falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        } else {

            return super.onKeyUp(keyCode, event);
        }

    }


    private void goHome() {

        // An empty value, as judged by StringUtil.isEmpty, means the terms have never been
        // accepted. Any non-empty value skips the dialog.
        String agreement = SharedHelper.get("AGREEMENT", this);
        if (StringUtil.isEmpty(agreement)) {

            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_secret);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

            // Top gravity with MATCH_PARENT in both directions makes the dialog window fill the
            // screen. The edited attributes only take effect once they are passed back through
            // setAttributes.
            params.gravity = Gravity.TOP;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            // Clearing the window background leaves only dialog_secret's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(null);

            Window window = dialog.getWindow();

            TextView txt = (TextView) window.findViewById(R.id.text);
            TextView title = (TextView) window.findViewById(R.id.title);
            title.setText("服务协议和隐私政策");

            // The whole bracketed title is one link: both the colour span and the click span cover
            // 0 to length. A click opens a bundled asset page through IntentUtils.toUrl.
            SpannableString paragraph1 = new SpannableString("《示例学堂用户协议》");
            paragraph1.setSpan(new ForegroundColorSpan(Color.parseColor("#47a3f9")), 0, paragraph1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            paragraph1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentUtils.toUrl("file:///android_asset/one.html", getApplicationContext());
                }
            }, 0, paragraph1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString paragraph2 = new SpannableString("《示例学堂隐私政策》");
            paragraph2.setSpan(new ForegroundColorSpan(Color.parseColor("#47a3f9")), 0, paragraph2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            paragraph2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentUtils.toUrl("file:///android_asset/two.html", getApplicationContext());
                }
            }, 0, paragraph2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The body is rebuilt as plain text with the two link spans appended, so each link
            // sits inline between the joining words.
            txt.setText("为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读");
            txt.append(paragraph1);
            txt.append("和");
            txt.append(paragraph2);
            txt.append("内的所有条款。");


            // Without LinkMovementMethod the TextView would not pass touches to the
            // ClickableSpans, and the links would do nothing.
            txt.setMovementMethod(LinkMovementMethod.getInstance());

            TextView cancel = (TextView) window.findViewById(R.id.cancel);
            TextView enter = (TextView) window.findViewById(R.id.enter);
            // Declining ends the whole process without storing anything, so the dialog appears
            // again on the next goHome.
            cancel.setOnClickListener(view -> System.exit(0));
            enter.setOnClickListener(view -> {
                // "Y" is stored before leaving, so later goHome calls take the direct branch.
                // finish removes the guide, so back from MainActivity does not return here.
                SharedHelper.set("AGREEMENT", "Y", StartActivity.this);
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            });

            dialog.show();


        } else {

            // The terms were already accepted, so MainActivity opens at once and the guide is
            // finished for the same reason.
            startActivity(new Intent(this, MainActivity.class));
            finish();

        }
    }

}
