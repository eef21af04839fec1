/*
 * Builds a course screen with a search box, a history button, a rolling banner and four tabbed
 * pages held in a custom view pager. onCreateView wires the views and sizes the tab cursor, and
 * onResume then builds the pager once; later calls from onResume, pull-to-refresh or doRefresh ask
 * each child page to reload instead. Two tab rows share click targets, text colours and cursor
 * animation, so the floating row always matches the inline one. The floating row is shown once the
 * inline row scrolls above a fixed screen height. The cursor sizes and the pager are static
 * fields; onDestroy clears the pager.
 */
package com.evvinix.fragment.main;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import common.Constants;
import bean.adapter.MyFragmentAdapter;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.evvinix.R;
import com.evvinix.course.CourseSearchActivity;
import com.evvinix.fragment.course.CourseHotFragment;
import com.evvinix.fragment.course.CourseNewFragment;

import java.util.ArrayList;

import myview.MyScrollView;
import myview.MyViewPager;

import utils.IntentUtils;

public class CourseFragment extends Fragment{

    /**
     * Measured in initImage and read by the page listener when that listener is created, so
     * initImage must run first.
     */
    private static int bmpW;// 图片宽度
    /**
     * Left margin that centres the cursor inside one quarter of the screen width.
     */
    private static int offset;// 图片偏移量

    private ImageView courseHistory;
    private EditText courseSearch;

    private RollPagerView mRollViewPager;

    /**
     * Static and cleared in onDestroy; txtListener, setObjectForPosition and the page listener all
     * reach the pager through this field.
     */
    public static MyViewPager mViewPager;//ViewPager
    /**
     * Raw list of the four page fragments, in the same order as the tab indices 0 to 3.
     */
    private ArrayList fragments;//Fragment
    private MyFragmentAdapter mFragmentAdapter;//ViewPager适配器
    /**
     * image sits under the inline tabs and f_image under the floating row; both always receive the
     * same matrix and animation.
     */
    private ImageView image,f_image;//选项卡指示器

    private TextView view1; // 最新的文本
    private TextView view2; // 政策的文本
    private TextView view3; // 院校的文本
    private TextView view4; // 专业的文本
    /**
     * The f_ views belong to the floating tab row and mirror view1 to view4 in click target and
     * colour.
     */
    private TextView f_view1; // 最新的文本
    private TextView f_view2; // 政策的文本
    private TextView f_view3; // 院校的文本
    private TextView f_view4; // 专业的文本
    /**
     * Start point of the next cursor animation and the page shown when the pager is first built.
     */
    private int currIndex = 0;//当前页卡编号
    private SmartRefreshLayout refreshLayout;
    private MyScrollView myScrollView;
    /**
     * Screen y threshold in pixels: status bar height plus nav bar height plus 50.
     */
    private int topHeight = 0;
    private LinearLayout fTab,tab;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept in a field because every init method looks up its children from this root.
        view = inflater.inflate(R.layout.fragment_course, container, false);

        courseSearch = view.findViewById(R.id.course_search);
        courseHistory = view.findViewById(R.id.course_history);

        refreshLayout = view.findViewById(R.id.course_refresh);

        // initImage runs here, before onResume creates the page listener, so offset and bmpW are
        // already set when that listener computes its step.
        initListener();
        initRollViewPager();
        fixedTab();
        initImage();
        initRefresh();
        initTextView();

        return view;
    }

    @Override
    public void onResume() {
        // On the first resume this builds the pager; on every later resume it reloads the existing
        // pages.
        initViewPager();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mViewPager = null;
        super.onDestroy();
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        // finishRefresh is called right after the reload calls return, without waiting on anything
        // the pages may load.
        refreshLayout.setOnRefreshListener((refreshLayout)-> {
            initViewPager();
            refreshLayout.finishRefresh();
        });
    }

    private void initListener() {
        courseHistory.setOnClickListener((View view) -> {
            IntentUtils.toCourseHistory(getActivity());
        });

        // The search box works as a button: gaining focus opens the search screen. Focus is
        // cleared first so the box can gain focus again on the next tap and fire this listener
        // once more.
        courseSearch.setOnFocusChangeListener((view, b) -> {
            if(b) {
                courseSearch.clearFocus();
                Intent intent = new Intent(getActivity(), CourseSearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_out,R.anim.fade_in);
            }
        });

    }

    /**
     * Banner rolls every 5000 ms with a 500 ms transition; the hint dots are opaque yellow for the
     * current page and white for the others.
     */
    private void initRollViewPager() {
        mRollViewPager = (RollPagerView) view.findViewById(R.id.course_view_pager);
        //设置播放时间间隔
        mRollViewPager.setPlayDelay(5000);
        //设置动画时长
        mRollViewPager.setAnimationDurtion(500);
        //设置适配器
        mRollViewPager.setAdapter(new TestNormalAdapter());
        //设置圆点指示器颜色
        mRollViewPager.setHintView(new ColorPointHintView(getActivity(), 0xFFFFFF00, 0xFFFFFFFF));
    }

    private void fixedTab() {

        myScrollView = view.findViewById(R.id.course_scroll);
        fTab = view.findViewById(R.id.course_f_tab);
        tab = view.findViewById(R.id.course_tab);

        // Looks up the platform status bar height by name; if it is not found, the id is 0 and
        // topHeight keeps only the nav height plus 50.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            topHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout ll = view.findViewById(R.id.course_nav);
        // Layout has not happened yet in onCreateView, so the nav bar is measured by hand with
        // UNSPECIFIED specs to get a usable height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll.measure(w, h);
        int height = ll.getMeasuredHeight();
        // For example, a 63 px status bar and a 150 px nav bar give a threshold of 263 px.
        topHeight += (height + 50);

        // 原选项卡滚出顶部时显示悬浮选项卡，滚回时隐藏
        myScrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Uses the absolute on-screen y of the inline tab row, so the check does not
                // depend on the scroll offset values passed in.
                int[] location = new int[2];
                tab.getLocationOnScreen(location);
                int tabScreenY = location[1];
                // When tabScreenY equals topHeight exactly, neither branch runs and the visibility
                // stays as it is.
                if (tabScreenY < topHeight && (fTab.getVisibility() == View.GONE || fTab.getVisibility() == View.INVISIBLE)) {
                    fTab.setVisibility(View.VISIBLE);
                }
                if (tabScreenY > topHeight && fTab.getVisibility() == View.VISIBLE) {
                    fTab.setVisibility(View.INVISIBLE);
                }
            }

        });

    }

    /**
     * Both rows map the same four views to page indices 0 to 3.
     */
    private void initTextView() {
        view1 = (TextView)  view.findViewById(R.id.course_new);
        view2 = (TextView)  view.findViewById(R.id.course_policy);
        view3 = (TextView)  view.findViewById(R.id.course_school);
        view4 = (TextView)  view.findViewById(R.id.course_major);
        view1.setOnClickListener(new txtListener(0));
        view2.setOnClickListener(new txtListener(1));
        view3.setOnClickListener(new txtListener(2));
        view4.setOnClickListener(new txtListener(3));
        f_view1 = (TextView)  view.findViewById(R.id.course_f_new);
        f_view2 = (TextView)  view.findViewById(R.id.course_f_policy);
        f_view3 = (TextView)  view.findViewById(R.id.course_f_school);
        f_view4 = (TextView)  view.findViewById(R.id.course_f_major);
        f_view1.setOnClickListener(new txtListener(0));
        f_view2.setOnClickListener(new txtListener(1));
        f_view3.setOnClickListener(new txtListener(2));
        f_view4.setOnClickListener(new txtListener(3));
    }

    /**
     * 初始化选项卡指示器位置
     */
    public void initImage() {
        image = (ImageView) view.findViewById(R.id.course_cursor);
        f_image = (ImageView) view.findViewById(R.id.course_f_cursor);
        // Measured by hand for the same reason as the nav bar, since the cursor has no laid-out
        // width yet.
        image.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bmpW = image.getMeasuredWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // For example, a 1080 px screen and a 60 px cursor give (270 - 60) / 2 = 105 px.
        offset = (screenW / 4 - bmpW) / 2;// 计算偏移量

        Matrix matrix = new Matrix();
        // Places both cursors over the first tab; later moves are done by TranslateAnimation on
        // top of this matrix.
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);// 设置动画初始位置
        f_image.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * ViewPager效果
     */
    private void initViewPager() {
        // A null adapter marks the first build; after that the same fragments are kept and only
        // reloaded.
        if (mFragmentAdapter == null) {
            mViewPager = view.findViewById(R.id.course_my_view_pager);
            // A limit of 4 keeps all four pages alive, since there are only three other pages to
            // keep.
            mViewPager.setOffscreenPageLimit(4); // 保留四个Fragment
            fragments = new ArrayList();
            CourseNewFragment courseNewFragment = new CourseNewFragment();
            CourseHotFragment policyFragment = new CourseHotFragment();
            Bundle bundle1 = new Bundle();
            // The three hot pages are the same class and differ only in the catalogue code and
            // type string passed as arguments.
            bundle1.putString("cataTpCd", Constants.ZC_JIE_DU.toString());
            bundle1.putString("type", "1");
            policyFragment.setArguments(bundle1);

            CourseHotFragment schoolFragment = new CourseHotFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("cataTpCd", Constants.GX_JIE_DU.toString());
            bundle2.putString("type", "2");
            schoolFragment.setArguments(bundle2);

            CourseHotFragment majorFragment = new CourseHotFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("cataTpCd", Constants.ZY_JIE_DU.toString());
            bundle3.putString("type", "3");
            majorFragment.setArguments(bundle3);

            fragments.add(courseNewFragment); // 最新
            fragments.add(policyFragment); // 政策
            fragments.add(schoolFragment); // 院校
            fragments.add(majorFragment); // 专业
            mFragmentAdapter = new MyFragmentAdapter(getFragmentManager(),
                    fragments);
            //给ViewPager设置适配器
            mViewPager.setAdapter(mFragmentAdapter);
            mViewPager.setCurrentItem(currIndex);// 设置当前显示标签页
            // Created only after initImage has run, so the listener's step value uses the measured
            // sizes.
            mViewPager.setOnPageChangeListener(new myOnPageChangeListener());// 页面变化时的监听器
        } else {
            // Reload path: each page is matched by its type and told to rebuild its own view.
            for (Fragment fragment : mFragmentAdapter.getList()) {
                if (fragment instanceof CourseNewFragment) {
                    ((CourseNewFragment) fragment).initNewView();
                }else if(fragment instanceof CourseHotFragment) {
                    ((CourseHotFragment) fragment).initHotView();
                }
            }
        }
    }

    /**
     * Passes the view and position straight to the pager, so it needs the pager to exist, that is
     * after the first onResume and before onDestroy.
     */
    public void setObjectForPosition(View view, int position) {
        mViewPager.setObjectForPosition(view, position);
    }

    /**
     * 刷新页面
     */
    public void doRefresh() {
        initViewPager();
    }

    /**
     * ViewPager下标监听器
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {


        /**
         * Distance between two tab slots. With the numbers above, 105 * 2 + 60 = 270 px, which is
         * one quarter of the screen.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageSelected(int arg0) {
            // Passes the new page index to the pager's resetHeight before the tabs are updated.
            mViewPager.resetHeight(arg0);
            // Moving from page 0 to page 2 with a 270 px step animates the cursor from x 0 to x
            // 540.
            Animation animation = new TranslateAnimation(currIndex * one, one
                    * arg0, 0, 0);
            // Updated only after the animation is built, because the start position must use the
            // old index.
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);
            // One animation object drives both cursors, so the two rows stay aligned.
            f_image.startAnimation(animation);

            // Every tab is reset to the inactive colour and then only the selected one is
            // highlighted; an index outside 0 to 3 leaves all of them inactive.
            int inactiveColor = ContextCompat.getColor(getActivity(), R.color.text_color3);
            int activeColor = ContextCompat.getColor(getActivity(), R.color.colorAccent);
            view1.setTextColor(inactiveColor);
            f_view1.setTextColor(inactiveColor);
            view2.setTextColor(inactiveColor);
            f_view2.setTextColor(inactiveColor);
            view3.setTextColor(inactiveColor);
            f_view3.setTextColor(inactiveColor);
            view4.setTextColor(inactiveColor);
            f_view4.setTextColor(inactiveColor);

            if(arg0 == 0) {
                view1.setTextColor(activeColor);
                f_view1.setTextColor(activeColor);
            }else if(arg0 == 1) {
                view2.setTextColor(activeColor);
                f_view2.setTextColor(activeColor);
            }else if(arg0 == 2) {
                view3.setTextColor(activeColor);
                f_view3.setTextColor(activeColor);
            }else if(arg0 == 3) {
                view4.setTextColor(activeColor);
                f_view4.setTextColor(activeColor);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Banner adapter with a single image, so getCount returns 1 and the only position is 0.
     */
    private class TestNormalAdapter extends StaticPagerAdapter {
        private int[] imgs = {
                R.drawable.banner_course,
        };

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setImageResource(imgs[position]);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Each banner tap opens the course list with the argument 0, whatever the position.
            view.setOnClickListener((view1) -> {
                IntentUtils.toCourseList(0, getActivity());
            });
            return view;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }
    }

    /**
     * 头标点击监听
     */
    public class txtListener implements View.OnClickListener {
        /**
         * Page index fixed when the listener is built; both tab rows create one listener for each
         * index.
         */
        private int index = 0;

        public txtListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Changing the page fires onPageSelected, which moves the cursors and recolours the
            // tabs.
            mViewPager.setCurrentItem(index);
        }
    }
}
