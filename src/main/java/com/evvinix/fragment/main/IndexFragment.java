/*
 * Builds the home screen: a search box, shortcut buttons, a banner carousel, two headline slots
 * and a two-tab pager of articles and courses, plus the province selector, the version check and
 * the update download. onCreateView starts several independent requests, and getPlace begins the
 * startup chain getPlace → checkIp → setProvince → userLogin → loginSuccess/loginFail, which
 * finally builds the pager and place view and clears isFirstLoad. The current province lives in
 * the public static provinceId/provinceName and is mirrored in SharedHelper under
 * "provinceId"/"provinceName", so each step rereads or rewrites the same keys. An update flows
 * from checkVersion to doDownload to download, whose timer polls DownloadManager each second and
 * posts progress to handler. A daemon timer runs sessionHolder every 30 seconds, and handler2
 * turns each result into the stored "isLogin" flag or a silent re-login.
 */
package com.evvinix.fragment.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import bean.Banner;
import bean.SysAddr;
import bean.VerInfo;
import bean.adapter.MyFragmentAdapter;
import bean.adapter.RollViewAdapter;
import bean.article.Article;
import bean.result.ResponseMessage;
import bean.user.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.okhttp.Request;
import com.evvinix.BigEventActivity;
import com.evvinix.IndexSearchActivity;
import com.evvinix.R;
import com.evvinix.college.CollegeActivity;
import com.evvinix.fragment.index.ArticleFragment;
import com.evvinix.fragment.index.CourseIndexFragment;
import com.evvinix.major.MajorActivity;

import common.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import myview.MyScrollView;
import myview.MyViewPager;

import utils.InstallUtil;
import utils.IntentUtils;
import utils.LoginUtil;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * Extends the platform android.app.Fragment, so getFragmentManager() returns the platform manager,
 * and that manager is what the pager adapter and the tag lookups in setProvince and
 * refreshVolunteerBtn use.
 */
public class IndexFragment extends Fragment {

    private View view;
    private EditText indexSearch;
    private MyFragmentAdapter myFragmentAdapter; //填充器
    /**
     * Current province id, shared through a static field. It is set from SharedHelper, the IP
     * lookup, login data or the picker, and setProvince persists it.
     */
    public static Long provinceId;
    /**
     * Holds either the full province name or the display form that initPlaceView writes back into
     * it (suffix dropped, cut to two characters plus "...").
     */
    public static String provinceName;
    /**
     * Set in whichever onAttach overload runs. getMyContext reads it first and falls back to
     * getActivity().
     */
    private Context context;//context
    private SmartRefreshLayout refreshLayout;
    /**
     * Progress dialog made in doDownload. Both the timer thread and handler update it.
     */
    private ProgressDialog pg;//下载进度
    /**
     * Polling task created in download. It cancels itself once the download succeeds.
     */
    private TimerTask task;//下载计时器
    private DownloadManager downloadManager;
    /**
     * DownloadManager id returned by enqueue. The poll query and the cancel button's remove(id)
     * both use it.
     */
    private Long id;
    private String downUrl;
    /**
     * Flag from VerInfo.getMust(). checkVersion treats "N" as optional and anything else as
     * forced, while doDownload and download test for "Y" before exiting.
     */
    private String must;
    /**
     * Static pager reference assigned in onCreateView. TxtListener and myOnPageChangeListener
     * drive it.
     */
    public static MyViewPager mViewPager;
    // 是否是第一次打开软件，用来控制不重复加载登录
    private boolean isFirstLoad = true;
    // 是否需要重新检查版本
    private boolean needCheckVer = false;
    // session holder 返回次数
    private int holderCount = 0;
    /**
     * Last selected page of a type-1 or type-2 page listener. onPageSelected uses it as the start
     * position of the cursor animation.
     */
    private int currIndex = 0;
    private int currIndex2 = 0;
    /**
     * Index into addrList of the current province. The picker dialog preselects it, and onResume,
     * initPlaceView and the picker keep it up to date.
     */
    private int currentItem = 0;
    /**
     * Names parallel to addrList. getPlace sizes the array and initPlaceView fills it, so both
     * lists must have the same length.
     */
    private String[] addrName;
    private List<SysAddr> addrList = new ArrayList<>();
    /**
     * Created per view in onCreateView and cancelled in onDestroyView, so no session checks
     * outlive the view.
     */
    private Timer sessionHolderTimer;



    /**
     * Finds the views before anything else because setListener, initTextView, initRefresh and
     * setPagerMinHeight all read these fields. The requests started here return later and touch
     * the same view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_index, container, false);
        mViewPager = view.findViewById(R.id.view_pager);
        indexSearch = view.findViewById(R.id.index_search);
        refreshLayout = view.findViewById(R.id.index_refresh);
        setListener();

        getYearSetting();
        checkVersion();
        // Starts the chain that ends with initViewPager, so the pager adapter does not exist until
        // the province and login steps have answered.
        getPlace();
        saveDevCode();

        initTextView();
        initRefresh();
        setPagerMinHeight();
        // 启动holder
        sessionHolderTimer = new Timer(true);
        sessionHolderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A fresh wrapper is scheduled because a java.util.TimerTask can be scheduled only
                // once. Scheduling the sessionHolder field itself would throw
                // IllegalStateException the second time the view is created.
                sessionHolder.run();
            }
        }, 10000, 30 * 1000);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // API 23 以下使用此方法获取context
        if (Build.VERSION.SDK_INT < 23) {
            context = activity;
        }
    }


    /**
     * The first resume is skipped because the startup chain has not finished. On later resumes the
     * banner is reloaded and province values stored while away are read back.
     */
    @Override
    public void onResume() {
        if (!isFirstLoad) {

            getBannerData();
            String pid = SharedHelper.get("provinceId", getMyContext());
            if (!StringUtil.isEmpty(pid)) {
                provinceId = Long.parseLong(pid);
                provinceName = SharedHelper.get("provinceName", getMyContext());
            }
            // When several entries match, the last one wins. If none match, currentItem keeps its
            // old value. A null provinceId never matches because Long.equals(null) is false.
            if (addrList != null) {
                for (int i = 0; i < addrList.size(); i++) {
                    if (addrList.get(i).getId().equals(provinceId)) {
                        currentItem = i;
                    }
                }
            }
            // Re-runs the name shortening and currentItem lookup, then updates the city label.
            initPlaceView();


        }

        // needCheckVer is set before the user is sent to the unknown-sources settings screen, so
        // returning here repeats the version check once.
        if (needCheckVer) {
            needCheckVer = false;
            checkVersion();
        }

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops further checkLogin requests. Nulling it lets a recreated view
        // start a new timer.
        if (sessionHolderTimer != null) {
            sessionHolderTimer.cancel();
            sessionHolderTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置view的监听器
     */
    private void setListener() {
        // 设置点击时弹出搜索界面
        indexSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The search box never takes typing here. Gaining focus opens IndexSearchActivity with
            // the current province name instead.
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Clearing focus first means the next tap produces a new focus gain, so the
                    // search screen opens again.
                    indexSearch.clearFocus();
                    Intent intent = new Intent(getMyContext(), IndexSearchActivity.class);
                    intent.putExtra("provinceName", provinceName);
                    startActivity(intent);
                    // Must follow startActivity so the fade animations apply to that transition.
                    getActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            }
        });
        // 专业
        view.findViewById(R.id.to_major).setOnClickListener(v -> startActivity(new Intent(getMyContext(), MajorActivity.class)));
        // 选科
        view.findViewById(R.id.select_subject).setOnClickListener(v -> IntentUtils.toSelectSubject(1, (FragmentActivity) getActivity()));
        // 院校库
        view.findViewById(R.id.to_college).setOnClickListener(v -> {
            startActivity(new Intent(getMyContext(), CollegeActivity.class));
        });
        // 招生界面
        view.findViewById(R.id.to_big_event).setOnClickListener(v -> startActivity(new Intent(getMyContext(), BigEventActivity.class)));

        // 新热榜文章
        view.findViewById(R.id.head_news_img).setOnClickListener(v -> {
            // Opens the news list with 0L and no extra argument.
            IntentUtils.toNewsList(0L, null, getMyContext());
        });

        // 滚动监听，让回到顶部按钮显示
        final MyScrollView scrollView = view.findViewById(R.id.index_scroll);

        // The screen height in pixels is the scroll threshold for showing the back-to-top button.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int height = dm.heightPixels;
        final ImageView toTopView = view.findViewById(R.id.to_top);

        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The button only changes when the scroll crosses the threshold. With height 1920,
                // y = 2000 shows it, y = 1000 hides it, and y = 1920 exactly leaves it as it is.
                if (y > height && toTopView.getVisibility() == View.GONE) {
                    toTopView.setVisibility(View.VISIBLE);
                }
                else if (y < height && toTopView.getVisibility() == View.VISIBLE) {
                    toTopView.setVisibility(View.GONE);
                }
            }
        });

        toTopView.setOnClickListener(v -> {
            // Scrolling to the top drops y below the threshold, so the scroll listener then hides
            // the button.
            scrollView.fullScroll(View.FOCUS_UP);
        });

    }

    private void initRefresh() {
        // Pull-down reloads the pager pages, the headlines and the banner. finishRefresh is called
        // right after these async calls start, so the spinner closes before their results arrive.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getMyContext()));
        refreshLayout.setEnableLoadmore(true);
        // The load-more footer does not push the content up while it shows.
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setOnRefreshListener(layout -> {
            initViewPager();
            initHeadNews();
            getBannerData();
            refreshLayout.finishRefresh();
        });
        refreshLayout.setOnLoadmoreListener(layout -> {

            // myFragmentAdapter stays null until initViewPager has run from the startup chain.
            Fragment currentFragment = myFragmentAdapter.getCurrentFragment();

            // Load-more goes to whichever tab is showing. Any other fragment type is ignored.
            if (currentFragment instanceof ArticleFragment) {
                ((ArticleFragment)currentFragment).loadMore();
            }
            else if (currentFragment instanceof CourseIndexFragment) {
                ((CourseIndexFragment)currentFragment).loadMore();
            }
            // Closed immediately, as with refresh. The page fills in its items on its own when
            // they arrive.
            refreshLayout.finishLoadmore();
        });
    }



    /**
     * 工具栏监听器
     */
    public class TxtListener implements View.OnClickListener {
        /**
         * Page index this tab label switches to. It must match the order of pagerList in
         * initViewPager.
         */
        private int index;
        private MyViewPager viewPager;

        public TxtListener(int i, MyViewPager myViewPager) {
            this.index = i;
            this.viewPager = myViewPager;
        }

        @Override
        public void onClick(View view) {
            // Changing the page fires myOnPageChangeListener.onPageSelected, which moves the
            // cursor and recolours both labels.
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 初始化工具栏
     */
    private void initTextView() {
        TextView news = (TextView) view.findViewById(R.id.index_news);
        TextView course = (TextView) view.findViewById(R.id.index_course);

        // Index 0 is the ArticleFragment page and index 1 the CourseIndexFragment page, matching
        // the order they are added in initViewPager.
        news.setOnClickListener(new TxtListener(0, mViewPager));
        course.setOnClickListener(new TxtListener(1, mViewPager));
    }


    /**
     * 初始化ViewPager，已初始化时刷新各页
     */
    private void initViewPager() {
        // Called from login success or failure, setProvince and pull-to-refresh. Only the first
        // call builds the adapter, and later calls ask each existing page to refresh.
        if (myFragmentAdapter == null) {

            // A limit of 2 keeps both pages alive, so the refresh loop below reaches pages that
            // are not on screen.
            mViewPager.setOffscreenPageLimit(2);
            ArrayList<Fragment> pagerList = new ArrayList<>();
            ArticleFragment articleFragment = new ArticleFragment();
            CourseIndexFragment courseFragment = new CourseIndexFragment();
            pagerList.add(articleFragment);
            pagerList.add(courseFragment);
            myFragmentAdapter = new MyFragmentAdapter(getFragmentManager(), pagerList);

            // 删除所有view，防止发生view重复问题导致崩溃
            mViewPager.removeAllViews();

            // setCurrentItem(currIndex) restores the tab last recorded by the page listener, or 0
            // on first build.
            mViewPager.setAdapter(myFragmentAdapter);
            mViewPager.setCurrentItem(currIndex);
            // 初始化
            ImageView cursor = view.findViewById(R.id.index_cursor);
            // Arguments mean 2 pages and type 1, so this listener reads and writes currIndex.
            mViewPager.setOnPageChangeListener(new myOnPageChangeListener(cursor, mViewPager, 2, 1));
        }
        else {
            // Refreshes every page in the adapter's list, whichever is selected.
            for (Fragment fragment : myFragmentAdapter.getList()) {
                if (fragment instanceof ArticleFragment) {
                    ((ArticleFragment)fragment).refresh();
                }
                else if (fragment instanceof CourseIndexFragment) {
                    ((CourseIndexFragment)fragment).refresh();
                }
            }
        }
    }

    private void initHeadNews() {
        // Only on first load are the cached headlines shown at once, so the slots are filled
        // before the network answers. Later calls skip the cache.
        if (isFirstLoad) {
            String headNews = SharedHelper.get("INDEX_HEAD_NEWS", getMyContext());
            if (!StringUtil.isEmpty(headNews)) {
                Gson gson = new Gson();
                List<Article> headNewsList = gson.fromJson(headNews, new TypeToken<List<Article>>() {}.getType());
                setHeadNewsData(headNewsList);
            }
        }
        Map<String, String> params = new HashMap<>();
        // Sends the current epoch milliseconds as the "time" parameter.
        params.put("time", new Date().getTime() + "");
        OkHttpClientManager.postAsyn("https://www.service.example:4443/app/news/latestNewsList.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<Article>>>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error the headlines already shown, whether cached or earlier, stay as they
                // are.
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<List<Article>> responseMessage) {
                List<Article> headNews = responseMessage.getObject();

                // A null or empty answer changes nothing. The cache is only written with a
                // non-empty list, so the cached branch also gets at least one article.
                if (headNews != null && headNews.size() > 0) {
                    SharedHelper.set("INDEX_HEAD_NEWS", new Gson().toJson(headNews), getMyContext());
                    setHeadNewsData(headNews);
                }


            }
        }, params);
    }

    /**
     * Requires at least one element because get(0) is read unconditionally. The second slot is
     * filled only when size > 1 and is otherwise left untouched.
     */
    private void setHeadNewsData(List<Article> headNewsList) {

        LinearLayout news1 = view.findViewById(R.id.news1);
        LinearLayout news2 = view.findViewById(R.id.news2);
        TextView tip1 = view.findViewById(R.id.tip1);
        TextView tip2 = view.findViewById(R.id.tip2);

        TextView textView1 = view.findViewById(R.id.news_body1);
        TextView textView2 = view.findViewById(R.id.news_body2);

        final Article article1 = headNewsList.get(0);
        textView1.setText(headNewsList.get(0).getTitle());
        news1.setVisibility(View.VISIBLE);
        // The label shows the type name mapped from the article's type code by
        // Constants.NewsTypes.getTab1Str.
        tip1.setText(Constants.NewsTypes.getTab1Str(article1.getNewsTpCd()));
        news1.setOnClickListener(v -> {
            // Articles with an external URL get their read count bumped and open with a titled
            // header. Without a URL, the app's own news page opens with the article id as the
            // query value.
            if (!StringUtil.isEmpty(article1.getNewsUrl())) {
                String url = article1.getNewsUrl();
                // 添加阅读量
                if (article1.getId() != null) {
                    addNewsUseCount(article1.getId().toString());
                }
                IntentUtils.toUrlWithHead(url, "文章详情", getMyContext());
            }
            else {
                IntentUtils.toUrl("https://www.service.example:4443/app/pages/news/news.html?id=" + article1.getId(), getMyContext());
            }
        });

        // With one article, news2 keeps whatever visibility and click handler it already had.
        if (headNewsList.size() > 1) {
            final Article article2 = headNewsList.get(1);
            textView2.setText(article2.getTitle());
            news2.setVisibility(View.VISIBLE);
            tip2.setText(Constants.NewsTypes.getTab1Str(article2.getNewsTpCd()));
            news2.setOnClickListener(v -> {
                if (!StringUtil.isEmpty(article2.getNewsUrl())) {
                    String url = article2.getNewsUrl();

                    if (article2.getId() != null) {
                        addNewsUseCount(article2.getId().toString());
                    }

                    IntentUtils.toUrlWithHead(url, "文章详情", getMyContext());
                }
                else {
                    IntentUtils.toUrl("https://www.service.example:4443/app/pages/news/news.html?id=" + article2.getId(), getMyContext());
                }

            });
        }

    }

    /**
     * Fire-and-forget read counter. The result is only logged, and failure does not stop the
     * article from opening.
     */
    private void addNewsUseCount(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpClientManager.postAsyn("https://www.service.example:4443/app/news/addNewsUseCount.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage responseMessage) {
                if (responseMessage.getStatus()) {
                    Log.i("addNewsUseCount", "添加微信文章阅读量成功");
                }
                else {
                    Log.i("addNewsUseCount", "添加微信文章阅读量失败");
                }
            }
        }, params);
    }

    /**
     * 获取轮播图片，并以轮播图的形式显示
     */
    public void getBannerData() {
        // The "time" parameter carries System.currentTimeMillis(). Only a response whose status is
        // true updates the carousel or may show the dialog.
        Map<String, String> params = new HashMap<>();
        params.put("time", System.currentTimeMillis() + "");
        OkHttpClientManager.postAsyn("https://www.service.example:4443/app/sys/getBanner.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, Object>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<Map<String, Object>> bannerResponse) {
                if (bannerResponse.getStatus()) {
                    Gson gson = new Gson();
                    // getObject() is an untyped Map, so the "banner" value is serialised back to
                    // JSON and parsed again with a TypeToken to get a List<Banner>.
                    List<Banner> bannerList = gson.fromJson(gson.toJson(bannerResponse.getObject().get("banner")),
                            new TypeToken<List<Banner>>() {}.getType());
                    initRollView(bannerList);

                    // The optional "dialog" entry becomes a single Banner for the popup, converted
                    // the same way.
                    if (bannerResponse.getObject().get("dialog") != null) {
                        Banner dialogBanner = null;
                        String dialogJson = gson.toJson(bannerResponse.getObject().get("dialog"));
                        if (!StringUtil.isEmpty(dialogJson)) {
                            dialogBanner = gson.fromJson(dialogJson, Banner.class);
                            initActivityDialog(dialogBanner);
                        }
                    }
                }
            }
        }, params);
    }

    /**
     * Shows the popup once per distinct action. If "freeVideo" is stored and arrives again,
     * nothing shows. A new action such as "newCourse" shows and replaces the stored value.
     */
    private void initActivityDialog(final Banner banner) {
        // Reads the context field directly instead of getMyContext, so it relies on onAttach
        // having set it.
        String lastAction = SharedHelper.get("DIALOG_INDEX_ACTION", context);
        // lastAction为空或与当前不同时弹出弹窗
        if (StringUtil.isEmpty(lastAction) || !lastAction.equals(banner.getAction())) {
            // 展示新的弹窗内容
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_index);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Top gravity at full width and height, with the window background removed so only the
            // inflated layout is visible.
            params.gravity = Gravity.TOP;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawable(null);
            Window window = dialog.getWindow();

            ImageView imageView = window.findViewById(R.id.image);
            // Glide loads the banner's link as the image and caches both source and result on
            // disk.
            Glide.with(context)
                    .load(banner.getLink())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            // 关闭提示
            window.findViewById(R.id.close_alert).setOnClickListener(v -> dialog.dismiss());

            imageView.setOnClickListener(v -> {
                // Only the "freeVideo" action navigates, to the course list with 0. Any other
                // action just closes the popup on tap.
                if ("freeVideo".equals(banner.getAction())) {
                    IntentUtils.toCourseList(0, context);
                }
                dialog.dismiss();
            });

            dialog.show();
            // Animated after show(), since the window's views exist only from then.
            slideToUp(dialog.getWindow().findViewById(R.id.layout));

            // 展示后缓存到本地
            SharedHelper.set("DIALOG_INDEX_ACTION", banner.getAction(), context);
        }
    }

    /**
     * Slides the view up from one full height below its place to its normal position over 300 ms.
     * setFillAfter and setFillEnabled keep it at the end position, and the attached listener does
     * nothing.
     */
    private void slideToUp(View view){
        Animation slide = null;
        // 从自身底部滑入到原位置
        slide = new TranslateAnimation(  Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,  Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f  );

        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener()  {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 初始化轮播页
     *
     * @param bannerList 轮播配置
     */
    private void initRollView(final List<Banner> bannerList) {
        // Each call builds a new adapter from the list, waits 5000 ms between slides and animates
        // each change for 500 ms, with yellow and white position dots.
        RollPagerView rollView = view.findViewById(R.id.index_view_pager);
        RollViewAdapter rollViewAdapter = new RollViewAdapter(bannerList, getActivity());
        rollView.setPlayDelay(5000);
        rollView.setAnimationDurtion(500);
        // Called before setAdapter, so it runs while the adapter being replaced is still set.
        rollView.onPageSelected(0);
        rollView.setAdapter(rollViewAdapter);
        rollView.setHintView(new ColorPointHintView(getMyContext(), Color.YELLOW, Color.WHITE));
    }


    /**
     * count is the number of tabs sharing the cursor width. type chooses whether currIndex (1) or
     * currIndex2 (any other value) records the position.
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private int count = 1;//滑动页数
        private int type = 1;

        private MyViewPager myViewPager;

        private ImageView imageView;//变化的那个白线

        public myOnPageChangeListener(ImageView imageView, MyViewPager myViewPager, int i, int type) {
            this.imageView = imageView;
            this.myViewPager = myViewPager;
            this.type = type;
            this.count = i;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // The cursor's measured width in pixels. It is 0 until the image has been laid out.
            int line_width = imageView.getWidth();//获取取当前图像宽度
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Each tab slot is 160 dp divided by count. At density 3 that is 480 px / 2 = 240 px,
            // so a 60 px cursor gets lineSpc = (240 - 60) / 2 = 90 and ofSet = 90 * 2 + 60 = 240.
            int width = SysUtils.dp2px(getMyContext(), 160) / count;
            int lineSpc = (width - line_width) / 2;

            Matrix matrix = new Matrix();
            // Shifting the image matrix by lineSpc centres the cursor within the first slot. The
            // translate animation then moves it between slots.
            matrix.postTranslate(lineSpc, 0);//横向平移
            imageView.setImageMatrix(matrix);
            int ofSet = lineSpc * 2 + line_width;

            myViewPager.resetHeight(i);//强制高度重置为当前的
            Animation animation = null;
            // Starts from the last page recorded for this listener type. From page 0 to page 1 in
            // the example above, it moves from 0 px to 240 px.
            int fromPos = currIndex;
            if (type == 2) {
                fromPos = currIndex2;
            }
            animation = new TranslateAnimation(fromPos * ofSet, ofSet * i, 0, 0);
            // The new page is stored only after the animation is built, so the next change starts
            // from here.
            if (type == 1) {
                currIndex = i;
            }
            else {
                currIndex2 = i;
            }
            animation.setFillAfter(true);// true:图片停在动画结束位置
            animation.setDuration(200);//动画持续时间
            imageView.startAnimation(animation);
            // The selected tab label gets colorAccent and the other gets text_color3. Pages other
            // than 0 and 1 leave the colours alone.
            if (i == 0) {
                ((TextView)view.findViewById(R.id.index_news)).setTextColor(ContextCompat.getColor(getMyContext(), R.color.colorAccent));
                ((TextView)view.findViewById(R.id.index_course)).setTextColor(ContextCompat.getColor(getMyContext(), R.color.text_color3));
            }
            else if (i == 1) {
                ((TextView)view.findViewById(R.id.index_news)).setTextColor(ContextCompat.getColor(getMyContext(), R.color.text_color3));
                ((TextView)view.findViewById(R.id.index_course)).setTextColor(ContextCompat.getColor(getMyContext(), R.color.colorAccent));
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }



    // 用户登录
    private void userLogin(final boolean isAfterCheck) {
        // 自动登录
        LoginUtil.autoLogin(getMyContext(), new LoginUtil.AfterLogin() {
            // Success always goes through loginSuccess. Failure is handled only when isAfterCheck
            // is false, so a silent re-login from handler2 that fails does not rebuild the pager
            // or place view.
            @Override
            public void afterLoginSuccess(UserInfo userInfo, String loginType) {
                loginSuccess(userInfo, loginType);
                // The button permissions are refreshed after the login state is stored.
                UserUtil.refreshBtnAuth(getMyContext());
            }

            @Override
            public void afterLoginFail() {
                if (!isAfterCheck) {
                    loginFail();
                    UserUtil.refreshBtnAuth(getMyContext());
                }
            }
        });
    }

    /**
     * Whether the login status is true, false or the block throws, it ends by building the pager
     * and place view and clearing isFirstLoad, which lets onResume start its refresh.
     */
    private void loginSuccess(UserInfo userInfo, String loginType) {
        try {
            if (userInfo.getStatus()) {
                // 更新省份信息
                if (userInfo != null && !StringUtil.isEmpty(userInfo.getAreaShow())) {
                    provinceName = userInfo.getAreaShow();
                }
                // The school's province comes first, then the extended user's province. If neither
                // is set, the provinceId from checkIp stays.
                if (userInfo.getUser().getSchool() != null &&
                        userInfo.getUser().getSchool().getProvinceId() != null) {
                    provinceId = userInfo.getUser().getSchool().getProvinceId().longValue();
                }
                else if (userInfo.getExtUser() != null &&
                        userInfo.getExtUser().getProvinceId() != null) {
                    // 使用ext_user中的地区数据
                    provinceId = userInfo.getExtUser().getProvinceId().longValue();
                }
                // Persists the user, the login flag, the login type and the province, so other
                // screens and later runs read the same state.
                SharedHelper.set("userInfo", new Gson().toJson(userInfo), getMyContext());
                SharedHelper.set("isLogin", "true", getMyContext());
                SharedHelper.set("loginType", loginType, getMyContext());
                SharedHelper.set("mom_type", userInfo.getUser().getMomType().toString(), getMyContext());
                SharedHelper.set("provinceId", provinceId.toString(), getMyContext());
                SharedHelper.set("provinceName", provinceName, getMyContext());
            }
            else {
                SharedHelper.set("isLogin", "false", getMyContext());
                SysUtils.toastShort(getMyContext(), "登录已失效，请重新登录");
            }

            initViewPager();
            initPlaceView();
        } catch (Exception e) {
            SharedHelper.set("isLogin", "false", getMyContext());
            e.printStackTrace();
            initViewPager();
            initPlaceView();
        }
        // From here on, onResume refreshes the banner and province, and initHeadNews skips the
        // cache.
        isFirstLoad = false;
    }

    /**
     * Same end state as loginSuccess, except the user is stored as logged out.
     */
    private void loginFail() {
        // 展示数据
        initViewPager();
        initPlaceView();
        isFirstLoad = false;
        SharedHelper.set("isLogin", "false", getMyContext());
    }

    /**
     * Uses the stored province when there is one. Otherwise the server resolves one by IP, falling
     * back to Constants.Province.SHANG_HAI_L with the name "上海" on error or a null answer. Every
     * branch calls setProvince with isFirst true to continue startup.
     */
    private void checkIp() {
        String pid = SharedHelper.get("provinceId", getMyContext());
        if (StringUtil.isEmpty(pid)) {
            OkHttpClientManager.getAsyn("https://www.service.example:4443/app/sys/chkIp.do", new OkHttpClientManager.ResultCallback<SysAddr>() {
                @Override
                public void onError(Request request, Exception e) {
                    setProvince(Constants.Province.SHANG_HAI_L, "上海", true);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(SysAddr sysAddr) {
                    if (sysAddr != null) {
                        provinceId = sysAddr.getId();
                        provinceName = sysAddr.getName();
                        setProvince(provinceId, provinceName, true);
                    }
                    else {
                        setProvince(Constants.Province.SHANG_HAI_L, "上海", true);
                    }
                }
            });
        }
        else {
            provinceId = Long.parseLong(pid);
            provinceName = SharedHelper.get("provinceName", getMyContext());
            setProvince(provinceId, provinceName, true);
        }
    }

    // 位置列表
    private void getPlace() {
        // 获取省份列表
        String placeListStr = SharedHelper.get("INDEX_PLACE_LIST", getMyContext());
        // A cached province list skips the network entirely. The server list is fetched only when
        // "INDEX_PLACE_LIST" is empty, then cached.
        if (!StringUtil.isEmpty(placeListStr)) {
            Gson gson = new Gson();
            addrList = gson.fromJson(placeListStr, new TypeToken<List<SysAddr>>() {}.getType());
            // Sized to match addrList. initPlaceView fills the names later.
            addrName = new String[addrList.size()];
            checkIp();
        }
        else {
            OkHttpClientManager.getAsyn("https://www.service.example:4443/app/sys/getProvince.do", new OkHttpClientManager.ResultCallback<List<SysAddr>>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On error addrList stays the initial empty list, and checkIp still runs so
                    // startup continues.
                    checkIp();
                    e.printStackTrace();
                }

                @Override
                public void onResponse(List<SysAddr> provinceList) {
                    addrName = new String[provinceList.size()];
                    addrList = provinceList;
                    SharedHelper.set("INDEX_PLACE_LIST", new Gson().toJson(provinceList), getMyContext());
                    checkIp();
                }
            });
        }
    }

    private void initPlaceView() {
        // Turns the stored name into display form. "浙江省" becomes "浙江", and "黑龙江省" becomes "黑龙江"
        // and then "黑龙...". The result overwrites provinceName itself.
        if (!StringUtil.isEmpty(provinceName)) {
            String last = provinceName.substring(provinceName.length() - 1);
            if (last.equals("市") || last.equals("省")) {
                provinceName = provinceName.substring(0,provinceName.length() - 1);
            }
            if (provinceName.length() > 2) {
                provinceName = provinceName.substring(0, 2) + "...";
            }

            // Rereads the id from SharedHelper so currentItem is found against the stored
            // province.
            String pid = SharedHelper.get("provinceId", getMyContext());
            if (!StringUtil.isEmpty(pid)) {
                provinceId = Long.parseLong(pid);
            }
            // Fills addrName in step with addrList and records the matching index. This relies on
            // addrName having been sized from the same list in getPlace.
            int index = 0;
            for (SysAddr addr : addrList) {
                addrName[index] = addr.getName();
                if (addr.getId().equals(provinceId)) {
                    currentItem = index;
                }
                index++;
            }



            final TextView finalPlace = view.findViewById(R.id.index_city);
            finalPlace.setText(provinceName);

            // The picker opens only for users who are not logged in. For logged-in users the
            // province comes from login data.
            finalPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserUtil.isLogin(getMyContext())) {
                        new AlertDialog.Builder(getMyContext())
                                .setTitle("请选择地区")
                                .setCancelable(true)
                                .setSingleChoiceItems(addrName, currentItem, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        currentItem = i;
                                        // Takes the full name from addrList and shortens it the
                                        // same way as above.
                                        provinceName = addrList.get(currentItem).getName();
                                        provinceId = addrList.get(currentItem).getId();
                                        String last = provinceName.substring(provinceName.length() - 1, provinceName.length());
                                        if (last.equals("市") || last.equals("省")){
                                            provinceName = provinceName.substring(0, provinceName.length() - 1);
                                        }
                                        if (provinceName.length() > 2) {
                                            provinceName = provinceName.substring(0, 2) + "...";
                                        }
                                        finalPlace.setText(provinceName);
                                        dialogInterface.dismiss();
                                        // isFirst false makes setProvince rebuild the place view
                                        // and pager instead of logging in. The shortened name is
                                        // what gets stored.
                                        setProvince(provinceId, provinceName, false);
                                    }
                                })
                                .show();
                    }

                }
            });
        }
    }

    // 设置当前省份
    private void setProvince(Long id, String name, final boolean isFirst) {
        // Updates the static fields and SharedHelper before the request, so the province is kept
        // even if the server call fails.
        provinceId = id;
        provinceName = name;
        SharedHelper.set("provinceName", name, getMyContext());
        SharedHelper.set("provinceId", id.toString(), getMyContext());
        Map<String, String> params = new HashMap<>();
        params.put("provinceId", id.toString());
        OkHttpClientManager.postAsyn("https://www.service.example:4443/app/sys/setProvince.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // The error path reloads headlines and banner and takes the same isFirst branch as
                // success, but skips the course and volunteer refreshes.
                initHeadNews();
                // 获取轮播图（按已设置的省份）
                getBannerData();
                if (isFirst) {
                    userLogin(false);

                }
                else {
                    initPlaceView();
                    initViewPager();
                }

            }

            @Override
            public void onResponse(ResponseMessage responseMessage) {
                initHeadNews();
                // 获取轮播图（按已设置的省份）
                getBannerData();
                if (isFirst) {
                    userLogin(false);
                }
                else {
                    initPlaceView();
                    initViewPager();
                    // If a fragment tagged "course" exists in the fragment manager, it is
                    // refreshed for the new province.
                    if (getFragmentManager().findFragmentByTag("course") != null) {
                        ((CourseFragment)getFragmentManager().findFragmentByTag("course")).doRefresh();
                    }
                    refreshVolunteerBtn();
                }
            }
        }, params);
    }

    /**
     * getSetting runs on the "volunteer" fragment in both callbacks, so its settings reload
     * whether or not the button refresh succeeds.
     */
    private void refreshVolunteerBtn() {
        UserUtil.refreshBtnAuth(getMyContext(), new UserUtil.RequestCallback() {
            @Override
            public void success() {
                VolunteerFragment fragment = (VolunteerFragment)getFragmentManager().findFragmentByTag("volunteer");
                if (fragment != null) {
                    fragment.getSetting();
                }
            }

            @Override
            public void fail() {
                VolunteerFragment fragment = (VolunteerFragment)getFragmentManager().findFragmentByTag("volunteer");
                if (fragment != null) {
                    fragment.getSetting();
                }
            }
        });
    }

    // 设置页面最小高度
    private void setPagerMinHeight() {
        // Example: a screen height of 800 gives 800 - 300 - 35 = 465, times density 3 is 1395.5,
        // and the cast makes 1395. Minus a 72 px status bar gives 1323 px. Any exception is
        // printed and the minimum height is left unchanged.
        try {
            int height = SysUtils.getScreenHeight(getMyContext());
            int statusBarHeight = SysUtils.getStatusBarHeight(getMyContext());
            int realHeight = height - 300 - 35;
            realHeight = (int)(realHeight * getResources().getDisplayMetrics().density + 0.5f);
            realHeight -= statusBarHeight;
            mViewPager.setMinimumHeight(realHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkVersion() {
        Map<String, String> params = new HashMap<>();
        // appType is sent as "1". Errors are ignored, so no dialog appears when the check fails.
        params.put("appType", "1");
        OkHttpClientManager.postAsyn("https://www.service.example:4443/app/sys/getVerInfo.do",
                new OkHttpClientManager.ResultCallback<VerInfo>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(VerInfo verInfo) {
                        try {
                            if (verInfo != null) {
                                // Any difference between the installed version name and verCode
                                // shows the dialog, whether the server's version is newer or not.
                                if (!SysUtils.getVerName(getMyContext()).equals(verInfo.getVerCode())) {
                                    must = verInfo.getMust();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getMyContext());
                                    // Each ";"-separated note becomes one line: "a;b" becomes
                                    // "a\nb\n".
                                    String[] split = verInfo.getVerInfo().split(";");
                                    String str = "";
                                    for (String s : split) {
                                        str = str + s + "\n";
                                    }
                                    // Kept in a field because onRequestPermissionsResult downloads
                                    // from it as well.
                                    downUrl = verInfo.getUrl();

                                    builder.setMessage(str)
                                            .setTitle("检测到新版本" + verInfo.getVerCode())
                                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {

                                                    // From API 26, installing an APK needs the per-app
                                                    // unknown-sources permission. Without it, the user
                                                    // is sent to that settings screen and needCheckVer
                                                    // makes onResume ask again.
                                                    if (Build.VERSION.SDK_INT >= 26) {
                                                        if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                                                            doDownload(downUrl);
                                                        }
                                                        else {
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(getMyContext());
                                                            builder.setTitle("温馨提示");
                                                            builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                                                            builder.setCancelable(false);
                                                            builder.setPositiveButton("确定", (settingDialog, i) -> {
                                                                needCheckVer = true;
                                                                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                                                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                                                // Opens the settings screen with request code 222.
                                                                startActivityForResult(intent, 222);
                                                                settingDialog.dismiss();
                                                            });
                                                            builder.show();
                                                        }
                                                    }
                                                    else {
                                                        doDownload(downUrl);
                                                    }
                                                }
                                            });

                                    // 强制更新
                                    if (must.equals("N")) {
                                        builder.setCancelable(true);
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                    } else {
                                        builder.setCancelable(false);
                                        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                System.exit(0);
                                            }
                                        });
                                    }
                                    builder.show();
                                }
                            }
                        }catch (Exception e) {
                            // Any exception while building the dialog is printed and no dialog is
                            // shown.
                            e.printStackTrace();
                        }
                    }
                }, params);
    }

    // 保存设备号
    private void saveDevCode() {
        // Registers the device code until the server accepts it once. The code is taken from
        // "regId" and sent with devType "2", plus the province and user id when they are known.
        String isSaveDevCode = SharedHelper.get("isSaveDevCode", getMyContext());
        if (StringUtil.isEmpty(isSaveDevCode) || !Boolean.parseBoolean(isSaveDevCode)) {
            String devCode = SharedHelper.get("regId", getMyContext());
            if (!StringUtil.isEmpty(devCode)) {
                String pid = SharedHelper.get("provinceId", getMyContext());
                UserInfo userInfo = UserUtil.getUserInfo(getMyContext());
                Map<String, String> params = new HashMap<>();
                params.put("devCode", devCode);
                params.put("devType", "2");
                if (!StringUtil.isEmpty(pid)) {
                    params.put("provinceId", pid);
                }
                if (userInfo != null) {
                    params.put("userId", userInfo.getUser().getId().toString());
                }
                OkHttpClientManager.postAsyn("https://www.service.example:4443/app/user/saveDevCode.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ResponseMessage responseMessage) {
                        if (responseMessage.getStatus()) {
                            // The flag is set only on a true status, so a rejected or failed call
                            // is tried again on the next onCreateView.
                            SharedHelper.set("isSaveDevCode", "true", getMyContext());
                        }
                    }
                }, params);
            }
        }

    }

    private void doDownload(String url) {
        // Deletes any earlier "app-update.apk" so the destination path download() uses starts out
        // absent.
        File emptyFile = new File(getMyContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-update.apk");
        if (emptyFile.exists()) {
            emptyFile.delete();
        }
        pg = new ProgressDialog(getMyContext());
        pg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pg.setMessage("正在下载...");
        pg.setMax(100);
        String type;
        // The forced case ("Y") locks the progress dialog and labels its button as exit. Otherwise
        // the dialog can be cancelled.
        if (must.equals("Y")) {
            pg.setCancelable(false);
            type = "退出";
        } else {
            pg.setCancelable(true);
            type = "取消";
        }
        pg.setButton(DialogInterface.BUTTON_POSITIVE, type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // DownloadManager.remove cancels the download and deletes its file. The process
                // exits only in the forced case.
                downloadManager.remove(id);
                dialogInterface.dismiss();
                if (must.equals("Y")) {
                    System.exit(0);
                }
            }
        });
        pg.show();
        // The dialog is shown before download() so the first poll, which runs immediately, has a
        // dialog to update.
        download(url);
    }


    /**
     * Enqueues the APK into the app's external Downloads directory and polls its status every 1000
     * ms on a new timer thread, starting immediately.
     */
    private void download(String url) {
        downloadManager =
                (DownloadManager) getMyContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Roaming is not allowed for this download.
        request.setAllowedOverRoaming(false);
        // 设置文件类型，可以在下载结束后自动打开该文件
        request.setMimeType("application/vnd.android.package-archive");
        // 下载时及下载完成后通知栏都显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置下载后文件存放的位置
        File sdcardFile = new File(getMyContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-update.apk");
        request.setDestinationUri(Uri.fromFile(sdcardFile));
        // 文件路径
        String fileName = Uri.fromFile(sdcardFile).getPath();

        id = downloadManager.enqueue(request);
        final DownloadManager.Query query = new DownloadManager.Query();
        Timer timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Each poll filters the query by the enqueued id, so it reads only this download's
                // row.
                Cursor cursor = downloadManager.query(query.setFilterById(id));
                if (cursor != null && cursor.moveToFirst()) {
                    int sts = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (sts) {
                        // On success the progress is set, the installer is opened and polling
                        // stops. The break then falls through to the progress calculation, which
                        // gives 100 and makes handler dismiss the dialog.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            pg.setProgress(100);
                            InstallUtil.install(getActivity(), fileName);
                            task.cancel();
                            timer.cancel();
                            if (must.equals("Y")) {
                                System.exit(0);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // On failure the timer stops and the cursor closes before returning,
                            // so no progress message is sent.
                            timer.cancel();
                            cursor.close();
                            return;
                    }
                    String name = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    // Progress is bytes done × 100 / total bytes. With 2,500,000 of 10,000,000
                    // bytes it is 25. The multiply happens on the long value before dividing, so
                    // it is not truncated early.
                    int progress = (int) (cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100
                            / cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putInt("pro", progress);
                    bundle.putString("name", name);
                    message.setData(bundle);

                    // The message goes to handler, which runs on the thread whose looper it was
                    // created with, so the dialog is updated from there rather than from the timer
                    // thread.
                    handler.sendMessage(message);
                }
                cursor.close();
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructed
     * the fragment. Progress of 100 or more closes the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int pro = msg.getData().getInt("pro");
            pg.setProgress(pro);
            if (pro >= 100) {
                pg.dismiss();
            }
        }
    };

    /**
     * holder 定期检查登录状态，用于处理session失效问题
     */
    private TimerTask sessionHolder = new TimerTask() {
        // Runs on the session timer thread. It asks the server whether the session is still valid
        // and passes 1 (valid) or 2 (invalid) to handler2. Network errors are ignored, and the
        // next tick tries again.
        @Override
        public void run() {
            String requestUrl = "https://www.service.example:4443/app/login/checkLogin.do";
            OkHttpClientManager.getAsyn(requestUrl, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(ResponseMessage object) {
                    try {
                        // If reading the response throws, for example on a null response, the
                        // exception is caught and no message is sent.
                        Message message = new Message();
                        if (object.getStatus()) {
                            message.what = 1;
                        }
                        else {
                            message.what = 2;
                        }
                        handler2.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * Counts every result. A false first result is ignored, and from the second result on, a false
     * status marks the user logged out and re-logs in with isAfterCheck true. holderCount is never
     * reset, so after the first result every false status triggers this.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            holderCount++;
            if (msg.what == 1) {
                SharedHelper.set("isLogin", "true", getMyContext());
            }
            else if (msg.what == 2) {
                // session失效，更新登录状态
                if (holderCount > 1) {
                    SharedHelper.set("isLogin", "false", getMyContext());
                    userLogin(true);
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doDownload(downUrl);
            }
            else {
                needCheckVer = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(getMyContext());
                builder.setTitle("温馨提示");
                builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", (dialogInterface, i) -> {
                    Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivity(intent);
                    dialogInterface.dismiss();
                });
                builder.show();
            }
        }
    }

    /**
     * Prefers the context captured in onAttach, which is not cleared on detach, and otherwise
     * falls back to getActivity().
     */
    private Context getMyContext() {
        Context context = this.context;
        return context == null ? getActivity() : context;
    }




    // 获取年份设置并缓存
    private void getYearSetting() {
        // Caches "gradeYear" and "wishYear" under their own SharedHelper keys. A failed request
        // leaves the stored values as they were.
        OkHttpClientManager.getAsyn("https://www.service.example:4443/app/sys/getYearSetting.do", new OkHttpClientManager.ResultCallback<ResponseMessage<HashMap<String, String>>>() {
            @Override
            public void onResponse(ResponseMessage<HashMap<String, String>> object) {
                String gradeYear = object.getObject().get("gradeYear");
                SharedHelper.set("YEAR_SETTING_NUMBER_OF", gradeYear, getMyContext());
                String wishYear = object.getObject().get("wishYear");
                SharedHelper.set("YEAR_SETTING_WISH", wishYear, getMyContext());
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


}
