/*
 * Hosts two location tabs in one container, a college tab and a test tab. It switches between them
 * by showing one fragment and hiding the other, so each fragment is created at most once and keeps
 * its state. onCreate reads the focusId extra and asks UserUtil.isShangHai whether both tabs
 * apply. It then builds the first tab in initTab and wires the buttons in setListener. Analytics
 * page timing and crash reporting start in onCreate and stop in onDestroy.
 */
package com.evvinix;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.fragment.wish.CollegeLocationFragment;
import com.evvinix.fragment.wish.TestLocationFragment;

import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;

public class CollegeLocationActivity extends FragmentActivity{
    private CollegeLocationFragment collegeLocationFragment;
    private TestLocationFragment testLocationFragment;

    /**
     * Shared by initTab, changeTab and the click handlers. hideAllFragment adds its hide
     * operations to whatever transaction is stored here, so a transaction must be begun before it
     * is called.
     */
    private FragmentTransaction fTransaction;

    /**
     * Holds the focusId extra, or null when the intent lacks it.
     */
    public String focusId;

    //当前按钮状态
    private int btnType = 1;

    /**
     * Static, so they can outlive this instance; onDestroy clears them only when they still belong
     * to this activity.
     */
    public static TextView collegeBtn, testBtn;
    private String type;

    /**
     * These tags let initTab find fragments the manager has already restored after recreation,
     * instead of adding a second copy.
     */
    private static final String TAG_COLLEGE = "college_location";
    private static final String TAG_TEST = "test_location";

    /**
     * Set when UserUtil.isShangHai returns false. initTab then hides both tab buttons, so the test
     * tab is the only one shown.
     */
    private boolean onlyTestLocation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_location);
        SysUtils.statusBarColor(this);

        collegeBtn = (TextView) this.findViewById(R.id.college_btn);
        testBtn = (TextView) this.findViewById(R.id.test_btn);
        Intent intent = getIntent();
        if(intent!=null){
            focusId = intent.getStringExtra("focusId");
        }

        if(!UserUtil.isShangHai(this)){
            onlyTestLocation = true;
        }

        initTab();
        setListener();

        //极光统计每个页面停留时间
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(true);
        // 初始化异常上报
        JAnalyticsInterface.initCrashHandler(this);
        JAnalyticsInterface.onPageStart(this, "定位");
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 防止用户调节屏幕字体大小导致APP字体大小改变
        Configuration config = res.getConfiguration();
        if (config.fontScale != (float) 1) {//非默认值
            config.fontScale = (float) 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    private void setListener() {
        collegeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab already shown is ignored, so the styling and transactions run
                // only on a real switch.
                if(btnType != 1){
                    collegeBtn.setBackgroundResource(R.drawable.button_active_l);
                    collegeBtn.setTextColor(getResources().getColor(R.color.white));

                    testBtn.setBackgroundResource(R.drawable.button_inactive_r);
                    testBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    // When the fragment is new, this transaction only adds it and is committed at
                    // once. changeTab then begins a second transaction that hides the other
                    // fragment and shows this one.
                    fTransaction = getFragmentManager().beginTransaction();
                    if(collegeLocationFragment == null){
                        collegeLocationFragment = new CollegeLocationFragment();
                        fTransaction.add(R.id.main_content, collegeLocationFragment, TAG_COLLEGE).commit();
                    }
                    changeTab(collegeLocationFragment);
                    btnType = 1;
                }

            }
        });

        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnType != 2){
                    testBtn.setBackgroundResource(R.drawable.button_active_r);
                    testBtn.setTextColor(getResources().getColor(R.color.white));

                    collegeBtn.setBackgroundResource(R.drawable.button_inactive_l);
                    collegeBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    fTransaction = getFragmentManager().beginTransaction();
                    if(testLocationFragment == null){
                        testLocationFragment = new TestLocationFragment();
                        fTransaction.add(R.id.main_content, testLocationFragment, TAG_TEST).commit();
                    }
                    changeTab(testLocationFragment);
                    btnType = 2;
                }
            }
        });
    }


    private void toTestBtn(){
        testBtn.setBackgroundResource(R.drawable.button_active_r);
        testBtn.setTextColor(getResources().getColor(R.color.white));
        collegeBtn.setBackgroundResource(R.drawable.button_inactive_l);
        collegeBtn.setTextColor(getResources().getColor(R.color.colorAccent));
    }


    private void initTab() {
        if(onlyTestLocation){
            collegeBtn.setVisibility(View.GONE);
            testBtn.setVisibility(View.GONE);
            TextView titleTextView = (TextView) findViewById(R.id.title_text);
            titleTextView.setVisibility(View.VISIBLE);
        }

        // A type extra of "2" opens the test tab. Any other value, or none, opens the college tab,
        // unless onlyTestLocation forces the test tab.
        type = getIntent().getStringExtra("type");

        fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // After recreation the manager may already hold these fragments, and reusing them by tag
        // keeps one instance of each.
        collegeLocationFragment = (CollegeLocationFragment) getFragmentManager().findFragmentByTag(TAG_COLLEGE);
        testLocationFragment = (TestLocationFragment) getFragmentManager().findFragmentByTag(TAG_TEST);
        // Hides any restored fragment, so only the one chosen below ends up visible.
        hideAllFragment();

        if(onlyTestLocation || (!StringUtil.isEmpty(type) && type.equals("2"))){
            if(testLocationFragment == null){
                testLocationFragment = new TestLocationFragment();
                fTransaction.add(R.id.main_content, testLocationFragment, TAG_TEST);
            }
            fTransaction.show(testLocationFragment);
            btnType = 2;
            toTestBtn();
        }else{
            if(collegeLocationFragment == null){
                collegeLocationFragment = new CollegeLocationFragment();
                fTransaction.add(R.id.main_content, collegeLocationFragment, TAG_COLLEGE);
            }
            fTransaction.show(collegeLocationFragment);
        }

        // Lets the commit go through even after the activity state has been saved, instead of
        // throwing.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows the given fragment in a fresh transaction; the fragment must already be added, which
     * each click handler ensures just before calling this.
     */
    private void changeTab(Fragment fragment) {
        fTransaction = getFragmentManager().beginTransaction();
        hideAllFragment();
        fTransaction.show(fragment);
        fTransaction.commit();
    }

    private void hideAllFragment(){
        if(collegeLocationFragment != null){
            fTransaction.hide(collegeLocationFragment);
        }
        if(testLocationFragment != null){
            fTransaction.hide(testLocationFragment);
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // 结束页面统计并停止异常上报
        JAnalyticsInterface.onPageEnd(this, "定位");
        JAnalyticsInterface.stopCrashHandler(this);
        // Clears the static fields only if they still point at this activity's views, so a newer
        // instance that already stored its own buttons keeps them.
        if(collegeBtn != null && collegeBtn.getContext() == this){
            collegeBtn = null;
        }
        if(testBtn != null && testBtn.getContext() == this){
            testBtn = null;
        }
        super.onDestroy();
    }
}
