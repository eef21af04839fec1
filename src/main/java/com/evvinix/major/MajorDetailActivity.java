/*
 * Shows one major's details in a three-page pager, with a sliding cursor under the page titles and
 * a follow button. onCreate reads majorId and majorName from the intent, sets the title and puts
 * the button in its follow state. It then requests the detail, and the request's callback builds
 * the pager whether or not the request succeeds. onResume asks the server, for logged-in users
 * only, whether the major is followed, and swaps the button between toCareBtn and toUnCareBtn.
 * Those two methods pair each icon with the action a tap runs. Swipes and title taps both reach
 * MyOnPageChangeListener, which moves the cursor one third of the screen per page using the values
 * set by initImage.
 */
package com.evvinix.major;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import bean.adapter.MyFragmentAdapter;
import bean.major.MajorDetailMore;
import bean.result.ResponseMessage;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.fragment.major.MajorCollegeFragment;
import com.evvinix.fragment.major.MajorProfileFragment;
import com.evvinix.fragment.major.MajorRelevantFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import myview.IosDialog;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class MajorDetailActivity extends FragmentActivity {

    /**
     * Set from the detail response before the pager is built; it stays null when the request fails
     * or reading the response throws.
     */
    public MajorDetailMore majorDetailMore;

    private ArrayList fragments;
    private ViewPager mViewPager;
    private ImageView careBtn;

    private String majorId;
    private String majorName;

    /**
     * Gap between the left edge of the first third of the screen and the cursor; initImage sets
     * it.
     */
    private static int offset = 0;// 动画图片偏移量
    private ImageView image;// 动画图片
    private static int bmpW;// 动画图片宽度
    /**
     * Page the cursor currently sits under; onPageSelected animates away from it before updating
     * it, and initViewPager opens the pager on it.
     */
    private int currIndex = 0;// 当前页卡编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_detail);
        //修改状态栏颜色
        SysUtils.statusBarColor(this);

        mViewPager = (ViewPager) findViewById(R.id.my_view_pager);

        TextView desc = (TextView) findViewById(R.id.desc);
        TextView college = (TextView) findViewById(R.id.college);
        TextView major = (TextView) findViewById(R.id.major);

        // The titles map to pages 0, 1 and 2, matching the order of fragments in initViewPager.
        desc.setOnClickListener(new TxtListener(0));
        college.setOnClickListener(new TxtListener(1));
        major.setOnClickListener(new TxtListener(2));

        careBtn = (ImageView) findViewById(R.id.care_btn);

        Intent intent = getIntent();
        majorId = intent.getStringExtra("majorId");
        majorName = intent.getStringExtra("majorName");

        if (!StringUtil.isEmpty(majorName)) {
            TextView majorTitle = (TextView) findViewById(R.id.major_title);
            majorTitle.setText(majorName);
        }
        //默认显示关注按钮
        toCareBtn();

        // The pager is built only in this request's callback, on success or error, so the pages
        // appear after the network round trip while initImage runs at once.
        getMajorDetail();

        initImage();
    }

    @Override
    public void onResume() {
        // Rechecking on every resume keeps the button in step with changes made while the activity
        // was hidden, such as a follow after the login page opened by toCare.
        super.onResume();
        //判断是否已关注
        getCareMajor();
    }

    //使无障碍页面字体不被放大
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any font scale other than 1 is reset to 1 here, so text keeps its default size.
        if (configuration.fontScale != 1) {//非默认值
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void getMajorDetail() {
        Map<String, String> params = new HashMap<>();
        // The intent's majorId is sent as the "id" field.
        params.put("id", majorId);
        OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/major/getMajorDetailMore.do", new OkHttpClientManager.ResultCallback<ResponseMessage<MajorDetailMore>>() {
            @Override
            public void onError(Request request, Exception e) {
                // Even on failure the pager is built, so the pages still appear with
                // majorDetailMore left null.
                initViewPager();
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<MajorDetailMore> response) {
                // A response with no readable object is only logged; the pager is still built
                // below.
                try {
                    majorDetailMore = response.getObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initViewPager();
            }
        }, params);
    }

    /**
     * 获取当前专业是否已关注
     */
    private void getCareMajor() {
        // When logged out no request is made, so the button keeps the follow state set in
        // onCreate.
        if (UserUtil.isLogin(getApplicationContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("majorId", majorId);
            params.put("careType", "1");
            OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/major/getCareMajor.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(ResponseMessage response) {
                    // A true status means the major is already followed, so the button switches to
                    // the unfollow action; false restores the follow action.
                    if (response.getStatus()) {
                        toUnCareBtn();
                    } else {
                        toCareBtn();
                    }
                }
            }, params);
        }

    }

    private void toCare() {
        // Logged-out users are sent to the login page instead; when they come back, onResume
        // checks the state again.
        if (UserUtil.isLogin(getApplicationContext())) {
            Map<String, String> params = new HashMap<>();
            // The save request names the major "id", while the check and delete requests send it
            // as "majorId".
            params.put("id", majorId);
            params.put("careType", "1");
            OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/major/saveCareMajor.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(ResponseMessage response) {
                    // Only a true status flips the button; a false status shows a toast, and a
                    // network error is only logged, leaving the button as it was.
                    if (response.getStatus()) {
                        SysUtils.toastShort(getApplicationContext(), "关注成功");
                        toUnCareBtn();
                    } else {
                        SysUtils.toastShort(getApplicationContext(), "关注失败");
                    }
                }
            }, params);
        } else {
            IntentUtils.toLoginPage(getApplicationContext());
        }
    }

    private void toUnCare() {
        // No login check here: toUnCareBtn, the only place that routes taps to this method, runs
        // only after a successful check or save, both of which require login.
        new IosDialog(this)
                .setMessage("确定取消关注？")
                .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {

                    @Override
                    public void onClick(View view) {
                        Map<String, String> params = new HashMap<>();
                        params.put("majorId", majorId);
                        OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/major/deleteCareMajor.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                e.printStackTrace();
                                SysUtils.toastShort(getApplicationContext(), "操作失败，请稍后再试");
                            }

                            @Override
                            public void onResponse(ResponseMessage response) {
                                // Success restores the follow button; a false status and a network
                                // error both show the same retry toast and leave the button
                                // unchanged.
                                if (response.getStatus()) {
                                    SysUtils.toastShort(getApplicationContext(), "取消关注成功");
                                    toCareBtn();
                                } else {
                                    SysUtils.toastShort(getApplicationContext(), "操作失败，请稍后再试");
                                }
                            }
                        }, params);
                    }
                })
                .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                    // Cancel only closes the dialog; no request is sent.
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    /**
     * The icon and the click action are always swapped together, so the icon shown matches what a
     * tap will do; here a tap starts toCare.
     */
    private void toCareBtn() {
        careBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_to_care, null));
        careBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCare();
            }
        });
    }

    /**
     * Counterpart of toCareBtn: it shows the followed icon and routes a tap to the confirmation
     * dialog in toUnCare.
     */
    private void toUnCareBtn() {
        careBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_care, null));
        careBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toUnCare();
            }
        });
    }

    private void initViewPager() {
        // 为mViewPager数据源绑定fragmentList
        // 需要ViewPager的缓存页面（大于等于2）
        mViewPager.setOffscreenPageLimit(3);

        // With three pages and an offscreen limit of 3, every page fragment stays alive once
        // created. This order must match the TxtListener indices given to the desc, college and
        // major titles.
        fragments = new ArrayList<>();
        fragments.add(new MajorProfileFragment());
        fragments.add(new MajorCollegeFragment());
        fragments.add(new MajorRelevantFragment());

        // 将fragmentList作为数据源绑定在适配器上，在适配器调用相应的构造器，然后在构造器内将数据源传递给该适配器
        MyFragmentAdapter mFAdapter = new MyFragmentAdapter(getFragmentManager(), fragments);
        mViewPager.setAdapter(mFAdapter);
        // currIndex starts at 0, so the pager first opens on the profile page.
        mViewPager.setCurrentItem(currIndex);

        // The listener is built here, so its step width is fixed from offset and bmpW as they
        // stand when the pager is set up.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public void initImage() {
        // 初始化动画
        image = (ImageView) findViewById(R.id.cursor);
        // 获取图片宽度
        bmpW = image.getWidth();
        // Centres the cursor in the first third of the screen: with a 1080-pixel screen and a
        // 60-pixel cursor, offset is (360 - 60) / 2 = 150.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // 设置图片偏移量
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // 将偏移量应用在image上
        image.setImageMatrix(matrix);
    }

    /**
     * 页卡切换时移动游标图片
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between neighbouring cursor positions: two gaps plus the cursor width, one
         * third of the screen; with the numbers above, 150 * 2 + 60 = 360.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2
        // 偏移量

        @Override
        public void onPageSelected(int arg0) {
            // 当点击一个布局时候进行动画转换
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            // The animation was built from the old currIndex before this update; moving from page
            // 0 to page 2 with a step of 360 slides x from 0 to 720.
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    }

    /**
     * 头标点击监听
     */
    public class TxtListener implements View.OnClickListener {
        /**
         * The page this title selects, fixed when the listener is constructed.
         */
        private int index = 0;

        public TxtListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // When the page changes, setCurrentItem fires onPageSelected, so the cursor follows a
            // title tap just as it follows a swipe.
            mViewPager.setCurrentItem(index);
        }

    }

    public void goBack(View view) {
        // Only closes the activity; the public (View) signature is the form a layout onClick
        // attribute calls.
        finish();
    }

}
