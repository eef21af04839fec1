/*
 * Hosts an "all" list and a "my" list in one container and switches between them with transactions
 * on the platform fragment manager. onCreate finds the two tab buttons and calls initTab, which
 * builds the starting tab from the intent's "type" extra. A value of "2" opens "my"; anything else
 * opens "all", with an optional "searchStr" argument. bindListener then wires the tab clicks. The
 * click handlers, changeTab and hideAllFragment share the fTransaction field, so each step begins
 * its own transaction before hideAllFragment adds hides to it. btnType records the visible tab and
 * makes a click on the active tab do nothing.
 */
package com.evvinix.look;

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
import com.evvinix.fragment.college.CollegeMyFragment;
import com.evvinix.fragment.look.LookListFragment;

import utils.StringUtil;
import utils.SysUtils;

public class LookListActivity extends FragmentActivity {

    /**
     * Reassigned by each method that begins a transaction; hideAllFragment adds its hides to
     * whatever transaction changeTab has just stored here.
     */
    private FragmentTransaction fTransaction;

    private Fragment lookListFragment;
    private CollegeMyFragment collegeMyFragment;

    private TextView allTabBtn;
    private TextView myTabBtn;
    /**
     * 1 means the all tab is showing and 2 the my tab; initTab sets 2 only for the "type" extra
     * "2".
     */
    private int btnType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_list);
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
        // Runs on every resource lookup, including the tab color lookups in the click handlers; a
        // system font scale such as 1.3 is reset to 1 and written back, so sp text sizes render as
        // at the default scale.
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
                // A click on the tab that is already showing changes nothing.
                if (btnType != 1) {
                    allTabBtn.setBackgroundResource(R.drawable.button_active_l);
                    allTabBtn.setTextColor(getResources().getColor(R.color.white));
                    myTabBtn.setBackgroundResource(R.drawable.button_inactive_r);
                    myTabBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    fTransaction = getFragmentManager().beginTransaction();
                    // The all fragment is created once and then kept; its add is committed on its
                    // own, and changeTab then commits a second transaction that hides both
                    // fragments and shows it.
                    if (lookListFragment == null) {
                        lookListFragment = newAllFragment();
                        fTransaction.add(R.id.main_content, lookListFragment, "all").commit();
                    }
                    changeTab(lookListFragment);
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
                    // Unlike the all tab, the my fragment is rebuilt on every switch: the old
                    // instance is removed and a new one added in the same transaction, so its
                    // content starts fresh each time the tab is opened.
                    if (collegeMyFragment != null) {
                        fTransaction.remove(collegeMyFragment);
                    }
                    collegeMyFragment = new CollegeMyFragment();
                    fTransaction.add(R.id.main_content, collegeMyFragment, "my").commit();

                    changeTab(collegeMyFragment);
                    btnType = 2;
                }
            }
        });
    }

    /**
     * Applies only the selected styling to the my tab, with no fragment change; initTab calls it
     * when the activity opens on that tab.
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
        // Fragments brought back by the fragment manager after recreation are dropped; the tab is
        // built again below.
        Fragment restoredAll = getFragmentManager().findFragmentByTag("all");
        if (restoredAll != null) {
            fTransaction.remove(restoredAll);
        }
        Fragment restoredMy = getFragmentManager().findFragmentByTag("my");
        if (restoredMy != null) {
            fTransaction.remove(restoredMy);
        }
        // Only the exact extra "2" selects the my tab; a missing, empty or other value falls
        // through to the all tab.
        if (!StringUtil.isEmpty(type) && type.equals("2")) {
            // 我的
            collegeMyFragment = new CollegeMyFragment();
            fTransaction.add(R.id.main_content, collegeMyFragment, "my");
            fTransaction.show(collegeMyFragment);
            btnType = 2;
            toMyTabBtn(); //显示默认tab样式
        } else {
            // 全部
            String searchStr = intent.getStringExtra("searchStr");
            lookListFragment = newAllFragment();
            // A missing or empty search string leaves the fragment with no arguments at all.
            if (!StringUtil.isEmpty(searchStr)) {
                Bundle bundle = new Bundle();
                bundle.putString("searchStr", searchStr);
                lookListFragment.setArguments(bundle);
            }
            fTransaction.add(R.id.main_content, lookListFragment, "all");
            fTransaction.show(lookListFragment);
        }
        // commitAllowingStateLoss lets this first commit go through even after the state has been
        // saved; in that case the change is not kept if the state is later restored.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * The list of the "all" tab; CollegeActivity shows the colleges there.
     */
    protected Fragment newAllFragment() {
        // Both initTab and the all-tab click build the all fragment through this method, so a
        // subclass can override it to put a different fragment in that tab.
        return new LookListFragment();
    }

    /**
     * Starts its own transaction, hides whichever fragments exist, shows the given one and
     * commits, so only that tab is visible afterwards.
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
        if (lookListFragment != null) {
            fTransaction.hide(lookListFragment);
        }
        if (collegeMyFragment != null) {
            fTransaction.hide(collegeMyFragment);
        }
    }

    public void goBack(View view) {
        // The public (View) signature is the form a layout onClick attribute needs; it only closes
        // the activity.
        finish();
    }

}
