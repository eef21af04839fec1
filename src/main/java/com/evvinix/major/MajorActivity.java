/*
 * Shows majors in two tabs that share the main_content container: an "all" list and a "my" list.
 * onCreate finds the tab buttons and calls initTab, which picks the starting tab from the intent's
 * "type" extra and passes an optional "searchStr" to the all list. It then calls bindListener for
 * the clicks. Every switch goes through fragment transactions held in the shared fTransaction
 * field: a handler adds or replaces a fragment, then changeTab hides both and shows the chosen
 * one. btnType holds 1 or 2 for the visible tab, so repeated clicks on the active tab are ignored.
 */
package com.evvinix.major;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evvinix.R;
import com.evvinix.fragment.major.MajorAllFragment;
import com.evvinix.fragment.major.MajorMyFragment;

import utils.StringUtil;
import utils.SysUtils;

public class MajorActivity extends FragmentActivity {

    /**
     * Each step that begins a transaction stores it here, and hideAllFragment adds to the one
     * changeTab has just stored.
     */
    private FragmentTransaction fTransaction;

    private MajorAllFragment majorAllFragment;
    private MajorMyFragment majorMyFragment;

    private TextView allTabBtn;
    private TextView myTabBtn;
    private int btnType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major);
        //修改状态栏颜色
        SysUtils.statusBarColor(this);

        allTabBtn = (TextView) findViewById(R.id.all_tab_btn);
        myTabBtn = (TextView) findViewById(R.id.my_tab_btn);

        initTab();
        bindListener();
    }

    //使无障碍页面字体不被放大
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Also runs for the color lookups in the tab handlers; any font scale other than 1, such
        // as 1.15, is forced back to 1 and pushed into the resources, so text keeps its default
        // size.
        if (configuration.fontScale != 1) {//非默认值
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void bindListener() {
        allTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the tab that is already active does nothing.
                if (btnType != 1) {
                    allTabBtn.setBackgroundResource(R.drawable.button_active_l);
                    allTabBtn.setTextColor(getResources().getColor(R.color.white));
                    myTabBtn.setBackgroundResource(R.drawable.button_inactive_r);
                    myTabBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    fTransaction = getFragmentManager().beginTransaction();
                    // The all fragment is created only on the first switch back to this tab and
                    // reused after that; its add is committed separately before changeTab shows
                    // it.
                    if (majorAllFragment == null) {
                        majorAllFragment = new MajorAllFragment();
                        fTransaction.add(R.id.main_content, majorAllFragment, "all").commit();
                    }
                    changeTab(majorAllFragment);
                    btnType = 1;
                }
            }
        });

        myTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnType != 2) {
                    myTabBtn.setBackgroundResource(R.drawable.button_active_r);
                    myTabBtn.setTextColor(getResources().getColor(R.color.white));
                    allTabBtn.setBackgroundResource(R.drawable.button_inactive_l);
                    allTabBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    fTransaction = getFragmentManager().beginTransaction();
                    // The my fragment is replaced on every switch to this tab, so its list is
                    // built anew each time rather than reused.
                    if (majorMyFragment != null) {
                        fTransaction.remove(majorMyFragment);
                    }
                    majorMyFragment = new MajorMyFragment();
                    fTransaction.add(R.id.main_content, majorMyFragment, "my").commit();

                    changeTab(majorMyFragment);
                    btnType = 2;
                }
            }
        });
    }

    /**
     * Only restyles the buttons, for the case where initTab opens directly on the my tab.
     */
    private void toMyTabBtn() {
        myTabBtn.setBackgroundResource(R.drawable.button_active_r);
        myTabBtn.setTextColor(getResources().getColor(R.color.white));
        allTabBtn.setBackgroundResource(R.drawable.button_inactive_l);
        allTabBtn.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private void initTab() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Fragments that the manager restores under either tag are removed in the same transaction
        // that adds the new tab, so a recreated activity never holds two copies in the container.
        for (String tag : new String[]{"all", "my"}) {
            Fragment restored = getFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                fTransaction.remove(restored);
            }
        }
        // Only the exact string "2" opens the my tab; null, empty or any other value opens the all
        // tab.
        if (!StringUtil.isEmpty(type) && type.equals("2")) {
            // 我的
            majorMyFragment = new MajorMyFragment();
            fTransaction.add(R.id.main_content, majorMyFragment, "my");
            fTransaction.show(majorMyFragment);
            btnType = 2;
            toMyTabBtn(); //显示默认tab样式
        } else {
            // 全部
            String searchStr = intent.getStringExtra("searchStr");
            majorAllFragment = new MajorAllFragment();
            // With no search string, the all fragment gets no arguments bundle.
            if (!StringUtil.isEmpty(searchStr)) {
                Bundle bundle = new Bundle();
                bundle.putString("searchStr", searchStr);
                majorAllFragment.setArguments(bundle);
            }
            fTransaction.add(R.id.main_content, majorAllFragment, "all");
            fTransaction.show(majorAllFragment);
        }
        // Allowed to commit even after the state has been saved; such a commit is not kept across
        // a later restore.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Begins a new transaction, hides both fragments that exist, shows the given one and commits.
     */
    private void changeTab(Fragment fragment) {
        fTransaction = getFragmentManager().beginTransaction();
        //隐藏所有页
        hideAllFragment();
        //显示对应的页
        fTransaction.show(fragment);
        //提交事务
        fTransaction.commit();
    }

    private void hideAllFragment() {
        if (majorAllFragment != null) {
            fTransaction.hide(majorAllFragment);
        }
        if (majorMyFragment != null) {
            fTransaction.hide(majorMyFragment);
        }
    }

    public void goBack(View view) {
        // Closes the activity; the public (View) signature matches what a layout onClick attribute
        // calls.
        finish();
    }

}
