/*
 * Completes a user's profile with a school and a year before posting them to the server. The user
 * id and province id come from the launching intent, and the province id is passed on to the
 * school search screen. The school comes back from SchoolSearchActivity as JSON in
 * onActivityResult, and the year comes from a single-choice dialog filled from a default list or a
 * comma-separated preference. Submitting checks that both values are present, posts them with the
 * school's ids, and finishes the screen only when the server reports success.
 */
package com.evvinix.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.School;
import bean.result.ResponseMessage;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.SchoolSearchActivity;

import java.util.HashMap;
import java.util.Map;

import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class CompleteInfoActivity extends Activity {

    //获取控件
    private TextView schoolView;
    private EditText yearView;
    private TextView completeBtn;



    private School school;
    private String userId;
    private String provinceId;

    /**
     * These defaults apply only when the YEAR_SETTING_NUMBER_OF preference is empty; a
     * yearSelected of -1 makes the dialog open with nothing checked.
     */
    private String[] years = {"2020", "2021", "2022"};
    private int yearSelected = -1;

    private static final String APPEND_USER = "https://api.server.example:4443/app/user/appendUser.do";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);

        schoolView = findViewById(R.id.school);
        yearView = findViewById(R.id.year);
        completeBtn = findViewById(R.id.do_complete);



        userId = getIntent().getStringExtra("userId");
        provinceId = getIntent().getStringExtra("provinceId");

        // A stored value such as "2023,2024" becomes two choices; split does not trim, so spaces
        // around commas stay in the labels.
        String yearNums = SharedHelper.get("YEAR_SETTING_NUMBER_OF", getApplicationContext());
        if (!StringUtil.isEmpty(yearNums)) {
            years = yearNums.split(",");
        }
        setListener();
        initBgSize();
        initSysBar();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result is accepted whatever its request or result code, provided it carries
        // a non-empty "school" extra to parse into a School.
        if (data != null && !StringUtil.isEmpty(data.getStringExtra("school"))) {
            school = new Gson().fromJson(data.getStringExtra("school"), School.class);
            schoolView.setText(school.getSchoolName());
        }
    }

    @Override
    public Resources getResources() {
        // 字体大小不随系统的变化而变化
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void setListener() {
        yearView.setOnClickListener(view -> {
            // The year field is filled from the dialog, and yearSelected is passed in so the
            // previous choice shows as checked.
            alertDialog("请选择高考年份", years, yearSelected);
        });

        completeBtn.setOnClickListener(view -> {
            doComplete();
        });

        schoolView.setOnClickListener(view -> {
            Intent schoolSearch = new Intent(this, SchoolSearchActivity.class);
            schoolSearch.putExtra("provinceId", provinceId);
            // The request code 0 is not checked in onActivityResult.
            startActivityForResult(schoolSearch, 0);
            this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        });
    }

    private void doComplete() {
        // The school is checked before the year, so only one toast appears even when both are
        // missing.
        if (school == null) {
            SysUtils.toastShort(this.getApplicationContext(), "请选择学校");
            return;
        }
        if (StringUtil.isEmpty(yearView.getText().toString())) {
            SysUtils.toastShort(this.getApplicationContext(), "请选择高考年份");
            return;
        }

        Map<String, String> map = new HashMap();
        // The empty-string concatenation turns each id into text, because the request map holds
        // only strings.
        map.put("provinceId", school.getProvinceId() + "");
        map.put("schoolName", school.getSchoolName());
        map.put("cityId", school.getCityId() + "");
        map.put("countryId", school.getCountryId() + "");
        map.put("schoolId", school.getId() + "");
        map.put("gradeYear", yearView.getText().toString());
        // The id is the userId extra from the launching intent, sent exactly as received.
        map.put("id", userId);

        OkHttpClientManager.postAsyn(APPEND_USER, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                SysUtils.toastShort(getApplicationContext(), "网络异常");

            }

            @Override
            public void onResponse(ResponseMessage response) {
                // On success the screen closes without setting a result; on failure it stays open
                // so the user can retry.
                if (response.getStatus()) {
                    CompleteInfoActivity.this.finish();
                } else {
                    SysUtils.toastShort(getApplicationContext(), "完善信息失败！");
                }
            }
        }, map);
    }

    private void alertDialog(String title, final String[] strList, final int defaultItem) {
        AlertDialog.Builder builder=new AlertDialog.Builder(CompleteInfoActivity.this);
        builder.setTitle(title)
                .setSingleChoiceItems(strList, defaultItem, (pDialog, pWhich) -> {
                    yearView.setText(strList[pWhich]);
                    yearSelected = pWhich;
                    pDialog.dismiss();
                });
        builder.show();
    }

    /**
     * 设置背景尺寸
     */
    private void initBgSize() {

        ImageView loginBg = (ImageView) findViewById(R.id.login_bg);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = loginBg.getLayoutParams();
        // The width is the screen width divided by 1.7, and the height is 0.9 of that; for
        // example, 1080 px gives about 635 by 571 px.
        params.width = (int) (width / 1.7D);
        params.height = (int) (width / 1.7D * 0.9D);

        loginBg.setLayoutParams(params);
    }
    
    /**
     * 设置系统栏
     */
    private void initSysBar() {
        // As in the other login screens, the translucent status bar needs the fix_sys_bar spacer
        // sized to the status bar height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View fixSysBar = (View) findViewById(R.id.fix_sys_bar);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SysUtils.getStatusBarHeight(getApplicationContext()));
        mParam.gravity = Gravity.TOP;
        fixSysBar.setBackgroundColor(getResources().getColor(R.color.defaultBackground));
        fixSysBar.setLayoutParams(mParam);
    }

    // 返回
    public void goBack(View view) {
        finish();
    }
}
