/*
 * Lets the user search colleges by name and returns the chosen one to the caller. Each edit of the
 * search box runs changeSearchList. Empty input clears the list; otherwise the keywords are posted
 * asynchronously. A successful reply replaces searchList, and initSearchList pushes it into the
 * adapter, creating the adapter on first use. A sequence counter lets only the newest request's
 * reply touch the screen. Tapping a row puts the college's name, id and JSON form into the result
 * intent, then closes the screen with a fade.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.adapter.college.CollegeSearchAdapter;
import bean.college.College;
import bean.result.ResponseMessage;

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

public class CollegeSearchActivity extends Activity {
    private LinearLayout tipLayout;
    private TextView tipView;

    private ListView searchListView;
    private EditText searchView;

    /**
     * Replaced wholesale by each usable reply. The adapter's mData and the row click handler both
     * read whichever list is current here.
     */
    private List<College> searchList = new ArrayList<>();
    private CollegeSearchAdapter adapter;

    private String provinceId;
    /**
     * Incremented once per text change. Each request captures its value, so replies for older
     * keywords can be recognised and dropped.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        SysUtils.statusBarColor(this);

        tipLayout = (LinearLayout) CollegeSearchActivity.this.findViewById(R.id.tip_layout);
        tipView = (TextView) CollegeSearchActivity.this.findViewById(R.id.tip);

        searchListView = (ListView) findViewById(R.id.search_list);
        searchView = (EditText) this.findViewById(R.id.major_search);
        // Attached before the searchStr extra is applied below, so prefilled text triggers a
        // search straight away.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeSearchList();
            }
        });

        Intent intent = getIntent();
        if(intent!=null){
            String searchStr = intent.getStringExtra("searchStr");
            if(!StringUtil.isEmpty(searchStr)){
                searchView.setText(searchStr);
            }
            provinceId = intent.getStringExtra("provinceId");
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 防止用户调节屏幕字体大小导致APP字体大小改变
        Configuration config = res.getConfiguration();
        if (config.fontScale != (float) 1) {//非默认值
            config.fontScale = (float) 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    private void changeSearchList(){
        String keywords = searchView.getText().toString();
        // Typing "ab" then "abc" gives seq 1 and 2. If the reply for seq 1 arrives last, its seq
        // no longer equals searchSeq and it is ignored. An empty box also bumps the counter, so a
        // reply still pending for earlier text cannot refill the cleared list.
        final int seq = ++searchSeq;

        //非空新增查询条件
        if(StringUtil.isEmpty(keywords)){
            // Clears the list in place and re-syncs the adapter, so an emptied box shows no rows;
            // on first use this creates the adapter with an empty list.
            searchList.clear();
            initSearchList();
        }else{
            Map<String, String> params = new HashMap<>();
            params.put("name", keywords);

            OkHttpClientManager.postAsyn("https://api.school.example:4443/app/college/goalCollegeList.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, Object>>>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure only logs; the list and tip stay as they were.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(ResponseMessage<Map<String, Object>> response) {
                    if (seq != searchSeq) return;
                    if (response.getStatus()) {
                        searchListView.setVisibility(View.VISIBLE);
                        tipLayout.setVisibility(View.GONE);

                        // A missing object or collegeList leaves the previous rows in place,
                        // although the list view has just been made visible.
                        if(response.getObject() != null && response.getObject().get("collegeList") != null){
                            Gson gson = new Gson();
                            // The value is typed only as Object, so it is serialized back to JSON
                            // and parsed again to get typed College objects.
                            String str = gson.toJson(response.getObject().get("collegeList"));
                            searchList = gson.fromJson(str, new TypeToken<List<College>>(){}.getType());
                            initSearchList();
                        }
                    } else {
                        searchListView.setVisibility(View.GONE);
                        // A failed status hides the list and shows the server's message in the tip
                        // area instead.
                        tipView.setText(response.getMessage());
                        tipLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, params);
        }
    }

    /**
     * Creates the adapter once, then only swaps in the current list and notifies, so the ListView
     * keeps a single adapter.
     */
    private void initSearchList(){
        if(adapter == null){
            adapter = new CollegeSearchAdapter(searchList, getApplicationContext());
            adapter.setOnItemClickListener(new CollegeSearchAdapter.OnItemClickListener(){
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent();
                    intent.putExtra("collegeName", searchList.get(position).getName());
                    intent.putExtra("collegeId", searchList.get(position).getId().toString());
                    intent.putExtra("college", new Gson().toJson(searchList.get(position)));
                    // Returns result code 0 with these extras; the caller reads the chosen college
                    // from the intent data.
                    setResult(0, intent);
                    CollegeSearchActivity.this.finish();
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
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    public void goBack(View view) {
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

}
