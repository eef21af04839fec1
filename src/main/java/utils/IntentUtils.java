/*
 * Static navigation helpers that build explicit Intents for the app's screens and start them, many
 * of them only after checks on login and account state. Login state is an "isLogin" string read
 * from SharedHelper, account data comes from UserUtil.getUserInfo, and feature switches come from
 * UserUtil.getAuthSetting; all of these are read again on each call. The gated launches check in a
 * fixed order: logged in, then a portalId on the user, then a schoolId and numberOf, then either
 * the getYear3 cutoff or a chosen combi course, and only then start the screen. Each failed step
 * sends the user to login or shows an IosDialog, which may lead on to phone binding or the user
 * settings screen. Many entry points wrap their work in try/catch and only print the stack trace,
 * so a failure leaves the user on the current screen.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;
import bean.user.UserInfo;
import bean.wish.TotalPeopleRank;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.CollegeLocationActivity;
import com.evvinix.DoubleEggActivity;
import com.evvinix.FreeWishActivity;
import com.evvinix.MyNewsActivity;
import com.evvinix.NewsActivity;
import com.evvinix.OneKeyWishActivity;
import com.evvinix.RedBookActivity;
import com.evvinix.ShoppingActivity;
import com.evvinix.TargetCollegeLocationActivity;
import com.evvinix.X5WebViewActivity;
import com.evvinix.X5WebViewHeadActivity;
import com.evvinix.college.CollegeDetailActivity;
import com.evvinix.course.CourseListActivity;
import com.evvinix.course.CoursePlayerActivity;
import com.evvinix.course.CourseRecommendActivity;
import com.evvinix.login.BindingPhoneActivity;
import com.evvinix.login.CompleteInfoActivity;
import com.evvinix.login.LoginActivity;
import com.evvinix.major.MajorActivity;
import com.evvinix.major.MajorDetailActivity;
import com.evvinix.setting.SettingUserActivity;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import myview.IosDialog;

import utils.http.OkHttpClientManager;

/**
 * Holds no state; every method is static and reads what it needs from the Context passed in each
 * time.
 */
public class IntentUtils {

    /**
     * Opens the course player only for a logged-in user, otherwise the login screen. The id is
     * sent as a String extra, so a null courseId throws inside the try and nothing opens.
     */
    public static void toCoursePlay(final Long courseId, final Context context) {

        try {
            if (!isLogin(context)) {
                toLoginPage(context);
            } else {
                Intent intent = new Intent(context, CoursePlayerActivity.class);
                intent.putExtra("courseId", courseId.toString());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity Context such
                // as an application context; most launches here set it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Same launch as toCoursePlay but with no login check, plus an "isPush" extra holding the
     * string "true".
     */
    public static void toCoursePlayNotLogin(final Long courseId, final Context context) {

        try {
            Intent intent = new Intent(context, CoursePlayerActivity.class);
            intent.putExtra("courseId", courseId.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isPush", "true");
            context.startActivity(intent);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Opens the same player keyed by busiId instead of courseId, with type "focus".
     */
    public static void toFocusCoursePlay(final Long busiId, final Context context) {

        try {
            if (!isLogin(context)) {
                toLoginPage(context);
            } else {
                Intent intent = new Intent(context, CoursePlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // String concatenation turns a null busiId into the text "null" instead of
                // throwing, unlike the toString calls used for other ids.
                intent.putExtra("busiId", "" + busiId);
                intent.putExtra("type", "focus");
                context.startActivity(intent);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Two gates: login, then a portalId on the stored user. A logged-in user without a portalId is
     * routed through toBindingPhoneWithDialog instead of reaching the shop.
     */
    public static void toShopping(final FragmentActivity activity) {
        try {
            if (!isLogin(activity)) {
                toLoginPage(activity);
            } else {
                if (isPortalUser(activity)) {
                    Intent intent = new Intent(activity, ShoppingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    toBindingPhoneWithDialog(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the same CourseRecommendActivity as toRecommendCourse, but without any "type" extra.
     */
    public static void toCourseHistory(final Context context) {

        try {
            if (!isLogin(context)) {
                toLoginPage(context);
            } else {
                Intent intent = new Intent(context, CourseRecommendActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No login check and no try block. The "courseType" extra is written only when courseType is
     * non-null, so in that case the list screen receives no such extra.
     */
    public static void toCourseList(final Integer courseType, final Context context) {

        Intent intent = new Intent(context, CourseListActivity.class);
        if (courseType != null) {
            intent.putExtra("courseType", courseType.toString());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void toRecommendCourse(final int type, final Context context) {

        try {
            if (!isLogin(context)) {
                toLoginPage(context);
            } else {

                Intent intent = new Intent(context, CourseRecommendActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", "" + type);
                context.startActivity(intent);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Ungated launch; majorId is sent in its String form and majorName as given.
     */
    public static void toMajorDetail(final Long majorId, final String majorName, final Context context) {

        Intent intent = new Intent(context, MajorDetailActivity.class);
        intent.putExtra("majorId", majorId.toString());
        intent.putExtra("majorName", majorName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void toMajor(final int type, final Context context) {
        Intent intent = new Intent(context, MajorActivity.class);
        intent.putExtra("type", "" + type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void toCollegeDetail(final Long collegeId, final Context context) {

        Intent intent = new Intent(context, CollegeDetailActivity.class);
        intent.putExtra("collegeId", collegeId.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toBindingPhone(Context context) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Differs from toBindingPhone only by an "accountType" extra of "1".
     */
    public static void toBindingPhoneAndActivity(Context context) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("accountType", "1");
        context.startActivity(intent);
    }

    /**
     * Shows only a message when UserUtil.getMomType is not Constants.MomthType.MOM and the user is
     * not a teacher login; in that case no binding screen is offered. Otherwise it goes straight
     * to BindingPhoneActivity, unlike askToBindPhone, which asks first.
     */
    public static void toBindingPhoneWithDialog(final FragmentActivity activity) {
        try {
            if (!UserUtil.getMomType(activity).equals(Constants.MomthType.MOM) && !UserUtil.getTeacherLogin(activity)) {

                // The message asks the user to bind a phone with a parent account first. Its
                // single button has an empty listener and performs no further action.
                new IosDialog(activity)
                        .setMessage("请先使用家长账号绑定手机")
                        .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            } else {
                Intent intent = new Intent(activity, BindingPhoneActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-in user for whom UserUtil.isShangHai is false gets no screen and no message; the
     * call simply returns.
     */
    public static void toRedBook2(final Context context) {
        if (!isLogin(context)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (UserUtil.isShangHai(context)) {
                Intent intent = new Intent(context, RedBookActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void toDoubleEggWithCheck(final FragmentActivity activity) {
        if (!isLogin(activity)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            if (UserUtil.isShangHai(activity)) {
                Intent intent = new Intent(activity, DoubleEggActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Asks the server whether the user may join activity "100002" and acts as a pass-through
     * screen. The given activity is finished on every outcome, and DoubleEggActivity is launched
     * only when the response status is true.
     */
    public static void toDoubleEgg(final Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("actId", "100002");

        // The result is handled in the callback object rather than returned from this method; both
        // onError and onResponse end by finishing the activity.
        OkHttpClientManager.postAsyn("https://www.app-server.example:4443/app/activity/userActivity.do",new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {

                        e.printStackTrace();
                        // Finishing here as well as in onResponse means a network error also
                        // closes the calling screen, and the user sees no message.
                        activity.finish();
                    }

                    @Override
                    public void onResponse(ResponseMessage response) {
                        // A false status opens nothing, but the finish call below still runs.
                        if (response.getStatus()) {
                            Intent intent = new Intent(activity, DoubleEggActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }

                        activity.finish();
                    }
                },

                params
        );
    }

    /**
     * Shared fallback used by the gated methods when the stored login flag is not "true".
     */
    public static void toLoginPage(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * When logged out, the login screen receives the target under the "toUrl" extra. When logged
     * in, the page opens directly in X5WebViewActivity through toUrl.
     */
    public static void toLoginUrl(String url, Context context) {
        try {

            if (!isLogin(context)) {

                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("toUrl", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else {
                toUrl(url, context);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Adds a portalId gate between login and toUrl. A logged-in user without a portalId is sent
     * straight to BindingPhoneActivity, with no dialog and without the url.
     */
    public static void toPortalUrl(String url, Context context) {
        try {

            if (!isLogin(context)) {

                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("toUrl", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);

            } else {
                if (!isPortalUser(context)) {
                    Intent intent = new Intent(context, BindingPhoneActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    toUrl(url, context);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ungated web page launch; both toLoginUrl and toPortalUrl end here.
     */
    public static void toUrl(String url, Context context) {

        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Uses X5WebViewHeadActivity and adds a "title" extra; otherwise the same as toUrl.
     */
    public static void toUrlWithHead(String url, String title, Context context) {

        Intent intent = new Intent(context, X5WebViewHeadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Unlike the other ids in this class, userId is not converted to a String. A boxed Long
     * matches the Serializable overload of putExtra before any unboxing to long, so it is stored
     * as a Serializable extra.
     */
    public static void toCompleteInfo(final Long userId, final Context context) {

        Intent intent = new Intent(context, CompleteInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens SettingUserActivity. This is the target of the confirm buttons in the complete-info
     * dialogs.
     */
    public static void toCompleteInfo2(final Context context) {

        Intent intent = new Intent(context, SettingUserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Login-gated, with no account checks beyond that.
     */
    public static void toMyNews(final Context context) {

        if (!isLogin(context)) {
            toLoginPage(context);
        } else {

            Intent intent = new Intent(context, MyNewsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * Both filters are optional. Each extra is written in its String form, and only when its
     * argument is non-null.
     */
    public static void toNewsList(Long newsTpCd, Long subTpCd, Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        if (newsTpCd != null) {
            intent.putExtra("newsTpCd", newsTpCd.toString());
        }
        if (subTpCd != null) {
            intent.putExtra("subTpCd", subTpCd.toString());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Gated entry to CollegeLocationActivity that passes the caller's type through. The feature
     * switch comes from the auth setting, and every setting that leaves isOpenPosition at 0 shows
     * the maintenance dialog.
     */
    public static void toLocation(final int type, final FragmentActivity activity) {

        try {


            if (!isLogin(activity)) {
                toLoginPage(activity);
            } else {

                TotalPeopleRank authValue = UserUtil.getAuthSetting(activity);

                int isOpenPosition = 0;
                // Example: getIsOpenPosition 1 and getPositionType 2 give isOpenPosition 2, and
                // the check passes. getIsOpenPosition 0 leaves it at 0 whatever the type.
                if (authValue != null && authValue.getIsOpenPosition().intValue() == 1 && authValue.getPositionType() != null) {
                    isOpenPosition = authValue.getPositionType();
                }

                if (isOpenPosition != 0) {

                    UserInfo userInfo = UserUtil.getUserInfo(activity);

                    // allowed becomes false only when every value exists and getYear3 exceeds
                    // numberOf; for example, getYear3 10 against numberOf 9 gives false. A false
                    // value lets the user through below without a combi course.
                    boolean allowed = true;
                    if (authValue != null && userInfo != null
                            && userInfo.getUser() != null
                            && userInfo.getUser().getNumberOf() != null
                            && authValue.getYear3().intValue() > userInfo.getUser().getNumberOf().intValue()) {
                        allowed = false;
                    }

                    // The portalId check comes before isCompleteInfo, so an unbound user is asked
                    // to bind a phone even if the school and numberOf are also missing.
                    if (userInfo.getUser().getPortalId() == null) {

                        askToBindPhone(activity);

                    } else if (!isCompleteInfo(activity)) {
                        // 完善注册信息
                        toCompleteInfoAlert(activity);
                    } else {

                        // The launch needs either allowed to be false or a non-empty combi course
                        // name. A user with allowed true and no combi course gets the
                        // complete-info prompt, even though isCompleteInfo passed.
                        if (!allowed || (userInfo.getCombiCourse() != null && !StringUtil.isEmpty(userInfo.getCombiCourse().getCombiName()))) {

                            Intent intent = new Intent(activity, CollegeLocationActivity.class);

                            intent.putExtra("type", "" + type);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);

                        } else {
                            toCompleteInfoAlert(activity);
                        }


                    }
                } else {
                    // Shown whenever the position feature is off in the auth setting.
                    new IosDialog(activity)
                            .setMessage("功能维护中，敬请期待")
                            .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gates as the toLocation variant that takes a type, but the "type" extra is the
     * isOpenPosition value from the auth setting. toTargetLocation calls this variant when the
     * user has not located yet.
     */
    public static void toLocation(final FragmentActivity activity) {

        try {
            if (!isLogin(activity)) {
                toLoginPage(activity);
            } else {

                TotalPeopleRank authValue = UserUtil.getAuthSetting(activity);

                int isOpenPosition = 0;
                if (authValue != null && authValue.getIsOpenPosition().intValue() == 1 && authValue.getPositionType() != null) {
                    isOpenPosition = authValue.getPositionType();
                }

                if (isOpenPosition != 0) {

                    UserInfo userInfo = UserUtil.getUserInfo(activity);

                    // currentYear stays null when the user or its numberOf is missing, and that
                    // leaves allowed true.
                    Long currentYear = null;
                    if (userInfo != null && userInfo.getUser() != null) {
                        currentYear = userInfo.getUser().getNumberOf();

                    }

                    boolean allowed = true;
                    if (authValue != null && currentYear != null
                            && authValue.getYear3().intValue() > currentYear.intValue()) {
                        allowed = false;
                    }

                    if (userInfo.getUser().getPortalId() == null) {

                        askToBindPhone(activity);

                    } else if (!isCompleteInfo(activity)) {
                        // 完善注册信息
                        toCompleteInfoAlert(activity);
                    } else {
                        if (!allowed || (userInfo.getCombiCourse() != null && !StringUtil.isEmpty(userInfo.getCombiCourse().getCombiName()))) {
                            Intent intent = new Intent(activity, CollegeLocationActivity.class);

                            // Example: with getPositionType 2, the screen receives type "2".
                            intent.putExtra("type", "" + isOpenPosition);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else {
                            toCompleteInfoAlert(activity);
                        }

                    }
                } else {
                    new IosDialog(activity)
                            .setMessage("功能维护中，敬请期待")
                            .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a "focusId" extra to the typed toLocation launch. focusId.toString() throws on null,
     * the catch below only prints it, and nothing opens.
     */
    public static void toLocation(final int type, final Long focusId, final FragmentActivity activity) {

        try {
            if (!isLogin(activity)) {
                toLoginPage(activity);
            } else {

                TotalPeopleRank authValue = UserUtil.getAuthSetting(activity);

                int isOpenPosition = 0;
                if (authValue != null && authValue.getIsOpenPosition().intValue() == 1 && authValue.getPositionType() != null) {
                    isOpenPosition = authValue.getPositionType();
                }

                // Unlike the other variants, this one reads user info and currentYear before
                // checking the feature switch.
                UserInfo userInfo = UserUtil.getUserInfo(activity);

                Long currentYear = null;
                if (userInfo != null && userInfo.getUser() != null) {
                    currentYear = userInfo.getUser().getNumberOf();

                }

                if (isOpenPosition != 0) {

                    boolean allowed = true;
                    if (authValue != null && currentYear != null
                            && authValue.getYear3().intValue() > currentYear.intValue()) {
                        allowed = false;
                    }

                    if (!isLogin(activity)) {
                        toLoginPage(activity);
                    } else if (userInfo.getUser().getPortalId() == null) {

                        askToBindPhone(activity);
                    } else if (!isCompleteInfo(activity)) {
                        // 完善注册信息
                        toCompleteInfoAlert(activity);
                    } else {
                        if (!allowed || (userInfo.getCombiCourse() != null && !StringUtil.isEmpty(userInfo.getCombiCourse().getCombiName()))) {

                            Intent intent = new Intent(activity, CollegeLocationActivity.class);

                            intent.putExtra("type", "" + type);
                            intent.putExtra("focusId", focusId.toString());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else {
                            toCompleteInfoAlert(activity);
                        }

                    }
                } else {
                    new IosDialog(activity)
                            .setMessage("功能维护中，敬请期待")
                            .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens TargetCollegeLocationActivity only when getPositionType is exactly 2. The toLocation
     * methods are looser and accept any non-zero type.
     */
    public static void toTargetLocation(boolean isLocated, final FragmentActivity context) {

        if (!isLogin(context)) {
            toLoginPage(context);
        } else {

            UserInfo userInfo = UserUtil.getUserInfo(context);
            TotalPeopleRank authValue = UserUtil.getAuthSetting(context);

            boolean isAllow = false;
            if (authValue != null && authValue.getIsOpenPosition().intValue() == 1 && authValue.getPositionType().intValue() == 2) {
                isAllow = true;
            }

            if (isAllow) {

                Long currentYear = null;
                if (userInfo != null && userInfo.getUser() != null) {
                    currentYear = userInfo.getUser().getNumberOf();
                }

                boolean allowed = true;
                if (authValue != null && currentYear != null
                        && authValue.getYear3().intValue() > currentYear.intValue()) {
                    allowed = false;
                }

                if (userInfo.getUser().getPortalId() == null) {

                    askToBindPhone(context);

                } else if (!isCompleteInfo(context)) {
                    // 完善注册信息
                    toCompleteInfoAlert(context);
                } else {
                    if (!allowed || (userInfo.getCombiCourse() != null && !StringUtil.isEmpty(userInfo.getCombiCourse().getCombiName()))) {
                        // isLocated comes from the caller. When it is false, the dialog's confirm
                        // button runs the untyped toLocation, which repeats the same checks before
                        // it opens CollegeLocationActivity.
                        if (!isLocated) {

                            new IosDialog(context)
                                    .setMessage("请先进行高考总分定位")
                                    .setPositiveButton("马上去定位", new SuperDialog.OnClickPositiveListener() {
                                        @Override
                                        public void onClick(View v) {
                                            toLocation(context);
                                        }
                                    })
                                    .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        } else {
                            Intent intent = new Intent(context, TargetCollegeLocationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            context.startActivity(intent);
                        }
                    } else {
                        toCompleteInfoAlert(context);
                    }


                }
            } else {
                new IosDialog(context)
                        .setMessage("功能维护中，敬请期待")
                        .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        }
    }


    /**
     * 跳转一键填报
     */
    public static boolean toDreamListOrOneKey(final int type, final FragmentActivity activity) {
        // Returns true only when OneKeyWishActivity is started. Every other outcome returns false,
        // including an exception caught here, so callers can tell whether navigation happened.
        try {
            if (!isLogin(activity)) {

                toLoginPage(activity);

            } else {

                TotalPeopleRank authValue = UserUtil.getAuthSetting(activity);

                UserInfo userInfo = UserUtil.getUserInfo(activity);

                Long currentYear = null;
                if (userInfo != null && userInfo.getUser() != null) {
                    currentYear = userInfo.getUser().getNumberOf();
                }

                // The allowed years are stored as text, and the match below is a substring test.
                // If the stored text is "8,9" and currentYear is 9, contains("9") is true.
                String yearList = SharedHelper.get("YEAR_SETTING_WISH", activity);

                boolean isAllow = false;
                // All five conditions must hold. A null currentYear or empty stored text keeps
                // isAllow false, and the user sees the maintenance dialog.
                if (authValue != null && authValue.getIsOpenWish().intValue() == 1 && !StringUtil.isEmpty(yearList) && currentYear != null && yearList.contains(currentYear.toString())) {
                    isAllow = true;
                }

                if (isAllow) {

                    boolean allowed = true;
                    // isAllow being true means authValue and currentYear are both non-null, so
                    // this comparison skips those null checks.
                    if (authValue.getYear3().intValue() > currentYear.intValue()) {
                        allowed = false;
                    }

                    if (userInfo.getUser().getPortalId() == null) {

                        askToBindPhone(activity);

                    } else if (!isCompleteInfo(activity)) {
                        // 完善注册信息
                        toCompleteInfoAlert(activity);
                    } else {
                        if (!allowed || (userInfo.getCombiCourse() != null && !StringUtil.isEmpty(userInfo.getCombiCourse().getCombiName()))) {
                            Intent intent = new Intent(activity, OneKeyWishActivity.class);

                            intent.putExtra("type", "" + type);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            return true;
                        } else {
                            toCompleteInfoAlert(activity);
                        }

                    }
                } else {
                    new IosDialog(activity)
                            .setMessage("功能维护中，敬请期待。")
                            .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 跳转免费填报
     */
    public static boolean toFreeWish(final int type, final FragmentActivity activity) {
        // Returns true only when FreeWishActivity starts. Its switch is getIsOpenWish alone,
        // without the stored year list that toDreamListOrOneKey also requires.
        try {
            if (!isLogin(activity)) {
                toLoginPage(activity);
            } else {

                TotalPeopleRank authValue = UserUtil.getAuthSetting(activity);
                if (authValue != null && authValue.getIsOpenWish().intValue() == 1) {

                    UserInfo userInfo = UserUtil.getUserInfo(activity);

                    // provinceId is read from SharedHelper and used only for the extra check
                    // below.
                    String provinceId = SharedHelper.get("provinceId", activity);

                    Long currentYear = null;
                    if (userInfo != null && userInfo.getUser() != null) {
                        currentYear = userInfo.getUser().getNumberOf();
                    }

                    boolean allowed = true;
                    if (authValue != null && currentYear != null
                            && authValue.getYear3().intValue() > currentYear.intValue()) {
                        allowed = false;
                    }

                    if (userInfo.getUser().getPortalId() == null) {

                        askToBindPhone(activity);

                    } else if (!isCompleteInfo(activity)) {
                        // 完善注册信息
                        toCompleteInfoAlert(activity);
                    } else if (Constants.Province.SHANG_HAI.equals(provinceId) && userInfo.getUser().getNumberOf().equals(2021L)) {
                        // Reached for the province equal to Constants.Province.SHANG_HAI combined
                        // with one fixed numberOf. The literal carries an L suffix, so it boxes to
                        // Long and Long.equals can match; an int literal would box to Integer and
                        // never be equal.
                        new IosDialog(activity)
                          .setMessage("该功能暂未对2021届开放，敬请期待")
                            .setNegativeButton("确定", view -> {

                            }).show();
                    } else {
                        if (!allowed || (userInfo.getCombiCourse() != null && !StringUtil.isEmpty(userInfo.getCombiCourse().getCombiName()))) {
                            Intent intent = new Intent(activity, FreeWishActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("type", "" + type);
                            activity.startActivity(intent);
                            return true;
                        } else {
                            toCompleteInfoAlert(activity);
                        }

                    }
                } else {
                    new IosDialog(activity)
                            .setMessage("功能维护中，敬请期待")
                            .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the "isLogin" string from SharedHelper. Boolean.parseBoolean is true only for "true"
     * in any letter case, so a null or any other value counts as logged out.
     */
    private static boolean isLogin(Context context) {

        return Boolean.parseBoolean(SharedHelper.get("isLogin", context));
    }

    /**
     * True only when the stored user info, its user and that user's portalId all exist.
     */
    private static boolean isPortalUser(Context context) {

        UserInfo userInfo = UserUtil.getUserInfo(context);
        return userInfo != null && userInfo.getUser() != null
                && userInfo.getUser().getPortalId() != null;
    }

    /**
     * Complete means the stored user has both a schoolId and a numberOf. The combi-course test
     * used by the gated launches is separate.
     */
    private static boolean isCompleteInfo(Context context) {

        UserInfo userInfo = UserUtil.getUserInfo(context);
        return userInfo != null && userInfo.getUser() != null
                && userInfo.getUser().getSchoolId() != null
                && userInfo.getUser().getNumberOf() != null;

    }

    /**
     * Same account-type split as toBindingPhoneWithDialog, but the bindable case gets a confirm
     * dialog. Its "前往" button opens BindingPhoneActivity through toBindingPhone, and "取消" does
     * nothing further.
     */
    private static void askToBindPhone(FragmentActivity activity) {

        if (!UserUtil.getMomType(activity).equals(Constants.MomthType.MOM) && !UserUtil.getTeacherLogin(activity)) {

            new IosDialog(activity)
                    .setMessage("请先使用家长账号绑定手机")
                    .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        } else {
            new IosDialog(activity)
                    .setMessage("请先绑定手机号")
                    .setPositiveButton("前往", new SuperDialog.OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            toBindingPhone(activity);
                        }
                    })
                    .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    /**
     * Opens the app's store listing. For brands in Constants.getBrandList, the plain market intent
     * goes to whatever handles it. Other brands use it only when the SysUtils check finds one
     * particular store app, and the intent is then pinned to that store's component; otherwise
     * nothing happens.
     */
    public static void goToMarket(Context context) {
        // Lower-cased before the lookup, so the brand list is compared against this lower-case
        // form.
        String brand = Build.BRAND.toLowerCase();

        Uri uri = Uri.parse("market://details?id=com.evvinix");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (Constants.getBrandList().contains(brand)) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // 其他品牌只支持腾讯应用宝
            if (SysUtils.isTencentStoreExist(context)) {

                try {
                    // setClassName keeps the same action and data but delivers only to that single
                    // component.
                    intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 选课查看或进入
     */
    public static void toSelectSubject(final int viewType, final FragmentActivity activity) {
        // The auth setting and user info are read before the login check and are used only in the
        // year-cutoff branch.
        TotalPeopleRank authValue = UserUtil.getAuthSetting(activity);
        UserInfo userInfo = UserUtil.getUserInfo(activity);

        // Uses UserUtil.isLogin rather than this class's private isLogin.
        if (!UserUtil.isLogin(activity)) {
            toLoginPage(activity);
        } else if (!isCompleteInfo(activity)) {
            // Same dialog as toCompleteInfoAlert, built inline.
            new IosDialog(activity)
                    .setMessage("请先完善信息")
                    .setPositiveButton("前往", new SuperDialog.OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            toCompleteInfo2(activity);
                        }
                    })
                    .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        } else if (authValue != null && userInfo != null
                && userInfo.getUser() != null
                && userInfo.getUser().getNumberOf() != null
                && authValue.getYear3().intValue() > userInfo.getUser().getNumberOf().intValue()) {
            // Here the getYear3 cutoff blocks instead of admitting: getYear3 10 against numberOf 9
            // shows the maintenance message. The location and wish methods use the same comparison
            // the other way round, to set allowed to false and let the user through.
            new IosDialog(activity)
                    .setMessage("功能维护中，敬请期待")
                    .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        } else {

            // viewType 2 opens the already-selected page with a fromUserInfo flag; any other value
            // opens the selection page. Both go through toLoginUrl, which checks login once more.
            if (viewType == 2) {
                toLoginUrl("https://www.app-server.example:4443/app/pages/subject/mySelected.html?fromUserInfo=1", activity);
            } else {
                toLoginUrl("https://www.app-server.example:4443/app/pages/subject/select.html", activity);
            }

        }


    }

    /**
     * 跳转完善信息
     */
    private static void toCompleteInfoAlert(final FragmentActivity activity) {

        // Common dead end for the gated methods when info or a combi course is missing. Confirming
        // opens SettingUserActivity through toCompleteInfo2.
        new IosDialog(activity)
                .setMessage("请先完善信息")
                .setPositiveButton("前往", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        toCompleteInfo2(activity);
                    }
                })
                .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

}
