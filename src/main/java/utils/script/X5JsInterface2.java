/*
 * Provides the same bridge as X5JsInterface for X5WebViewActivity: stored login details, server
 * requests with the local checkLogin.do answer, and text-coded actions. Its methods carry no
 * @JavascriptInterface annotation. Apart from the gotoLocalHtml load, every action runs directly
 * on the calling thread, including the binding dialog, the location call and the progress
 * indicator. loadingView keeps one indicator across showLoading and stopLoading calls.
 */
package utils.script;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evvinix.X5WebViewActivity;
import com.evvinix.college.CollegeActivity;
import com.evvinix.college.CollegeDetailActivity;
import com.evvinix.course.CourseRecommendActivity;
import com.evvinix.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.IntentUtils;
import utils.SharedHelper;
import utils.StringUtil;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class X5JsInterface2 {
    private Context mContext;
    /**
     * Null unless the two-argument constructor is used. openBinding checks it, and toLocation
     * passes it on unchecked.
     */
    private FragmentActivity activity;
    /**
     * Created on the first showLoading and reused afterwards, so one indicator is shared by all
     * later show and stop calls.
     */
    private KProgressHUD loadingView;

    public X5JsInterface2(Context mContext) {
        this.mContext = mContext;
    }

    public X5JsInterface2(Context mContext, FragmentActivity activity) {
        this.mContext = mContext;
        this.activity = activity;
    }

    public void saveAccount(String username, String pwd) {
        // Stores the pair through SharedHelper.setAccount for a later getAccount.
        SharedHelper.setAccount(username, pwd, mContext);
    }

    public String getAccount() {
        // An org.json put drops a key whose value is null, so an absent stored password leaves
        // only username in the result.
        JSONObject object = new JSONObject();
        Map<String, String> account = SharedHelper.getAccount(mContext);
        try {
            object.put("username", account.get("username"));
            object.put("password", account.get("password"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String doPost(String endPoint, String param) {
        String url = "";
        // Endpoints starting with http or HTTP are used unchanged. "/x.do" is appended to the
        // server base, which needs the leading slash.
        if (endPoint.startsWith("http") || endPoint.startsWith("HTTP")) {
            url = endPoint;
        } else {
            url = "https://www.school-app.example:4443" + endPoint;
        }
        if (url.contains("checkLogin.do")) {
            // Any stored value except "true" (case ignored), null included, gives
            // {"status":false}.
            boolean isLogin = Boolean.parseBoolean(SharedHelper.get("isLogin", mContext));
            Map<String, Boolean> m = new HashMap<>();
            m.put("status", isLogin);
            return new Gson().toJson(m);
        } else {
            // param must be a JSON object of string fields, e.g. {"k":"v"}, which becomes the
            // POST's Param array.
            OkHttpClientManager.Param[] params = OkHttpClientManager.map2Params(new Gson().fromJson(param, new TypeToken<Map<String, String>>() {
            }.getType()));
            String res = "";
            try {
                // A thrown request or body read leaves res empty, and the page gets "".
                res = OkHttpClientManager.postAsyn(url, params).body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }
    }

    public String doGet(String endPoint) {
        String url = "";
        // Uses the same URL rules and local checkLogin.do answer as doPost, without parameters.
        if (endPoint.startsWith("http") || endPoint.startsWith("HTTP")) {
            url = endPoint;
        } else {
            url = "https://www.school-app.example:4443" + endPoint;
        }
        if (url.contains("checkLogin.do")) {
            boolean isLogin = Boolean.parseBoolean(SharedHelper.get("isLogin", mContext));
            Map<String, Boolean> m = new HashMap<>();
            m.put("status", isLogin);
            return new Gson().toJson(m);
        } else {
            String res = "";
            try {
                res = OkHttpClientManager.getAsyn(url).body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }
    }

    public String callFunction(String functionCode, String params) {
        try {
            // Logs every code and its raw params before the branches run.
            Log.i("callFunction:", "funcCode:" + functionCode + ",params:" + params);
            // Exact, case-sensitive matching. A code that matches nothing, or a URL rejected by
            // JsInterface.isLocalHtml, returns "".
            if (functionCode.equals("mj001")) {
                return SharedHelper.get("major", mContext);
            } else if (functionCode.equals("mj002")) {
                SharedHelper.set("major", params, mContext);
            } else if (functionCode.equals("toLoginPage")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both an empty value and the literal "undefined" leave toUrl unset.
                if (!StringUtil.isEmpty(params) && !params.equals("undefined")) {
                    intent.putExtra("toUrl", params);
                }
                mContext.startActivity(intent);
            } else if (functionCode.equals("toLoginPage2")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // The login screen starts before the static X5WebViewActivity instance finishes.
                X5WebViewActivity.instance.finish();
            } else if (functionCode.equals("closeView")) {
                if (X5WebViewActivity.instance != null) {
                    X5WebViewActivity.instance.finish();
                }
            } else if (functionCode.equals("gotoLocalHtml") && JsInterface.isLocalHtml(params)) {
                // Only this branch posts to the main looper, because WebView methods must run
                // there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        X5WebViewActivity.webView.loadUrl(params);
                    }
                });
            } else if (functionCode.equals("openWebView")) {
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                // params is a path below /app/ on the server, e.g. "pages/c.html".
                intent.putExtra("url", "https://www.school-app.example:4443/app/" + params);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (functionCode.equals("toCourse")) {
                Intent intent = new Intent(mContext, CourseRecommendActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", params);
                mContext.startActivity(intent);
            } else if (functionCode.equals("openPlayer")) {
                JsonParser jsonParser = new JsonParser();
                // Expects {"dirId":"9"} or {"dirId":9}; both become 9 via getAsString and
                // Long.parseLong.
                JsonObject jsonObject = (JsonObject) jsonParser.parse(params);
                String id = jsonObject.get("dirId").getAsString();
                IntentUtils.toCoursePlay(Long.parseLong(id), mContext);
            } else if (functionCode.equals("openBinding")) {
                if (activity != null) {
                    IntentUtils.toBindingPhoneWithDialog(activity);
                } else {
                    IntentUtils.toBindingPhone(mContext);
                }
            } else if (functionCode.equals("toCollegeDetail")) {
                Intent intent = new Intent(mContext, CollegeDetailActivity.class);
                intent.putExtra("collegeId", params);
                mContext.startActivity(intent);
            } else if (functionCode.equals("toCollegeList")) {
                Intent intent = new Intent(mContext, CollegeActivity.class);
                mContext.startActivity(intent);
            } else if (functionCode.equals("toCompleteInfo")) {
                IntentUtils.toCompleteInfo2(mContext);
            } else if (functionCode.equals("toLocation")) {
                IntentUtils.toLocation(activity);
            } else if (functionCode.equals("refreshUserInfo")) {
                UserUtil.refreshUserInfo(mContext);
            } else if (functionCode.equals("toCareMajor")) {
                // toCareMajor passes 1, while toMyCareMajor passes 2 to the same call.
                IntentUtils.toMajor(1, mContext);
            } else if (functionCode.equals("toMajorDetail")) {
                // majorId and majorName must both be present. A missing key throws and is caught
                // below.
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(params);
                long majorId = jsonObject.get("majorId").getAsLong();
                String majorName = jsonObject.get("majorName").getAsString();
                IntentUtils.toMajorDetail(majorId, majorName, mContext);
            } else if (functionCode.equals("toMyCareMajor")) {
                IntentUtils.toMajor(2, mContext);
            } else if (functionCode.equals("showLoading")) {
                //显示loading动画
                if (loadingView == null) {
                    // The label is set here and again below, so a later showLoading("Loading") on
                    // an existing indicator only changes the text and shows it.
                    loadingView = KProgressHUD.create(mContext)
                            .setDetailsLabel(params)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setCancellable(true)
                            .setAnimationSpeed(1)
                            .setDimAmount(0.5f);
                }
                // Unlike X5JsInterface, the indicator is built and shown on whichever thread calls
                // callFunction.
                loadingView.setDetailsLabel(params);
                loadingView.show();
            } else if (functionCode.equals("stopLoading")) {
                //关闭loading动画
                if (loadingView != null && loadingView.isShowing()) {
                    loadingView.dismiss();
                }
            }
        } catch (Exception e) {
            // Failures from every branch end here and return "" to the caller.
            e.printStackTrace();
        }
        return "";
    }
}
