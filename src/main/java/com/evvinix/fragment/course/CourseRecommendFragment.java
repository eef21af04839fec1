/*
 * Hosts a two-tab recommendation screen. A ViewPager holds two RecommendItemFragment pages given
 * the types major and college, two labels select them on tap, and a cursor image slides under the
 * active label. When the courseType argument equals school, the college tab opens first.
 * onCreateView calls initImage before initViewPager, because the page listener takes its step
 * width from the cursor geometry at construction.
 */
package com.evvinix.fragment.course;

import android.app.Fragment;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bean.adapter.MyFragmentAdapter;

import com.evvinix.R;

import java.util.ArrayList;

public class CourseRecommendFragment extends Fragment {
    private View view;
    private ImageView image;
    private TextView majorTextView;
    private TextView schoolTextView;
    /**
     * Static and shared with every instance of this class. initImage sets it as the margin that
     * centres the cursor under a half-screen tab.
     */
    private static int offset = 0;
    private static int bmpW = 0;
    /**
     * Page the cursor currently sits under. It starts at 0 to match the first page.
     */
    private int currIndex = 0;
    private MyFragmentAdapter mFragmentAdapter;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Optional argument. Only the exact value school changes the start page; any other value, or
     * no value, keeps page 0.
     */
    private String courseType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_recommend, container, false);
        if(getArguments()!=null){
            courseType = getArguments().getString("courseType");
        }
        initTextView();
        initImage();
        initViewPager();
        return view;
    }

    /**
     * ViewPager相关设置
     */
    private void initViewPager() {
        viewPager = (ViewPager) view.findViewById(R.id.course_recommend_view_pager);
        // With two pages, each has at most one neighbour, so a limit of 2 keeps both created.
        viewPager.setOffscreenPageLimit(2);
        this.fragments = new ArrayList<Fragment>();

        RecommendItemFragment majorFragment = new RecommendItemFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "major");
        majorFragment.setArguments(bundle1);

        RecommendItemFragment schoolFragment = new RecommendItemFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "college");
        schoolFragment.setArguments(bundle2);


        // List order sets the indices: 0 is major and 1 is college, matching the txtListener
        // indices in initTextView.
        fragments.add(majorFragment);
        fragments.add(schoolFragment);

        mFragmentAdapter = new MyFragmentAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(mFragmentAdapter);// 给ViewPager设置适配器
        viewPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        viewPager.setOnPageChangeListener(new myOnPageChangeListener());
        // Runs after the listener is attached, so this switch to page 1 goes through
        // onPageSelected and slides the cursor to the second label.
        if(courseType!=null && courseType.equals("school")){
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 标签文字点击切换页面
     */
    private void initTextView() {
        majorTextView = (TextView)view.findViewById(R.id.major_course);
        schoolTextView = (TextView)view.findViewById(R.id.school_course);
        majorTextView.setOnClickListener(new txtListener(0));
        schoolTextView.setOnClickListener(new txtListener(1));
    }

    /**
     * Tapping a label only selects the page. The cursor moves through the page change listener.
     */
    public class txtListener implements View.OnClickListener {
        private int index = 0;

        public txtListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 初始化头标光标位置
     */
    public void initImage() {
        // The cursor width comes from its drawable's intrinsic width rather than a measurement, so
        // the image must have a drawable set.
        image = (ImageView) view.findViewById(R.id.course_cursor);
        //获取headImg的宽度 并赋值给全局变量 bmpW
        bmpW = image.getDrawable().getIntrinsicWidth();
        //获取手机屏幕的宽度px
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example with integer division: a 1080 px screen and a 60 px cursor give 1080 / 2 = 540,
        // minus 60 is 480, halved to an offset of 240.
        int screenW = dm.widthPixels;
        //偏移量为（屏幕宽/2-图片宽）/2，使光标居中于第一个标签
        offset = (screenW / 2 - bmpW) / 2;
        // The translation shows only when the ImageView uses the MATRIX scale type.
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);//将該Matrix沿着X轴正方向平移offset
        //设置头标的初始位置
        image.setImageMatrix(matrix);
    }

    /**
     * 头标滑动监听器
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * One tab width: 240 * 2 + 60 = 540, half the screen in the example. It is fixed when the
         * listener is constructed.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Going from page 0 to page 1 animates x from 0 to 540 on top of the matrix offset;
            // the reverse goes from 540 back to 0.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);//平移动画
            currIndex = position;
            animation.setFillAfter(true);//动画终止时停留在最后一帧
            animation.setDuration(200);//动画时长200毫秒
            image.startAnimation(animation);//开始动画
        }
    }

}
