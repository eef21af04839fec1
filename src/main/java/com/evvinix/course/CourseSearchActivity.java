/*
 * Searches video directories by name as the user types and lists the matches. Each text change
 * calls changeSearchList. For empty input it clears the list; otherwise it posts the text and,
 * when the reply arrives, drops it unless the field still holds the same text. initSearchList
 * creates the adapter once and afterwards swaps its data in place, so searchList and the adapter's
 * mData refer to the list on screen. A search string passed in the intent prefills the field, and
 * the watcher then runs the first search.
 */
package com.evvinix.course;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import bean.adapter.CourseSearchAdapter;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class CourseSearchActivity extends Activity {
    private ListView searchListView;
    private EditText searchView;
    private ImageView courseHistoryView;

    /**
     * Starts empty so the first initSearchList call has a list to hand to the adapter; each server
     * reply replaces it.
     */
    private LinkedList<AppVideoDir> searchList = new LinkedList<>();
    private CourseSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        SysUtils.statusBarColor(this);

        searchListView = (ListView) findViewById(R.id.search_list);
        searchView = (EditText) findViewById(R.id.course_search);
        courseHistoryView = (ImageView) findViewById(R.id.course_history);

        courseHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens course history and finishes, so this screen is not left behind it.
                IntentUtils.toCourseHistory(getApplicationContext());
                finish();
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs a search on every edit, including the setText call that prefills the field
                // below.
                changeSearchList();
            }
        });

        String searchStr = getIntent().getStringExtra("searchStr");
        if (!StringUtil.isEmpty(searchStr)) {
            searchView.setText(searchStr);
        }
    }

    // 字体大小不随系统设置变化而改变
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    private void changeSearchList() {
        // Captured as final so the callback can compare it with the field's text when the reply
        // comes back.
        final String searchStr = searchView.getText().toString();

        if (StringUtil.isEmpty(searchStr)) {
            // Empty text clears the list, and initSearchList then shows it as empty.
            searchList.clear();
            initSearchList();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("name", searchStr);

            OkHttpClientManager.postAsyn("https://www.course-app.example:4443/app/courseVideo/listVideoDir.do", new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>() {
                // Failed requests are ignored, and the previous results stay on screen.
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> serverReturn) {
                    // Drops stale replies. If "ab" then "abc" is typed, two requests go out, and
                    // the "ab" reply is ignored whenever it arrives after the field reads "abc".
                    if (!searchStr.equals(searchView.getText().toString())) {
                        return;
                    }
                    // The reply's list becomes the shared searchList, which the item click
                    // listener also reads by position.
                    searchList = serverReturn.getObject();
                    initSearchList();
                }
            }, params);
        }
    }

    private void initSearchList() {
        if (adapter == null) {
            adapter = new CourseSearchAdapter(searchList, getApplicationContext());
            adapter.setOnItemClickListener(new CourseSearchAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Looks up the directory by position in the current searchList and opens the
                    // player with its id.
                    IntentUtils.toCoursePlay(searchList.get(position).getId(), getApplicationContext());
                }
            });

            searchListView.setAdapter(adapter);
        } else {
            // Points the existing adapter at the new list and redraws it, keeping the click
            // listener set on creation.
            adapter.mData = searchList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Uses the same fade animations as goBack when leaving by the back key.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    public void goBack(View view) {
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
