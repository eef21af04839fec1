/*
 * Hosts the main screen: a bottom bar with four tabs, each showing one fragment in a shared
 * container. Each fragment is created on first use and hidden rather than removed when another tab
 * is chosen. onCreate adds an AaFragment, calls updateExp, initializes JPush, publishes this
 * activity through a static field, builds the bar and stores it in a second static field, and
 * shows the index fragment. Fragments are tagged so that ones restored by the fragment manager are
 * looked up instead of added again. Two back presses within two seconds end the process.
 */
package com.evvinix;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.keien.mxupdateandroidmodule.MxUpdateManage;
import com.keien.mxupdeteandroid.AaFragment;
import com.evvinix.course.CourseListActivity;
import com.evvinix.fragment.main.CourseFragment;
import com.evvinix.fragment.main.IndexFragment;
import com.evvinix.fragment.main.UserFragment;
import com.evvinix.fragment.main.VolunteerFragment;

import utils.IntentUtils;
import utils.SysUtils;

public class MainActivity extends FragmentActivity {
    private FragmentTransaction fTransaction;
    private Fragment indexFragment;
    private Fragment courseFragment;
    private Fragment volunteerFragment;
    private Fragment userFragment;
    /**
     * Static handles for use from other classes. onDestroy clears them only while they still point
     * at this instance, so an older activity being destroyed does not wipe a newer one's values.
     */
    public static Context context;
    public static BottomNavigationBar bottomNavigationBar; // 底部导航

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before the tab setup, in a transaction of its own.
        init();

        /**
         * 更新exp
         */
        updateExp();
        /**
         * 初始化推送
         */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        context = this; // 设置context

        initBottomNavigationBar();

        initTabView();

        SysUtils.statusBarColor(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check matters when a new MainActivity has already replaced context before
        // this one is destroyed.
        if (context == this) {
            context = null;
            bottomNavigationBar = null;
        }
    }

    /**
     * 添加AaFragment
     */
    private void init() {
        Fragment fragment=new AaFragment();
        // Uses a container id from a different R class than the rest of this layout, and commits
        // immediately in its own transaction.
        getFragmentManager().beginTransaction().add(com.ylwst2019.app.R.id.mxmaincontent,fragment).commit();

    }

    /**
     * 重写getResources()方法，让app内的字体大小不随系统字体大小变化而变化
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Same fixed font scale as elsewhere: any non-1 system value, such as 1.15, is replaced by
        // 1 before resources are returned.
        if (config.fontScale != 1) { // 非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 返回键监听
     */
    private long firstTime = 0;

    /**
     * firstTime holds the time of the last back press that showed the hint. It starts at 0, so the
     * first press always shows the toast.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // For example, presses at 10,000 ms and 11,500 ms: the first is more than 2000 ms
            // after 0 and shows the hint, while the second comes 1500 ms later and exits.
            if (secondTime - firstTime > 2000) { //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime; //更新firstTime
                return true;
            } else { //两次按键小于2秒时，退出应用
                // Ends the whole process at once instead of finishing this activity.
                System.exit(0);
            }
        }
        // Keys other than back go to the default handling.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 加载主页
     */
    private void initTabView() {
        // Looks fragments up by tag first, so fragments restored after recreation are reused. Only
        // the index fragment is created here; the other three are created when their tab is first
        // selected.
        fTransaction = this.getFragmentManager().beginTransaction();
        fTransaction.setTransition(fTransaction.TRANSIT_FRAGMENT_FADE);

        indexFragment = getFragmentManager().findFragmentByTag("index");
        courseFragment = getFragmentManager().findFragmentByTag("course");
        volunteerFragment = getFragmentManager().findFragmentByTag("volunteer");
        userFragment = getFragmentManager().findFragmentByTag("user");

        // 主页
        if (indexFragment == null) {
            indexFragment = new IndexFragment();
            fTransaction.add(R.id.main_content, indexFragment, "index");
        }
        // hideAllFragment adds to whatever fTransaction currently holds, so it must run after the
        // field is set to this transaction. commitAllowingStateLoss lets the commit go through
        // even if state has already been saved.
        hideAllFragment();
        fTransaction.show(indexFragment);
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化底部导航
     */
    private void initBottomNavigationBar() {
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        // 点击监听事件
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Each case creates its fragment on first use. If the fragment is not yet
                // attached, it is added with its tag in a separately committed transaction. change
                // then opens another transaction that hides every known fragment and shows the
                // target.
                switch (position) {
                    case 0: { // 学府首页
                        if (indexFragment == null) {
                            indexFragment = new IndexFragment();
                        }
                        if (!indexFragment.isAdded()) {
                            fTransaction = getFragmentManager().beginTransaction();
                            fTransaction.add(R.id.main_content, indexFragment, "index").commit();
                        }
                        change(indexFragment);
                        break;
                    }
                    case 1: { // 课程
                        if (courseFragment == null) {
                            courseFragment = new CourseFragment();
                        }
                        if (!courseFragment.isAdded()) {
                            fTransaction = getFragmentManager().beginTransaction();
                            fTransaction.add(R.id.main_content, courseFragment, "course").commit();
                        }
                        change(courseFragment);
                        break;
                    }
                    case 2: { // 志愿
                        if (volunteerFragment == null) {
                            volunteerFragment = new VolunteerFragment();
                        }
                        if (!volunteerFragment.isAdded()) {
                            fTransaction = getFragmentManager().beginTransaction();
                            fTransaction.add(R.id.main_content, volunteerFragment, "volunteer").commit();
                        }
                        change(volunteerFragment);

                        break;
                    }
                    case 3: { // 我的
                        if (userFragment == null) {
                            userFragment = new UserFragment();
                        }
                        if (!userFragment.isAdded()) {
                            fTransaction = getFragmentManager().beginTransaction();
                            fTransaction.add(R.id.main_content, userFragment, "user").commit();
                        }
                        change(userFragment);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        // Items are added in the order matching switch positions 0 to 3, so reordering items means
        // reordering the cases too.
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setBarBackgroundColor(R.color.navBackground)
                .setInActiveColor(R.color.inActiveColor)
                .addItem(new BottomNavigationItem(R.mipmap.bar_index_active, "学府")
                        .setInactiveIconResource(R.mipmap.bar_index))
                .addItem(new BottomNavigationItem(R.mipmap.bar_course_active, "上课")
                        .setInactiveIconResource(R.mipmap.bar_course))
                .addItem(new BottomNavigationItem(R.mipmap.bar_wish_active, "志愿")
                        .setInactiveIconResource(R.mipmap.bar_wish))
                .addItem(new BottomNavigationItem(R.mipmap.bar_user_active, "我的")
                        .setInactiveIconResource(R.mipmap.bar_user))
                .setFirstSelectedPosition(0) // 默认选中项
                .initialise();
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragment() {
        // Only fragments that already exist are hidden. Null fields are skipped, so this works
        // before the other tabs have ever been opened.
        if (indexFragment != null) {
            fTransaction.hide(indexFragment);
        }
        if (courseFragment != null) {
            fTransaction.hide(courseFragment);
        }
        if (volunteerFragment != null) {
            fTransaction.hide(volunteerFragment);
        }
        if (userFragment != null) {
            fTransaction.hide(userFragment);
        }
    }

    /**
     * 共用跳转页面事件
     */
    public void goToUrl(View view) {
        // The target URL is the clicked view's tag, so every view wired to this handler has to
        // carry one.
        String url = view.getTag().toString();
        IntentUtils.toUrl(url, MainActivity.this);
    }

    /**
     * 跳转登录页面
     */
    public void toLoginPage(View view) {
        IntentUtils.toLoginPage(MainActivity.this);
    }

    /**
     * 跳转课程列表页面
     */
    public void toCourseList(View view) {
        // The tag text of the clicked view becomes the courseType extra, so the layout decides
        // which course list opens.
        String courseType = view.getTag().toString();
        Intent intent = new Intent(MainActivity.this, CourseListActivity.class);
        intent.putExtra("courseType", courseType);
        startActivity(intent);
    }

    /**
     * Fragment 切换
     */
    private void change(Fragment targetFragment) {
        // A fresh transaction is opened before hideAllFragment, which relies on the fTransaction
        // field, so the hide and show calls land in the same commit.
        fTransaction = getFragmentManager().beginTransaction();
        hideAllFragment();
        fTransaction.show(targetFragment);
        fTransaction.commit();
    }


    /**
     * 更新exp
     */
    public void updateExp(){
        (new MxUpdateManage(this)).update("YOUR_APP_ID",this);
    }
}
