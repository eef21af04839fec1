/*
 * Searches schools by name as the user types and returns the picked school to the caller. Each
 * text change runs changeSearchList, which empties the list for empty input or posts the text,
 * plus provinceId when given, to getSchools.do. initSearchList creates the adapter on first use
 * and afterwards only swaps its data. searchSeq numbers the requests so only the newest reply is
 * shown. Tapping a row returns the school's name, id and JSON and finishes with a fade.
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

import bean.School;
import bean.adapter.SchoolSearchAdapter;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class SchoolSearchActivity extends Activity {

    private ListView searchListView;
    private EditText searchView;
    private SchoolSearchAdapter adapter;
    private String provinceId;

    /**
     * Each reply replaces this list, and initSearchList points the adapter at the same list, so
     * click positions index exactly what is shown.
     */
    private LinkedList<School> searchList = new LinkedList<>();
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        SysUtils.statusBarColor(this);

        searchListView = (ListView) findViewById(R.id.search_list);
        searchView = (EditText) findViewById(R.id.major_search);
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

        Intent receiveIntent = getIntent();
        if(receiveIntent != null) {
            String searchStr = receiveIntent.getStringExtra("searchStr");
            if (!StringUtil.isEmpty(searchStr)) {
                // setText fires the watcher, so a passed search string starts a search at once.
                searchView.setText(searchStr);
            }

            provinceId = receiveIntent.getStringExtra("provinceId");
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if(configuration.fontScale != (float)1) {
            configuration.fontScale = (float) 1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    private void changeSearchList() {
        String searchStr = searchView.getText().toString();
        // For example, typing "a" then "ab" sends seq 1 and 2; if reply 1 arrives last, 1 !=
        // searchSeq 2 and it is dropped. Clearing the text also increments, so late replies for
        // old text are ignored.
        final int seq = ++searchSeq;
        if(StringUtil.isEmpty(searchStr)) {
            // Cleared in place, then shown empty through the same adapter path.
            searchList.clear();
            initSearchList();
        } else {
            Map<String, String> params = new HashMap<>();
            if(!StringUtil.isEmpty(provinceId)) {
                params.put("provinceId", provinceId);
            }
            params.put("schoolName", searchStr);
            OkHttpClientManager.postAsyn("https://www.app-server.example:4443/app/school/getSchools.do", new OkHttpClientManager.ResultCallback<LinkedList<School>>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A failed request leaves the current list on screen.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(LinkedList<School> schools) {
                    if (seq != searchSeq) {
                        return;
                    }
                    searchList = schools;
                    initSearchList();
                }
            }, params);
        }
    }

    private void initSearchList() {
        // The adapter and its click handler are created lazily on the first list shown, empty or
        // not.
        if(adapter == null) {
            adapter = new SchoolSearchAdapter(searchList,getApplicationContext());

            adapter.setOnItemClickListener(new SchoolSearchAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent();
                    // Reads from searchList, which is the adapter's current data, so the position
                    // matches the tapped row.
                    intent.putExtra("schoolName",searchList.get(position).getSchoolName());
                    intent.putExtra("schoolId",searchList.get(position).getId().toString());
                    intent.putExtra("school", new Gson().toJson(searchList.get(position)));
                    // The caller receives result code 0 along with these three extras.
                    setResult(0, intent);
                    SchoolSearchActivity.this.finish();
                    SchoolSearchActivity.this.overridePendingTransition(R.anim.fade_out,R.anim.fade_in);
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
        // The same fade transition is applied when leaving by the back key.
        SchoolSearchActivity.this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    public void goBack(View v) {
        SchoolSearchActivity.this.finish();
        SchoolSearchActivity.this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
