/*
 * Shows a college's admission regulations as HTML in a WebView, with the same follow-button logic
 * as the detail page. onCreate parses the recu extra from JSON into a CollegeRecu and reads the
 * college name and id extras. It then sets the title, puts the button in its follow state, queries
 * the server for the real state and loads the HTML. toCareBtn and toUnCareBtn swap the button icon
 * and its click handler, and the follow and unfollow requests switch them again on success.
 */
package com.evvinix.college;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import bean.college.CollegeRecu;
import bean.result.ResponseMessage;

import com.google.gson.Gson;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.HashMap;
import java.util.Map;

import myview.IosDialog;

import utils.IntentUtils;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 招生简章
 */
public class CollegeRegulationsActivity extends FragmentActivity {

    /**
     * Parsed from the recu JSON extra in onCreate; initArticleView reads the HTML from it.
     */
    private CollegeRecu collegeRecu;
    /**
     * collegeId is sent as the id of every follow request; collegeName only fills the title.
     */
    private String collegeId, collegeName;
    private ImageView careBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_regulations);
        SysUtils.statusBarColor(this);

        careBtn = (ImageView) findViewById(R.id.care_btn);

        Intent intent = getIntent();
        // Extras are read only when an intent exists; otherwise all three fields stay null.
        if (intent != null) {
            String recuJson = intent.getStringExtra("recu");
            collegeRecu = new Gson().fromJson(recuJson, CollegeRecu.class);
            collegeName = intent.getStringExtra("collegeName");
            collegeId = intent.getStringExtra("collegeId");
        }

        TextView cTitle = (TextView) findViewById(R.id.college_title);
        cTitle.setText(collegeName);

        // The button starts in the "to care" state (a logged-out tap goes to the login page). The
        // care state is only queried once, in onCreate.
        toCareBtn();
        getCareCollege();
        // 初始化视图
        initArticleView();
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

    private void initArticleView() {
        WebView articleView = (WebView) findViewById(R.id.article_view);
        // The HTML is loaded from a string; with a null base URL, the WebView resolves relative
        // paths against about:blank, and UTF-8 is the declared encoding of the data.
        articleView.loadDataWithBaseURL(null, collegeRecu.getRecu(), "text/html", "UTF-8", null);
    }

    /**
     * Runs only for logged-in users; a true status means the college is followed and shows the
     * followed icon, and anything else resets to the follow icon.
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
     * Follows when logged in, switching the button on success and showing a toast on failure.
     * Logged-out users are sent to the login page, and after logging in a further tap sends the
     * follow request.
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
     * The remove request is sent only from the dialog's positive button; cancelling leaves the
     * button as it is.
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
     * Not-followed state: the follow icon, and the listener is replaced so a tap runs toCare.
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
     * Followed state: the followed icon, and a tap opens the unfollow confirmation instead of
     * following again.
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

    public void goBack(View view) {
        finish();
    }
}
