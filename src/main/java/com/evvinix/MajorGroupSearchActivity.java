/*
 * Lets the user search major groups in one batch by name or by code, then returns the tapped group
 * to the caller. The launching intent supplies the batch, the search mode and a JSON list of
 * selected college ids. Every text change calls changeSearchList, which either empties the list or
 * posts an async query. Callbacks drop any reply whose query no longer matches the box, and
 * initSearchList builds the adapter once and afterwards only swaps its data. Tapping a row
 * serializes that CollegePosition to JSON under "data" and finishes.
 */
package com.evvinix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import bean.adapter.wish.free.MajorGroupSearchAdapter;
import bean.result.ResponseMessage;
import bean.wish.CollegePosition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

/**
 * 专业组搜索页面。
 */
public class MajorGroupSearchActivity extends Activity {

    /**
     * Current results, replaced as a whole by each reply; item clicks read from whichever list is
     * current, the same one handed to the adapter.
     */
    private List<CollegePosition> searchList = new ArrayList<>();
    private String batchTpCd;
    /**
     * 0 searches by name (searchCollege.college); any other value searches by code
     * (searchCollege.govCode).
     */
    private Integer searchType;
    /**
     * Ids decoded from the selectedCodes JSON extra and passed to the adapter; Gson gives null
     * when that extra is null.
     */
    private List<Long> selectedColleges;

    private EditText searchView;
    private ListView searchListView;
    private MajorGroupSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_group_search);
        SysUtils.statusBarColor(this);
        searchListView = ((ListView) findViewById(R.id.search_list));
        searchView = ((EditText) findViewById(R.id.major_search));


        // Every edit starts a search, including the setText of the prefilled searchStr at the end
        // of onCreate.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeSearchList();
            }
        });

        Intent intent = getIntent();
        String searchStr = intent.getStringExtra("searchStr");
        batchTpCd = intent.getStringExtra("batchTpCd");
        // Integer.parseInt throws NumberFormatException if the extra is missing or not numeric, so
        // searchType has to arrive as a numeric string.
        searchType = Integer.parseInt(intent.getStringExtra("searchType"));
        String selectedCodes = intent.getStringExtra("selectedCodes");
        Gson gson = new Gson();
        selectedColleges = gson.fromJson(selectedCodes, new TypeToken<List<Long>>() {
        }.getType());

        if (searchType == 0) {
            searchView.setHint("输入名称，搜一搜专业组");
        } else {
            searchView.setHint("输入代码，搜一搜专业组");
        }

        // This runs after the watcher, batchTpCd and searchType are set, so the prefilled text
        // triggers a search with all of them known.
        if (!StringUtil.isEmpty(searchStr)) {
            searchView.setText(searchStr);
        }
    }

    /**
     * Pins fontScale to 1.0 so the system font size does not resize this screen; for example, a
     * scale of 1.3 is reset to 1.0 before the resources are returned.
     */
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;}

    /**
     * Empty text clears the list with no request. Otherwise it posts batchTpCd plus either the
     * name or the code parameter, chosen by searchType.
     */
    private void changeSearchList() {
        final String searchStr = searchView.getText().toString();
        if (StringUtil.isEmpty(searchStr)) {
            searchList.clear();
            initSearchList();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("searchCollege.batchTpCd", batchTpCd);
            if (searchType == 0) {
                params.put("searchCollege.college", searchStr);
            } else {
                params.put("searchCollege.govCode", searchStr);
            }
            OkHttpClientManager.postAsyn("https://www.portal.example:4443/app/admin/wish/getMajorGroup.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegePosition>>>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    // Replies can arrive out of order, so a reply for text that has since changed
                    // is ignored. For example, a late reply for "ab" is dropped once the box reads
                    // "abc".
                    if (!searchStr.equals(searchView.getText().toString())) {
                        return;
                    }
                    // A fresh empty list is given to the adapter, and a toast asks the user to
                    // retry.
                    searchList = new ArrayList<>();
                    initSearchList();
                    Toast.makeText(MajorGroupSearchActivity.this, "搜索失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(ResponseMessage<List<CollegePosition>> response) {
                    if (!searchStr.equals(searchView.getText().toString())) {
                        return;
                    }
                    // The reply's list becomes searchList and, through initSearchList, the
                    // adapter's mData.
                    searchList = response.getObject();
                    initSearchList();
                }
            }, params);
        }
    }

    /**
     * The adapter is created only on the first call. Later calls point its mData at the current
     * searchList and redraw.
     */
    private void initSearchList() {
        if (adapter == null) {
            adapter = new MajorGroupSearchAdapter(searchList, searchType, selectedColleges, getApplicationContext());
            adapter.setOnItemClickListener(new MajorGroupSearchAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // 返回选中的专业组
                    CollegePosition collegePosition = searchList.get(position);
                    Gson gson = new Gson();
                    Intent intent = new Intent();
                    intent.putExtra("data", gson.toJson(collegePosition));
                    // Result code 0, with the chosen group as JSON in the "data" extra.
                    setResult(0, intent);
                    finish();
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            });
            searchListView.setAdapter(adapter);
        } else {
            adapter.mData = searchList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each exit path (back key, goBack and picking an item) uses the same fade animation.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    /**
     * The public signature taking a View is the form Android needs for an onClick handler declared
     * in a layout.
     */
    public void goBack(View view) {
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
