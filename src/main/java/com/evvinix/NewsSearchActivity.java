/*
 * Searches news articles by title as the user types and lists the matches, with a button that
 * opens the user's own news. Each text change calls changeSearchList, which empties the list for
 * empty text or posts the title plus the stored province. Callbacks ignore replies for stale text,
 * and initSearchList builds the adapter once and afterwards swaps in the new list.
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
import android.widget.ImageView;
import android.widget.ListView;

import bean.adapter.article.ArticleAdapter;
import bean.article.Article;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.IntentUtils;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

/**
 * 资讯搜索页面。
 */
public class NewsSearchActivity extends Activity {

    private List<Article> searchList = new ArrayList<>();

    private ListView searchListView;
    private EditText searchView;
    private ImageView historyBtn;
    private ArticleAdapter adapter;
    /**
     * Read once in onCreate. When it is empty, useAreaId is left out of every request.
     */
    private String provinceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        SysUtils.statusBarColor(this);

        searchListView = ((ListView) findViewById(R.id.search_list));
        searchView = ((EditText) findViewById(R.id.news_search));
        historyBtn = (ImageView) findViewById(R.id.news_history);
        provinceId = SharedHelper.get("provinceId", this);

        // Every edit starts a search, including the prefilled searchStr set at the end of
        // onCreate.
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

        historyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toMyNews(NewsSearchActivity.this);
            }
        });

        Intent intent = getIntent();
        String searchStr = intent.getStringExtra("searchStr");
        if (!StringUtil.isEmpty(searchStr)) {
            searchView.setText(searchStr);
        }
    }

    /**
     * fontScale is forced to 1.0 (for example, 1.15 becomes 1.0), so the system text size does not
     * change this screen.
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
     * Empty text empties the list locally and sends no request.
     */
    private void changeSearchList() {
        final String searchStr = searchView.getText().toString();
        if (StringUtil.isEmpty(searchStr)) {
            searchList.clear();
            initSearchList();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("title", searchStr);
            if (!StringUtil.isEmpty(provinceId)) {
                params.put("useAreaId", provinceId);
            }
            OkHttpClientManager.postAsyn("https://www.portal.example:4443/app/news/newsList.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<Article>>>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    // A late reply for text that has since changed is dropped so it cannot
                    // overwrite newer results; for example, a reply for "ne" arriving after the
                    // user typed "new".
                    if (!searchStr.equals(searchView.getText().toString())) {
                        return;
                    }
                    // On failure the list is replaced with an empty one and no message is shown.
                    searchList = new ArrayList<>();
                    initSearchList();
                }

                @Override
                public void onResponse(ResponseMessage<List<Article>> response) {
                    if (!searchStr.equals(searchView.getText().toString())) {
                        return;
                    }
                    // The reply's list replaces searchList and becomes the adapter's data.
                    searchList = response.getObject();
                    initSearchList();
                }
            }, params);
        }
    }

    /**
     * The first call creates the adapter with searchList. Later calls point its mData at the
     * current list and redraw.
     */
    private void initSearchList() {
        if (adapter == null) {
            adapter = new ArticleAdapter(searchList, getApplicationContext());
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

    /**
     * The public signature taking a View is the form Android needs for an onClick handler declared
     * in a layout.
     */
    public void goBack(View view) {
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
