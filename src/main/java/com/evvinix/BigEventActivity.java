/*
 * Shows four fragment pages in one MyViewPager, with a row of four tabs above it. A tab tap moves
 * the pager. Each page change resets the pager height and recolours the tabs, so the tab index and
 * the page index must stay in step. getResources pins the font scale to 1, so enlarged system
 * fonts do not resize this screen.
 */
package com.evvinix;

import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import bean.adapter.MyFragmentAdapter;

import com.evvinix.fragment.index.BigEventFragment;
import com.evvinix.fragment.index.GuideFragment;
import com.evvinix.fragment.index.ReadingFragment;
import com.evvinix.fragment.index.ResearchFragment;

import java.util.ArrayList;

import myview.MyViewPager;

import utils.SysUtils;

/**
 * 生涯大事件: four pages (大事件, 科目研究, 阅读推荐, 升学指导) in one pager, chosen by the tab row.
 */
public class BigEventActivity extends FragmentActivity {

    /**
     * Static so the pages can register their views through setObjectForPosition. Set before the
     * adapter, cleared in onDestroy.
     */
    public static MyViewPager mViewPager;

    /**
     * Indexed like the pages: tab i selects page i.
     */
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_event);
        //修改状态栏颜色
        SysUtils.statusBarColor(this);

        // This order must match the fragment order in initViewPager, because the tab index is used
        // as the page index.
        tabs = new TextView[]{
                (TextView) findViewById(R.id.event_tab),
                (TextView) findViewById(R.id.research_tab),
                (TextView) findViewById(R.id.reading_tab),
                (TextView) findViewById(R.id.guide_tab)
        };
        for (int i = 0; i < tabs.length; i++) {
            // Each listener keeps its own fixed index instead of reading the loop variable later.
            tabs[i].setOnClickListener(new TxtListener(i));
        }
        // Runs after tabs is filled, because initViewPager ends by calling selectTab, which walks
        // tabs.
        initViewPager();
    }

    //使无障碍页面字体不被放大
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // With a font scale of 1.3, the scale is reset to 1 here. At 1 the configuration is left
        // alone, so repeated calls do no update.
        if (configuration.fontScale != 1) {//非默认值
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void initViewPager() {
        mViewPager = (MyViewPager) findViewById(R.id.big_event_view_pager);
        // Keeps all four pages alive, so each registers its view once.
        mViewPager.setOffscreenPageLimit(4);
        // The order sets the page indices 0 to 3, which the pages use in setObjectForPosition.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new BigEventFragment());
        fragments.add(new ResearchFragment());
        fragments.add(new ReadingFragment());
        fragments.add(new GuideFragment());
        // Uses the framework FragmentManager because the pages are android.app.Fragment, not the
        // support library kind.
        mViewPager.setAdapter(new MyFragmentAdapter(getFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The height is reset before the tab is recoloured, each time a different page
                // becomes current.
                mViewPager.resetHeight(position);
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the starting page, since the listener is added after
        // setCurrentItem(0). The first tab is coloured here instead.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Only the tab at position gets colorAccent. Every other tab gets text_color3.
        int inactiveColor = ContextCompat.getColor(this, R.color.text_color3);
        int activeColor = ContextCompat.getColor(this, R.color.colorAccent);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? activeColor : inactiveColor);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference so this destroyed activity's pager is not kept alive through
        // the class.
        mViewPager = null;
        super.onDestroy();
    }

    /**
     * Public with a View parameter, the signature a layout onClick handler needs.
     */
    public void goBack(View view) {
        finish();
    }

    /**
     * 头标点击监听
     */
    private class TxtListener implements View.OnClickListener {
        private int index;

        TxtListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Changing the page fires onPageSelected, which recolours the tabs, so the listener
            // does not do it itself.
            mViewPager.setCurrentItem(index);
        }
    }
}
