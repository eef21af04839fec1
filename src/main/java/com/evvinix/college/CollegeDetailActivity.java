/*
 * Shows one college's detail page: a header filled from the server, and a four-page ViewPager of
 * fragments with tab titles and a sliding cursor image. onCreate reads the collegeId extra.
 * collegeDetail then fetches the header data and, only when that parse succeeds, chains
 * getCollegeMajor, whose response builds the pager from both results passed as JSON arguments. A
 * follow button is switched between two states by toCareBtn and toUnCareBtn, and onResume asks the
 * server for the current state each time the page returns. The cursor offsets computed in
 * initImage are read later by the page-change listener, and currIndex tracks which tab the cursor
 * sits under.
 */
package com.evvinix.college;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import bean.adapter.MyFragmentAdapter;
import bean.college.CollegeDesc;
import bean.college.CollegeDetailRst;
import bean.college.CollegeVRank;
import bean.result.ResponseMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.ViewUtil;
import com.evvinix.fragment.college.CollegeLineFragment;
import com.evvinix.fragment.college.CollegePlanFragment;
import com.evvinix.fragment.college.CollegeProfileFragment;
import com.evvinix.fragment.college.CollegeRegulationsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IosDialog;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class CollegeDetailActivity extends FragmentActivity {

    private ViewPager mViewPager;//页卡内容
    private List<CollegeVRank> collegeVRankList; //专业分数

    /**
     * Holds the four page fragments in tab order; initViewPager rebuilds it from scratch each time
     * it runs.
     */
    private ArrayList fragments;//Fragment
    private ImageView image;//动画图片
    /**
     * Static, so initImage writes it and MyOnPageChangeListener reads it when constructed; it is
     * the left margin that centres the cursor under the first of four equal tabs.
     */
    private static int offset = 0;//动画图片偏移量

    /**
     * Tab position the cursor currently sits under; onPageSelected animates from it and then
     * overwrites it, and initViewPager opens the pager at it.
     */
    private int currIndex = 0;//当前页卡编号
    /**
     * Static cursor width in pixels, read from the ImageView in initImage and combined with offset
     * to get the per-tab step.
     */
    private static int bmpW;//动画图片宽度
    private String collegeId;
    private ImageView careBtn;
    /**
     * Set from the detail response; initViewPager serializes it for the profile and regulations
     * pages and checks its desc before giving the plan and score pages their data.
     */
    private CollegeDetailRst collegeDetailRst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_detail);
        SysUtils.statusBarColor(this);

        mViewPager = (ViewPager) findViewById(R.id.my_view_pager);
        // 标题点击切换页卡
        TextView desc = (TextView) findViewById(R.id.desc);
        TextView article = (TextView) findViewById(R.id.article);
        TextView plan = (TextView) findViewById(R.id.plan);
        TextView score = (TextView) findViewById(R.id.score);
        // Indices 0 to 3 must match the order initViewPager adds fragments: profile, regulations,
        // plan, then the score-line page.
        desc.setOnClickListener(new TxtListener(0));
        article.setOnClickListener(new TxtListener(1));
        plan.setOnClickListener(new TxtListener(2));
        score.setOnClickListener(new TxtListener(3));

        careBtn = (ImageView) findViewById(R.id.care_btn);

        // Sent as the id parameter of every request below; if the extra is missing it stays null.
        collegeId = getIntent().getStringExtra("collegeId");

        // Starts the button in the follow state so a tap works before onResume's query answers;
        // collegeDetail then starts the request chain that ends in building the pager.
        toCareBtn();
        collegeDetail();
        initImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so returning from the login page opened by toCare refreshes
        // the icon; logged-out users keep whichever state was last set.
        getCareCollege();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != (float) 1) {//非默认值
            configuration.fontScale = (float) 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    private void collegeDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", collegeId);

        String url = "https://www.app-host.example:4443/app/college/getCollegeDetail.do";
        // On error only the stack trace is printed, so the header stays empty and the pager is
        // never built.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<CollegeDetailRst>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<CollegeDetailRst> responseMessage) {
                ImageView logo = (ImageView) findViewById(R.id.logo);
                TextView cTitle = (TextView) findViewById(R.id.college_title);
                TextView cName = (TextView) findViewById(R.id.college_name);
                TextView str1 = (TextView) findViewById(R.id.str1);
                TextView str2 = (TextView) findViewById(R.id.str2);
                TextView rank = (TextView) findViewById(R.id.rank);

                try {
                    // Any exception in this block, such as a null object in the response, is
                    // caught below and also skips getCollegeMajor, leaving the pager without
                    // pages.
                    collegeDetailRst = responseMessage.getObject();
                    CollegeDesc desc = responseMessage.getObject().getDesc();

                    // The logo image is addressed by the college's id, and DiskCacheStrategy.ALL
                    // keeps it in Glide's disk cache for later visits.
                    Glide.with(getApplicationContext())
                            .load("http://www.app-host.example/static/app/college/" + desc.getId() + ".png")
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logo);
                    cTitle.setText(desc.getName());
                    cName.setText(desc.getName());
                    str1.setText("所在地：" + desc.getProvinceName());
                    str2.setText("类型：" + desc.getNatureNames());

                    ImageView rankImg = (ImageView) findViewById(R.id.rank_img);
                    // Ranks 1 to 3 show a medal drawable and hide the text; any other nonzero
                    // rank, e.g. 15, is shown as the number "15"; a null or 0 rank shows N/A.
                    if (desc.getCollegeRank() != null && desc.getCollegeRank() != 0) {
                        if (desc.getCollegeRank() == 1) {
                            rankImg.setImageDrawable(ContextCompat.getDrawable(CollegeDetailActivity.this, R.drawable.ic_rank_one));
                            rankImg.setVisibility(View.VISIBLE);
                            rank.setVisibility(View.GONE);
                        } else if (desc.getCollegeRank() == 2) {
                            rankImg.setImageDrawable(ContextCompat.getDrawable(CollegeDetailActivity.this, R.drawable.ic_rank_two));
                            rankImg.setVisibility(View.VISIBLE);
                            rank.setVisibility(View.GONE);
                        } else if (desc.getCollegeRank() == 3) {
                            rankImg.setImageDrawable(ContextCompat.getDrawable(CollegeDetailActivity.this, R.drawable.ic_rank_three));
                            rankImg.setVisibility(View.VISIBLE);
                            rank.setVisibility(View.GONE);
                        } else {
                            rank.setText(desc.getCollegeRank() + "");
                        }
                    } else {
                        rank.setText("N/A");
                    }

                    // natureIds
                    String tags = desc.getNatureIds();
                    // Tag chips are only drawn when natureIds is non-empty; weight 1 lets the tag
                    // row take the remaining width in its LinearLayout parent.
                    if (!StringUtil.isEmpty(tags)) {
                        LinearLayout tagGroup = (LinearLayout) findViewById(R.id.tag_group);
                        tagGroup.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagGroup.getLayoutParams();
                        layoutParams.weight = 1;
                        tagGroup.setLayoutParams(layoutParams);
                        ViewUtil.intTagView(CollegeDetailActivity.this, tagGroup, tags);
                    }

                    // Called only after the header succeeded, so collegeDetailRst is already set
                    // when initViewPager serializes it.
                    getCollegeMajor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    private void getCollegeMajor() {
        Map<String, String> params = new HashMap<>();
        params.put("id", collegeId);

        String url = "https://www.app-host.example:4443/app/college/getCollegeVMajor.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeVRank>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<List<CollegeVRank>> responseMessage) {
                // Stored without checks; a null object still reaches initViewPager, where Gson
                // writes it as the JSON text null.
                collegeVRankList = responseMessage.getObject();

                // 初始化视图
                initViewPager();
            }
        }, params);
    }

    /**
     * Asks whether the logged-in user follows this college; a true status shows the followed icon,
     * anything else the follow icon. Logged-out users send nothing.
     */
    private void getCareCollege() {
        if (UserUtil.isLogin(getApplicationContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("id", collegeId);

            String url = "https://www.app-host.example:4443/app/college/getCareCollege.do";
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(ResponseMessage responseMessage) {
                    if (responseMessage.getStatus()) {
                        toUnCareBtn();
                    } else {
                        toCareBtn();
                    }
                }
            }, params);
        }
    }

    /**
     * Follows the college when logged in and switches the button on success; otherwise it opens
     * the login page, and the onResume query updates the button afterwards.
     */
    private void toCare() {
        if (UserUtil.isLogin(getApplicationContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("id", collegeId);

            String url = "https://www.app-host.example:4443/app/college/saveCareCollege.do";
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    SysUtils.toastShort(getApplicationContext(), "操作失败，请稍后再试");
                }

                @Override
                public void onResponse(ResponseMessage responseMessage) {
                    if (responseMessage.getStatus()) {
                        SysUtils.toastShort(getApplicationContext(), "关注成功");
                        toUnCareBtn();
                    } else {
                        SysUtils.toastShort(getApplicationContext(), "操作失败，请稍后再试");
                    }
                }
            }, params);
        } else {
            IntentUtils.toLoginPage(getApplicationContext());
        }
    }

    /**
     * Asks for confirmation first; only the positive button sends the remove request, and the
     * negative one just closes the dialog. No login check is made here because the button reaches
     * this state only through getCareCollege or toCare, and both of those run only when logged in.
     */
    private void toUnCare() {
        IosDialog iosDialog = new IosDialog(this);
        iosDialog.setMessage("确定取消关注？")
                .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("id", collegeId + "");

                        String url = "https://www.app-host.example:4443/app/college/removeCareCollege.do";
                        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                e.printStackTrace();
                                SysUtils.toastShort(getApplicationContext(), "操作失败，请稍后再试");
                            }

                            @Override
                            public void onResponse(ResponseMessage responseMessage) {
                                if (responseMessage.getStatus()) {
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
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Puts the button in the not-followed state: the follow icon, plus a replaced click listener
     * so the next tap calls toCare.
     */
    private void toCareBtn() {
        careBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_to_care, null));
        careBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCare();
            }
        });
    }

    /**
     * Opposite state: the followed icon, and a tap opens the unfollow confirmation.
     */
    private void toUnCareBtn() {
        careBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_care, null));
        careBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUnCare();
            }
        });
    }

    /**
     * 初始化动画
     */
    public void initImage() {
        image = (ImageView) findViewById(R.id.cursor);
        bmpW = image.getWidth();//获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor within a quarter of the screen: with a 1080 px screen and a 100 px
        // image, (270 - 100) / 2 = 85 px.
        offset = ((screenW / 4) - bmpW) / 2;//计算偏移量
        Matrix matrix = new Matrix();
        // The shift goes through the image matrix, so it moves the drawing inside the ImageView
        // rather than the view itself.
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);// 设置动画初始位置
    }

    //Fragment
    private void initViewPager() {
        // A limit of 4 covers all four pages, so no fragment is destroyed while swiping between
        // them.
        mViewPager.setOffscreenPageLimit(4);
        fragments = new ArrayList<>();

        String crStr = "";
        String cvrStr = "";
        Gson gson = new Gson();
        // If serialization throws, the strings stay empty and the fragments receive empty
        // arguments.
        try {
            crStr = gson.toJson(collegeDetailRst);
            cvrStr = gson.toJson(collegeVRankList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CollegeProfileFragment profileFragment = new CollegeProfileFragment();
        Bundle crArgs = new Bundle();
        // The same Bundle is given to both the profile page and the regulations page below.
        crArgs.putString("collegeDetailRst", crStr + "");
        profileFragment.setArguments(crArgs);
        fragments.add(profileFragment);//简介

        CollegeRegulationsFragment regulationsFragment = new CollegeRegulationsFragment();
        regulationsFragment.setArguments(crArgs);
        fragments.add(regulationsFragment);//招生简章

        CollegePlanFragment planFragment = new CollegePlanFragment();
        CollegeLineFragment lineFragment = new CollegeLineFragment();
        // Without a loaded description, the plan and score pages are added with no arguments at
        // all.
        if (collegeDetailRst != null && collegeDetailRst.getDesc() != null) {
            Bundle vrArgs = new Bundle();
            vrArgs.putString("collegeVRankList", cvrStr + "");
            planFragment.setArguments(vrArgs);

            Bundle lineArgs = new Bundle();
            lineArgs.putString("collegeVRankList", cvrStr + "");
            lineFragment.setArguments(lineArgs);
        }
        fragments.add(planFragment);//招生计划
        fragments.add(lineFragment);

        mViewPager.setAdapter(new MyFragmentAdapter(getFragmentManager(), fragments));
        // currIndex is 0 on the first build, so the pager and the cursor start on the profile
        // page.
        mViewPager.setCurrentItem(currIndex);//设置达到页卡
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public void goBack(View view) {
        finish();
    }

    //头标点击监听
    public class TxtListener implements View.OnClickListener {

        private int index = 0;

        public TxtListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Selecting a page programmatically also fires onPageSelected, which slides the cursor
            // to this tab.
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between neighbouring tab positions: two margins plus the cursor width, about a
         * quarter of the screen (integer division can drop a pixel). With the numbers above, 85 *
         * 2 + 100 = 270 px. It is computed once, when the listener is created.
         */
        private int one = offset * 2 + bmpW;//页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves from the old tab to the new one: going from tab 0 to tab 2 with a step of 270
            // animates x from 0 to 540.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);//平移动画
            // Updated before the animation runs, so a quick second selection starts from the newly
            // chosen tab.
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);
        }
    }
}
