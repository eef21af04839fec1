/*
 * Static Android helpers for screens: toasts, status bar color and height, dp and pixel conversion
 * from the display metrics, the app's version name, a package-installed check, and a touch
 * listener that hides the soft keyboard. Each method reads resources or services from the Context
 * or Activity it is given, and the class keeps no state.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evvinix.R;

/**
 * 系统相关工具类
 */
public class SysUtils {

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 状态栏颜色设为主题色
     */
    public static void statusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status is cleared and system bar backgrounds are enabled first; without
        // both, setStatusBarColor shows no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(R.color.colorAccent));
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name; when the id is not found (0),
        // the height is reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, so 28px instead of 27.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕高度（dp）
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts pixels back to dp and truncates: 2340px at density 2.75 is 850.9, returned as
        // 850.
        return (int) (dm.heightPixels / dm.density);
    }

    /**
     * 屏幕宽度（dp）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前版本名，取不到时为 ""
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // A package lookup failure yields "" after printing the stack trace, and a null
            // versionName also becomes "".
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否安装了腾讯应用宝
     */
    public static boolean isTencentStoreExist(Context context) {
        try {
            // Only the thrown NameNotFoundException signals that the package is absent; the
            // returned info is not used.
            context.getPackageManager().getPackageInfo("com.tencent.android.qqdownloader", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 点击输入框以外的区域时收起软键盘
     */
    public static void setTouchListener(View view, final Activity activity) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when a press starts. Returning false leaves the event unconsumed, so
                // the view's own touch handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        focus.clearFocus();
                    }
                }
                return false;
            }
        });
    }
}
