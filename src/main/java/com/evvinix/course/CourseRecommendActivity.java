/*
 * Hosts two tabs, course recommendations and viewing history, as framework fragments in one
 * container. initTab builds the first transaction: it drops any fragments restored under the
 * "history" or "recommend" tags and adds the tab chosen by the type extra. Later tab clicks create
 * the other fragment on first use, then switch by hiding both fragments and showing one. btnType
 * records the visible tab (1 for recommend, 2 for history) and blocks reselecting it.
 */
package com.evvinix.course;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evvinix.R;
import com.evvinix.fragment.course.CourseHistoryFragment;
import com.evvinix.fragment.course.CourseRecommendFragment;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;

public class CourseRecommendActivity extends FragmentActivity {
    private TextView courseTabBtn;
    private TextView historyTabBtn;
    private ImageView buyTicketView;

    private CourseRecommendFragment courseRecommendFragment;
    private CourseHistoryFragment courseHistoryFragment;
    private FragmentTransaction fTransaction;

    /**
     * Defaults to 2 because, with no type extra, initTab opens the history tab.
     */
    private Integer btnType = 2;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_recommend);
        SysUtils.statusBarColor(this);

        courseTabBtn = (TextView) findViewById(R.id.course_tab_btn);
        historyTabBtn = (TextView) findViewById(R.id.history_tab_btn);
        buyTicketView = (ImageView) findViewById(R.id.buy_ticket);
        type = getIntent().getStringExtra("type");

        initTab();
        setListener();
    }

    // 字体大小不随系统设置变化而改变
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    private void initTab() {
        // Fragments restored after recreation are removed first, so only the freshly created
        // fragment for each tag exists and the fields point at it.
        fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        for (String tag : new String[]{"history", "recommend"}) {
            Fragment restored = getFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                fTransaction.remove(restored);
            }
        }

        // No type extra shows history. A type of "1" opens recommendations with courseType major,
        // and any other value opens them with courseType school.
        if (StringUtil.isEmpty(type)) {
            courseHistoryFragment = new CourseHistoryFragment();
            tabToHistory();
            fTransaction.add(R.id.main_content, courseHistoryFragment, "history");
            fTransaction.show(courseHistoryFragment);
        } else {
            btnType = 1;
            courseRecommendFragment = new CourseRecommendFragment();

            Bundle bundle = new Bundle();
            if (type.equals("1")) {
                bundle.putString("courseType", "major");
            } else {
                bundle.putString("courseType", "school");
            }

            tabToRecommend();
            courseRecommendFragment.setArguments(bundle);
            fTransaction.add(R.id.main_content, courseRecommendFragment, "recommend");
            fTransaction.show(courseRecommendFragment);
        }

        // Allowing state loss lets this first commit proceed even if the activity state was
        // already saved.
        fTransaction.commitAllowingStateLoss();
    }

    private void setListener() {
        courseTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-tapping the active tab is ignored. On the first visit, the recommend fragment
                // is added in its own transaction without a courseType argument; changeTab then
                // hides history and shows it.
                if (btnType != 1) {
                    tabToRecommend();

                    if (courseRecommendFragment == null) {
                        courseRecommendFragment = new CourseRecommendFragment();
                        fTransaction = getFragmentManager().beginTransaction();
                        fTransaction.add(R.id.main_content, courseRecommendFragment, "recommend").commit();
                    }

                    changeTab(courseRecommendFragment);
                    btnType = 1;
                }
            }
        });

        historyTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnType != 2) {
                    tabToHistory();

                    // Same first-visit creation for history, which is needed only when the
                    // activity started on the recommend tab.
                    if (courseHistoryFragment == null) {
                        courseHistoryFragment = new CourseHistoryFragment();
                        fTransaction = getFragmentManager().beginTransaction();
                        fTransaction.add(R.id.main_content, courseHistoryFragment, "history").commit();
                    }

                    changeTab(courseHistoryFragment);
                    btnType = 2;
                }
            }
        });

        buyTicketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toShopping(CourseRecommendActivity.this);
            }
        });
    }

    /**
     * Marks history as the active tab and shows the buy-ticket icon, which tabToRecommend hides.
     */
    private void tabToHistory() {
        historyTabBtn.setBackgroundResource(R.drawable.button_active_r);
        historyTabBtn.setTextColor(getResources().getColor(R.color.white));

        courseTabBtn.setBackgroundResource(R.drawable.button_inactive_l);
        courseTabBtn.setTextColor(getResources().getColor(R.color.colorAccent));

        buyTicketView.setVisibility(View.VISIBLE);
    }

    private void tabToRecommend() {
        courseTabBtn.setBackgroundResource(R.drawable.button_active_l);
        courseTabBtn.setTextColor(getResources().getColor(R.color.white));

        historyTabBtn.setBackgroundResource(R.drawable.button_inactive_r);
        historyTabBtn.setTextColor(getResources().getColor(R.color.colorAccent));

        buyTicketView.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores a fresh transaction in fTransaction before hiding, because hideAllFragment adds its
     * hide operations to that field.
     */
    private void changeTab(Fragment fragment) {
        fTransaction = getFragmentManager().beginTransaction();
        hideAllFragment();

        fTransaction.show(fragment);
        fTransaction.commit();
    }

    /**
     * Hides whichever of the two fragments exist; a null field is skipped.
     */
    private void hideAllFragment() {
        if (courseHistoryFragment != null) {
            fTransaction.hide(courseHistoryFragment);
        }

        if (courseRecommendFragment != null) {
            fTransaction.hide(courseRecommendFragment);
        }
    }

    public void goBack(View view) {
        finish();
    }
}
