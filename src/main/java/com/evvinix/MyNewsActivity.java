/*
 * Loads the current user's articles from MY_NEWS_LIST into a ListView, shows an empty-state view
 * when none come back, and turns a long press on a row into a confirmed delete. onCreate binds the
 * views and calls loadData. loadData's callback refills the shared newsList, creates the
 * ArticleAdapter on the first response, and only notifies it on later ones. deleteNews confirms
 * with an IosDialog, posts to DELETE_NEWS, and on success calls loadData again, so after a delete
 * the list is whatever the server returns.
 */
package com.evvinix;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.article.ArticleAdapter;
import bean.article.Article;
import bean.result.ResponseMessage;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;

import common.APIURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IosDialog;

import utils.SysUtils;
import utils.http.OkHttpClientManager;

/**
 * 我的资讯: the user's news list. A tap opens the article as in NewsActivity; a long press
 * offers to delete it.
 */
public class MyNewsActivity extends FragmentActivity {

    private LinearLayout noResultView;
    private ListView listView;
    /**
     * Handed to the adapter as is and never reassigned, so clearing and refilling it is what the
     * adapter sees on notifyDataSetChanged.
     */
    private List<Article> newsList = new ArrayList<>();
    /**
     * Stays null until the first successful list response, which creates it once.
     */
    private ArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        SysUtils.statusBarColor(this);
        noResultView = (LinearLayout) findViewById(R.id.no_result);
        listView = (ListView) findViewById(R.id.list_view);

        // Runs after both views are bound, because the response callback writes to listView and
        // noResultView.
        loadData();
    }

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

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // The request's only parameter is the current millisecond clock as a decimal string.
        params.put("time", System.currentTimeMillis() + "");
        OkHttpClientManager.postAsyn(APIURL.MY_NEWS_LIST, new OkHttpClientManager.ResultCallback<ResponseMessage<List<Article>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On a failed request the list and empty-state view are left as they were.
                SysUtils.toastShort(MyNewsActivity.this, "操作失败，请稍后再试");
            }

            @Override
            public void onResponse(ResponseMessage<List<Article>> response) {
                // Refilled in place because the adapter holds this same list object.
                newsList.clear();
                // A false status or a null object leaves the list empty, which then shows
                // noResultView below.
                if (response.getStatus() && response.getObject() != null) {
                    newsList.addAll(response.getObject());
                }
                if (adapter == null) {
                    adapter = new ArticleAdapter(newsList, MyNewsActivity.this) {
                        @Override
                        public View getView(final int position, View convertView, ViewGroup parent) {
                            // The adapter handles the tap; the long press is added on each row.
                            View row = super.getView(position, convertView, parent);
                            row.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Reads newsList at press time with the row's position, so the
                                    // id is taken from the list as it stands after any reload.
                                    deleteNews(newsList.get(position).getId());
                                    // Returning true consumes the long press, so the adapter's tap
                                    // handling does not also run.
                                    return true;
                                }
                            });
                            return row;
                        }
                    };
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Runs on every response, so the empty-state view follows each reload, including
                // the one after a delete.
                if (newsList.size() == 0) {
                    noResultView.setVisibility(View.VISIBLE);
                } else {
                    noResultView.setVisibility(View.GONE);
                }
            }
        }, params);
    }

    /**
     * Asks first, then deletes by article id and reloads the list.
     */
    private void deleteNews(final Long id) {
        // The request is sent only from the positive button.
        new IosDialog(this)
                .setMessage("确定删除该资讯？")
                .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        // The Long id is sent as its decimal string, e.g. 42 becomes "42".
                        params.put("id", id + "");
                        OkHttpClientManager.postAsyn(APIURL.DELETE_NEWS, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                SysUtils.toastShort(MyNewsActivity.this, "操作失败，请稍后再试");
                            }

                            @Override
                            public void onResponse(ResponseMessage response) {
                                if (response.getStatus()) {
                                    SysUtils.toastShort(MyNewsActivity.this, "删除成功");
                                    // Reloads from the server instead of removing the row locally,
                                    // so the list matches what the server now holds.
                                    loadData();
                                } else {
                                    SysUtils.toastShort(MyNewsActivity.this, "操作失败，请稍后再试");
                                }
                            }
                        }, params);
                    }
                }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
            // Cancel does nothing here; the dialog closes itself after the click.
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Takes a View so it can serve as a layout click handler; it simply closes the screen.
     */
    public void goBack(View view) {
        finish();
    }
}
