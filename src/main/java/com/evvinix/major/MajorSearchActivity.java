/*
 * Searches majors as the user types and shows the results in a list, where tapping a row opens
 * that major's detail page. Each text change runs changeSearchList, which clears the list for
 * empty text and otherwise posts the text to the server. initSearchList pushes whichever list
 * searchList currently points to into one shared adapter, creating the adapter and its click
 * handler on the first call. A search string passed in the launching intent is typed into the box,
 * which starts the first search through the same text watcher.
 */
package com.evvinix.major;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import bean.GbMajor;
import bean.adapter.major.MajorSearchAdapter;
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

/**
 * 搜索专业
 */
public class MajorSearchActivity extends Activity {
	
    private ListView searchListView;
    
    private EditText searchView;
    
    private MajorSearchAdapter adapter;
    
    /**
     * Starts as an empty list so the adapter has data before any response arrives; after a
     * response the field points to the server's list, and the adapter's mData is repointed to
     * match.
     */
    private LinkedList<GbMajor> searchList = new LinkedList<GbMajor>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_search);
        SysUtils.statusBarColor(this);
        
        searchListView = (ListView) findViewById(R.id.search_list);
        searchView = (EditText) findViewById(R.id.major_search);
        
        searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				changeSearchList();
			}
        });
        
        String searchStr = getIntent().getStringExtra("searchStr");//获取传递的参数
        if (!StringUtil.isEmpty(searchStr)) {
            searchView.setText(searchStr);
        }
    }
    
    @Override
	public Resources getResources() {//去除系统字体影响
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		if (config.fontScale != 1) {
			config.fontScale = 1;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}
    
    private void changeSearchList() {
        // Captured as final so the callback can compare it with the box's text when the response
        // arrives.
        final String name = searchView.getText().toString();
        if (StringUtil.isEmpty(name)) {
            // Clears the current list object in place, and initSearchList then refreshes the
            // adapter, or creates it if no search has run yet.
            searchList.clear();
            initSearchList();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("name", name);
            
            // One request goes out for each non-empty edit, so several can be in flight and arrive
            // in any order.
            OkHttpClientManager.postAsyn("https://www.portal.example:4443/app/major/getMajorsearch.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, LinkedList<GbMajor>>>>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(ResponseMessage<Map<String, LinkedList<GbMajor>>> modelResult) {
                    // A response for the text still in the box replaces the list reference with
                    // the "list" entry of the returned map; others are ignored.
                    if (!name.equals(searchView.getText().toString())) {
                        return;
                    }
                    Map<String, LinkedList<GbMajor>> obj = modelResult.getObject();
                    searchList = obj.get("list");
                    
                    initSearchList();
                }
            }, params);
        }
    }
    
    private void initSearchList() {
        // Only the first call builds the adapter and attaches it to the ListView; later calls swap
        // its data reference and notify it.
        if (adapter == null) {
            adapter = new MajorSearchAdapter(searchList, getApplicationContext());
            //设置点击事件
            adapter.setOnItemClickListener(new MajorSearchAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Reads the field at click time, so position indexes the list shown most
                    // recently; position 2 picks the third GbMajor and passes its id and name.
                    GbMajor gbMajor = searchList.get(position);
                    IntentUtils.toMajorDetail(gbMajor.getId(), gbMajor.getName(), MajorSearchActivity.this);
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
		// Applies the fade animation pair after the default back handling finishes the activity.
		overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
	}
    
    /**
	 * 返回上一页面
	 * 
	 * @param view
	 */
	public void goBack(View view) {
		finish();
		// goBack uses the same fade pair as the back key, so both exits look alike.
		overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
	}
}
