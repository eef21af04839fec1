/*
 * Shows the user's profile card and a menu of personal features, or a sign-in prompt when no user
 * data is available. onCreateView binds the views, wires the header buttons and builds the menu.
 * Each onResume posts a profile request, and both the response and the error path put a UserInfo
 * into userInfo and call initInfoView, which fills the card or switches to the logged-out layout.
 * Menu rows carry a type and a path, and one click handler routes each row to a web page, a native
 * screen or an action. The share row opens a bottom dialog that slides up and offers share targets
 * and a copy-link action.
 */
package com.evvinix.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.UserMenu;
import bean.adapter.UserMenuAdapter;
import bean.user.ExtUser;
import bean.user.SysUser;
import bean.user.UserInfo;
import bean.wish.TotalPeopleRank;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.evvinix.BigEventActivity;
import com.evvinix.R;
import com.evvinix.college.CollegeActivity;
import com.evvinix.help.HelpActivity;
import com.evvinix.login.RegisterActivity;
import com.evvinix.setting.SettingActivity;
import com.evvinix.setting.SettingUserActivity;

import common.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import myview.IconTextView;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.ShareUtil;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class UserFragment extends Fragment {

    /**
     * Set in onAttach and used by the listeners, the adapter and the network callbacks; it is null
     * until the fragment is attached.
     */
    private Context context;

    /**
     * Swapped by toLoginView and toLoginOutView: loginGroup holds the sign-in prompt and infoGroup
     * the profile card, and those two methods always leave exactly one of them visible.
     */
    private LinearLayout loginGroup;
    private LinearLayout infoGroup;

    /**
     * Root of the inflated layout; initListener looks up the header buttons through it, so it must
     * be assigned before initListener runs.
     */
    private View view;

    private TextView uPlace;
    private TextView uNumberOf;
    private TextView uSubject;
    private TextView uGroupIdNumber;
    private TextView uSchool;
    /**
     * Shadowed inside initListView by a local list of the same name, which is why the adapter line
     * there writes this.userMenuList.
     */
    private ListView userMenuList;
    private TextView uPhone;

    private IconTextView iconHead;
    private TextView uRegister;

    /**
     * Latest profile: the server response, or the value from UserUtil.getUserInfo when the request
     * fails; null makes initInfoView show the logged-out layout.
     */
    private UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_user, container, false);

        userMenuList = view.findViewById(R.id.user_menu);
        uPhone = view.findViewById(R.id.user_phone);
        uGroupIdNumber = view.findViewById(R.id.user_group_id_number);
        uPlace = view.findViewById(R.id.user_place);
        uSchool = view.findViewById(R.id.user_school);
        uNumberOf = view.findViewById(R.id.user_number_of);
        uSubject = view.findViewById(R.id.user_subject);
        iconHead = view.findViewById(R.id.user_head);
        uRegister = view.findViewById(R.id.user_register);
        loginGroup = view.findViewById(R.id.login_group);
        infoGroup = view.findViewById(R.id.info_group);

        // Both calls need view and context, so they come after the lookups; context is already set
        // because onAttach runs before onCreateView.
        initListener();
        initListView();

        TextView tv_version = view.findViewById(R.id.version);
        tv_version.setText("版本信息：" + SysUtils.getVerName(context));
        return view;
    }

    private void initListView() {
        LinkedList<UserMenu> userMenuList = new LinkedList<>();
        // Lowercased so it can be matched against Constants.getBrandList further down.
        String brand = android.os.Build.BRAND.toLowerCase();

        // The last constructor argument is the menu type read by the click handler: 0 opens the
        // path with toUrl, 1 with toLoginUrl, 2 with toPortalUrl, and 3 treats the path as a key
        // for a native screen or action.
        UserMenu myTest = new UserMenu(getResources().getDrawable(R.drawable.ic_my_test), "我的测评", "https://www.edu-app.example:4443/app/pages/question/myTestPaper.html", 1);
        userMenuList.add(myTest);
        UserMenu mySelect = new UserMenu(getResources().getDrawable(R.drawable.ic_my_select), "我的加三", "selectSubject", 3);
        userMenuList.add(mySelect);
        UserMenu myMajor = new UserMenu(getResources().getDrawable(R.drawable.ic_my_major), "我关注的专业", "myCareMajor", 3);
        userMenuList.add(myMajor);
        UserMenu myCollege = new UserMenu(getResources().getDrawable(R.drawable.ic_my_college), "我关注的高校", "myCareCollege", 3);
        userMenuList.add(myCollege);
        UserMenu myEvent = new UserMenu(getResources().getDrawable(R.drawable.ic_my_event), "我的生涯大事件", "bigEvent", 3);
        userMenuList.add(myEvent);
        UserMenu myNews = new UserMenu(getResources().getDrawable(R.drawable.ic_zixun), "我的资讯", "myNews", 3);
        userMenuList.add(myNews);
        UserMenu myCourse = new UserMenu(getResources().getDrawable(R.drawable.ic_my_course), "我的课程", "myCourse", 3);
        userMenuList.add(myCourse);
        UserMenu myLocation = new UserMenu(getResources().getDrawable(R.drawable.ic_my_location), "我的定位", "schoolPosition", 3);
        userMenuList.add(myLocation);
        // This row is added only when UserUtil.isShangHai is true, so it shifts the positions of
        // every row after it by one.
        if (UserUtil.isShangHai(context)) {
            UserMenu myDream = new UserMenu(getResources().getDrawable(R.drawable.ic_my_list), "我的梦想清单", "dreamList", 3);
            userMenuList.add(myDream);
        }

        UserMenu help = new UserMenu(getResources().getDrawable(R.drawable.ic_my_compass), "使用指南", "guide", 3);
        userMenuList.add(help);
        UserMenu share = new UserMenu(getResources().getDrawable(R.drawable.ic_share), "把起风学府推荐给好友", "share", 3);
        userMenuList.add(share);

        // The rating row is added only when the device brand is in the brand list or the store
        // check in SysUtils returns true.
        if (Constants.getBrandList().contains(brand) || SysUtils.isTencentStoreExist(context)) {
            UserMenu score = new UserMenu(getResources().getDrawable(R.drawable.ic_score), "帮助起风学府评评分", "score", 3);
            userMenuList.add(score);
        }
        // The same region check chooses which of two about pages this type-0 row opens.
        if (UserUtil.isShangHai(context)) {
            UserMenu myAbout = new UserMenu(getResources().getDrawable(R.drawable.ic_my_about), "关于起风学府", "https://www.edu-app.example:4443/app/pages/about/aboutUs.html", 0);
            userMenuList.add(myAbout);
        } else {
            UserMenu myAbout = new UserMenu(getResources().getDrawable(R.drawable.ic_my_about), "关于起风学府", "https://www.edu-app.example:4443/app/pages/about/aboutUs_gd.html", 0);
            userMenuList.add(myAbout);
        }
        final UserMenuAdapter userMenuAdapter = new UserMenuAdapter(userMenuList, context);
        // The lambda captures the local list, so an adapter position indexes straight into the
        // list the rows were built from.
        userMenuAdapter.setOnItemClickListener(position -> {
            UserMenu item = userMenuList.get(position);
            int menuType = item.getMenuType();
            if (menuType == 0) {
                IntentUtils.toUrl(item.getPath(), context);
            } else if (menuType == 1) {
                IntentUtils.toLoginUrl(item.getPath(), context);
            } else if (menuType == 2) {
                IntentUtils.toPortalUrl(item.getPath(), context);
            } else if (menuType == 3) {
                // Paths are compared with equals; a type-3 row whose path has no branch here does
                // nothing when clicked.
                if (item.getPath().equals("bigEvent")) {
                    startActivity(new Intent(context, BigEventActivity.class));
                } else if (item.getPath().equals("myCareCollege")) {
                    Intent intent = new Intent(context, CollegeActivity.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                } else if (item.getPath().equals("schoolPosition")) {
                    // The host activity is cast to FragmentActivity for these helpers; if the host
                    // is not one, the cast throws ClassCastException.
                    IntentUtils.toLocation((FragmentActivity) getActivity());
                } else if (item.getPath().equals("dreamList")) {
                    IntentUtils.toDreamListOrOneKey(2, (FragmentActivity) getActivity());
                }  else if (item.getPath().equals("myCourse")) {
                    IntentUtils.toRecommendCourse(1, context);
                } else if (item.getPath().equals("myCareMajor")) {
                    IntentUtils.toMajor(2,context);
                } else if (item.getPath().equals("guide")) {
                    startActivity(new Intent(context, HelpActivity.class));
                } else if (item.getPath().equals("myNews")) {
                    IntentUtils.toMyNews(context);
                } else if (item.getPath().equals("share")) {
                    onShare();
                } else if (item.getPath().equals("score")) {
                    IntentUtils.goToMarket(context);
                } else if (item.getPath().equals("selectSubject")) {
                    IntentUtils.toSelectSubject(2,(FragmentActivity) getActivity());
                } else if(item.getPath().equals("aboutUs")){
                    IntentUtils.toUrl(UserUtil.isGuangDong(context) ? "https://www.edu-app.example:4443/app/pages/about/aboutUs_gd.html" : "https://www.edu-app.example:4443/app/pages/about/aboutUs.html", context);
                }
            }
        });
        // this. selects the ListView field, not the local LinkedList.
        this.userMenuList.setAdapter(userMenuAdapter);
        // Runs after setAdapter, so the helper works on the list with its items already in place.
        ListViewUtil.setListViewBasedOnChildren(this.userMenuList);
    }

    @Override
    public void onResume() {
        // The profile is fetched again on every resume, so the card is redrawn each time the user
        // returns from a screen opened here.
        getUserInfo();
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the platform calls onAttach(Context), which already sets context; below 23
        // only this overload is called, so the assignment happens here.
        if (Build.VERSION.SDK_INT < 23) {
            this.context = activity;
        }
    }

    private void initInfoView() {
        if (userInfo != null) {
            SysUser user = userInfo.getUser();
            ExtUser extUser = userInfo.getExtUser();
            if (user != null) {
                TotalPeopleRank ranksShow = UserUtil.getAuthSetting(context);
                // Example: year3 2025 and numberOf 2024 gives 2025 > 2024, so the subject line is
                // hidden. When the values are equal, or either one is null, it is shown.
                if (ranksShow != null && user.getNumberOf() != null && ranksShow.getYear3() > user.getNumberOf()){
                    uSubject.setVisibility(View.GONE);
                }else{
                    uSubject.setVisibility(View.VISIBLE);
                }
                uPlace.setText(userInfo.getAreaShow());
                // With no combination course the subject text is left as it was; an empty name is
                // replaced by the placeholder label.
                if (userInfo.getCombiCourse() != null) {
                    String combiName = userInfo.getCombiCourse().getCombiName();
                    combiName = StringUtil.isEmpty(combiName) ? "加三选科" : combiName;
                    uSubject.setText(combiName);
                }
                if (user.getSchool() != null) {
                    String schoolName = user.getSchool().getSchoolName();
                    schoolName = StringUtil.isEmpty(schoolName) ? "所在高中" : schoolName;
                    uSchool.setText(schoolName);
                } else {
                    uSchool.setText("所在高中");
                }
                // When useLogin is 1 the year comes from user.getNumberOf(). Otherwise it comes
                // from extUser.getGradeYear(), and the masked phone becomes the identity line for
                // students.
                if (user.getUseLogin() == 1) {
                    uNumberOf.setText((user.getNumberOf() != null ? user.getNumberOf() + "届" : "高考年份"));
                    // Students see their login account as the identity line. Everyone else sees
                    // their real name plus the parent suffix.
                    if (user.getMomType().equals(Constants.MomthType.STUDENT)) {
                        uGroupIdNumber.setText(user.getLoginAccount());
                        // For students without a cellphone the phone row is not touched, so it
                        // keeps whatever visibility it had from earlier.
                        if (extUser != null && !StringUtil.isEmpty(extUser.getCellphone())) {
                            initPhoneView(extUser.getCellphone());
                        }
                    } else {
                        uGroupIdNumber.setText(user.getRealName() + "家长");
                        uPhone.setVisibility(View.VISIBLE);
                        if (extUser != null && !StringUtil.isEmpty(extUser.getCellphone())) {
                            initPhoneView(extUser.getCellphone());
                        } else {
                            // A parent without a phone gets a prompt instead, and tapping it opens
                            // the phone-binding dialog.
                            uPhone.setText("绑定手机");
                            uPhone.setOnClickListener(v -> IntentUtils.toBindingPhoneWithDialog((FragmentActivity) getActivity()));
                        }
                    }
                } else {
                    uNumberOf.setText(extUser.getGradeYear() != null ? (extUser.getGradeYear() + "届") : "高考年份");
                    // The regex keeps the first three and last four of an eleven-digit run, so
                    // 12345678901 becomes 123****8901. Text with no such run is left unchanged.
                    String phoneStar = extUser.getCellphone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    if (user.getMomType().equals(Constants.MomthType.STUDENT)) {
                        uGroupIdNumber.setText(phoneStar);
                        uPhone.setVisibility(View.GONE);
                    } else {
                        uGroupIdNumber.setText(user.getRealName() + "家长");
                        uPhone.setText("绑定手机号：  " + phoneStar);
                        uPhone.setVisibility(View.VISIBLE);
                        uPhone.setOnClickListener(v -> {
                        });
                    }
                }
                // The card is switched in only after all its fields are filled.
                toLoginView();
            } else {
                toLoginOutView();
            }
        } else {
            toLoginOutView();
        }
    }

    /**
     * Masks the number with the same pattern as initInfoView, shows it with a label and makes the
     * row visible.
     */
    private void initPhoneView(String phone) {
        String phoneStar = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        uPhone.setText("绑定手机号：  " + phoneStar);
        uPhone.setVisibility(View.VISIBLE);
        uPhone.setOnClickListener(v -> {
        });
    }

    /**
     * Posts the profile request and funnels both outcomes into initInfoView, so the card is
     * redrawn whether the request succeeds or fails.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        // Sends the current time in milliseconds, as a decimal string, as the only request
        // parameter.
        params.put("timestamp", new Date().getTime() + "");
        OkHttpClientManager.postAsyn("https://www.edu-app.example:4443/app/user/getPsInfo2.do", new OkHttpClientManager.ResultCallback<UserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the screen falls back to UserUtil.getUserInfo, so a stored profile
                // can still be shown offline; if that is null, the logged-out view appears.
                userInfo = UserUtil.getUserInfo(context);
                initInfoView();
                e.printStackTrace();
            }

            @Override
            public void onResponse(UserInfo response) {
                // Assigned before initInfoView because that method reads the field rather than a
                // parameter.
                userInfo = response;
                initInfoView();
                if (userInfo != null) {
                    try {
                        // A non-null profile is stored as Gson JSON under "userInfo"; a
                        // serialization failure is only logged and does not change what is on
                        // screen.
                        SharedHelper.set("userInfo", new Gson().toJson(userInfo), context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null response clears the "isLogin" flag; initInfoView has already switched
                    // to the logged-out view by this point.
                    SharedHelper.set("isLogin", "false", context);
                }
            }
        }, params);
    }

    private void initListener() {
        // Header buttons open the register, settings, shopping and profile-edit screens; the two
        // rule links below open pages bundled in the app's assets.
        uRegister.setOnClickListener(v -> startActivity(new Intent(context, RegisterActivity.class)));

        ImageView userSetting = view.findViewById(R.id.user_setting);
        userSetting.setOnClickListener(v -> startActivity(new Intent(context, SettingActivity.class)));

        ImageView userShopping = view.findViewById(R.id.user_shopping);
        userShopping.setOnClickListener(v -> IntentUtils.toShopping((FragmentActivity) getActivity()));

        ImageView imageView = view.findViewById(R.id.user_edit);
        imageView.setOnClickListener(v -> startActivity(new Intent(context, SettingUserActivity.class)));

        view.findViewById(R.id.rule1).setOnClickListener(v -> IntentUtils.toUrl("file:///android_asset/one.html", context));
        view.findViewById(R.id.rule2).setOnClickListener(v -> IntentUtils.toUrl("file:///android_asset/two.html", context));
    }

    private void onShare() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_share);
        // The dialog window is pinned to the bottom edge, full width and as tall as its content,
        // so it reads as a bottom sheet.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // 可以去掉window默认的背景,这样就背景全透明了
        dialog.getWindow().setBackgroundDrawable(null);
        Window window = dialog.getWindow();
        // The dialog is shown before the animation starts so that the slide plays as it appears;
        // the row lookups that follow use the same window.
        dialog.show();
        slideToUp(dialog.getWindow().findViewById(R.id.layout));
        TextView cancel = window.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout wechatFriend = window.findViewById(R.id.wechat_friends);
        LinearLayout wechat = window.findViewById(R.id.wechat);
        LinearLayout qqFriend = window.findViewById(R.id.qq_friends);
        LinearLayout copyLink = window.findViewById(R.id.copy_link);
        wechatFriend.setOnClickListener(v -> {
            // The first two rows pass 1 and 2 to the same ShareUtil method. Every target closes
            // the dialog after handing off.
            ShareUtil.wechatShare(context, 1);
            dialog.dismiss();
        });
        wechat.setOnClickListener(v -> {
            ShareUtil.wechatShare(context, 2);
            dialog.dismiss();
        });
        qqFriend.setOnClickListener(v -> {
            ShareUtil.qqShare(getActivity());
            dialog.dismiss();
        });
        copyLink.setOnClickListener(v -> {
            // Puts the app's download-page link on the clipboard as plain text and confirms with a
            // short toast.
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", "https://www.edu-app.example/static/app/andriod/app_down.html");
            cmb.setPrimaryClip(clip);
            SysUtils.toastShort(context, "复制成功");
            dialog.dismiss();
        });
    }

    /**
     * 从控件底部滑入到控件所在位置
     */
    private void slideToUp(View v) {
        // The Y offset goes from 1.0 to 0.0 of the view's own height, so the view starts one full
        // height below its place and slides up over 300 ms.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(300);
        // Keeps the view at its end position once the animation finishes instead of snapping back.
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        v.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
    }

    /**
     * Hides the phone row as well, because initInfoView may have made it visible for an earlier
     * user.
     */
    private void toLoginOutView() {
        infoGroup.setVisibility(View.GONE);
        iconHead.setVisibility(View.VISIBLE);
        loginGroup.setVisibility(View.VISIBLE);
        uPhone.setVisibility(View.GONE);
    }

    /**
     * Leaves iconHead and uPhone as they are; initInfoView sets the phone row before calling this.
     */
    private void toLoginView() {
        loginGroup.setVisibility(View.GONE);
        infoGroup.setVisibility(View.VISIBLE);
    }
}
