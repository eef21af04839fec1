/*
 * Builds a three-tab course history screen. Three HistoryItemFragment pages, each given a
 * different cataTpCd category code, sit in a ViewPager. Tapping a tab label selects its page, and
 * a cursor image slides under the selected label. Two server requests fill the header: a count
 * shown in yfb_number, refetched on every resume, and a price that, once received, makes yfb_tip
 * open an explanatory dialog. onCreateView must call initImage before initViewPager, because the
 * page listener reads the cursor geometry when it is constructed.
 */
package com.evvinix.fragment.course;

import android.app.Fragment;
import android.content.Context;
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

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import bean.adapter.MyFragmentAdapter;
import bean.result.Response;
import bean.result.ResponseMessage;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.ArrayList;

import myview.IosDialog;

import utils.http.OkHttpClientManager;

public class CourseHistoryFragment extends Fragment {
    private View view;
    private Context context;
    private ImageView image;
    /**
     * Static, so the value is shared by every instance of this class and the latest initImage call
     * overwrites it. It is the left margin that centres the cursor under the first label.
     */
    private static int offset = 0;
    /**
     * Width of the cursor image in pixels, measured in initImage. It is also static and shared
     * across instances.
     */
    private static int bmpW = 0;
    /**
     * Index of the page the cursor currently sits under. onPageSelected animates from this slot
     * and then updates it.
     */
    private int currIndex = 0;
    private MyFragmentAdapter mFragmentAdapter;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_course_history, container, false);
        initTextView();
        initImage();
        initViewPager();
        // The price is fetched once per view creation, while the count is fetched in onResume.
        getPrice();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the count is requested again each time the fragment returns to
        // the foreground. The request is issued before super.onResume.
        initYfbCount();
        super.onResume();
    }

    private void initYfbCount(){
        String url = "https://www.course.example:4443/app/pay/getYfb.do";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<Response<Integer>>(){
            @Override
            public void onResponse(Response<Integer> result) {
                // A null obj or a missing view throws inside this try and is only printed, so the
                // count text stays as it was.
                try{
                    TextView yfbCountView = (TextView)view.findViewById(R.id.yfb_number);
                    yfbCountView.setText(result.getObj().toString());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Request failures are ignored, and the count keeps its previous text.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void getPrice(){
        String url = "https://www.course.example:4443/app/courseVideo/getPrice.do";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<ResponseMessage<Double>>(){
            @Override
            public void onResponse(ResponseMessage<Double> result) {
                try{
                    final Double price = result.getObject();
                    // The tip gets its click listener only when a price arrives. Without one,
                    // tapping it does nothing here.
                    if(price!=null){
                        TextView tip = (TextView)view.findViewById(R.id.yfb_tip);
                        tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The message holds a {{0}} placeholder that is replaced with
                                // price.toString() when the dialog is built. For a price of 2.0,
                                // that spot reads 2.0.
                                final String s = "星河书苑券为星河书苑在线付费的凭证，可用于听付费课程和下载一键填报的志愿方案。如您需听付费课程或下载志愿方案，" +
                                        "请按需购买相应数量的星河书苑券。星河书苑券"+"{{0}}"+"元1张，"+"听1节在线付费课程需要1张星河书苑券，下载1个志愿方案需要5张星河书苑券。";
                                // The host activity must be a FragmentActivity for this cast to
                                // succeed. This code runs in onClick, outside the response's try
                                // block.
                                IosDialog dialog = new IosDialog((FragmentActivity) getActivity());
                                dialog.setMessage(s.replace("{{0}}",price.toString()))
                                        .setNegativeButton("了解",new SuperDialog.OnClickNegativeListener(){
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .show();
                            }
                        });
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * ViewPager相关设置
     */
    private void initViewPager() {
        viewPager = (ViewPager) view.findViewById(R.id.course_history_view_pager);
        // No page out of three has more than two neighbours, so a limit of 3 keeps every page
        // created while swiping.
        viewPager.setOffscreenPageLimit(3);
        this.fragments = new ArrayList<>();

        HistoryItemFragment zhengceFragment = new HistoryItemFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("cataTpCd", Constants.ZC_JIE_DU.toString());
        zhengceFragment.setArguments(bundle1);

        HistoryItemFragment zhuantiFragment = new HistoryItemFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("cataTpCd", Constants.ZY_JIE_DU.toString());
        zhuantiFragment.setArguments(bundle2);

        HistoryItemFragment xueyeFragment = new HistoryItemFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("cataTpCd", Constants.GX_JIE_DU.toString());
        xueyeFragment.setArguments(bundle3);

        // List order defines the page index: 0, 1 and 2 match the policy, major and school labels
        // wired in initTextView.
        fragments.add(zhengceFragment);
        fragments.add(zhuantiFragment);
        fragments.add(xueyeFragment);

        mFragmentAdapter = new MyFragmentAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(mFragmentAdapter);// 给ViewPager设置适配器
        viewPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        // Registered after setCurrentItem(0), so the initial selection does not run the cursor
        // animation.
        viewPager.setOnPageChangeListener(new myOnPageChangeListener());
    }

    /**
     * 标签文字点击切换页面
     */
    private void initTextView() {
        TextView zhengceTextView = (TextView)view.findViewById(R.id.policy_course);
        TextView zhuantiTextView = (TextView)view.findViewById(R.id.major_course);
        TextView xueyeTextView = (TextView)view.findViewById(R.id.school_course);
        zhengceTextView.setOnClickListener(new txtListener(0));
        zhuantiTextView.setOnClickListener(new txtListener(1));
        xueyeTextView.setOnClickListener(new txtListener(2));
    }

    /**
     * Selects a fixed page index on tap. The resulting page change then drives the cursor
     * animation through myOnPageChangeListener.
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
        // Measuring with UNSPECIFIED specs gives the image's natural width before layout has run,
        // when the view has not yet been given a size.
        image = (ImageView) view.findViewById(R.id.course_cursor);
        //获取headImg的宽度 并赋值给全局变量 bmpW
        image.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bmpW = image.getMeasuredWidth();
        //获取手机屏幕的宽度px
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example with integer division: a 1080 px screen and a 60 px cursor give 1080 / 3 = 360,
        // minus 60 is 300, halved to an offset of 150. A cursor wider than a third of the screen
        // makes the offset negative.
        int screenW = dm.widthPixels;
        //偏移量为（屏幕宽/3-图片宽）/2，使光标居中于第一个标签
        offset = (screenW / 3 - bmpW) / 2;
        // setImageMatrix only affects drawing when the ImageView uses the MATRIX scale type.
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
         * One tab width: two margins plus the cursor, which with the example numbers is 150 * 2 +
         * 60 = 360, a third of the screen. It is computed once when the listener is constructed,
         * so later changes to offset or bmpW do not reach it.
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
            // Slides from the current tab's slot to the new one. Moving from page 0 to page 2 with
            // one = 360 animates from x = 0 to x = 720, on top of the matrix offset.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);//平移动画
            currIndex = position;
            animation.setFillAfter(true);//动画终止时停留在最后一帧
            animation.setDuration(200);//动画时长200毫秒
            image.startAnimation(animation);//开始动画
        }
    }

}
