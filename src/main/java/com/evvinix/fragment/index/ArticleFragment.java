/*
 * Shows a paged list of articles, first filled from a copy cached in shared preferences under
 * "INDEX_ARTICLE" and then replaced by the live first page from the server. loadMore posts the
 * current pageNo, plus the stored province id when one is set, and appends each non-empty page to
 * data, which is handed to the adapter. initListView creates the adapter once, afterwards only
 * notifies it, and then resizes the list to fit all its rows. refresh resets paging and drops the
 * adapter so that the next load builds a new one.
 */
package com.evvinix.fragment.index;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.adapter.article.ArticleIndexAdapter;
import bean.article.Article;
import bean.result.ResponseMessage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.fragment.main.IndexFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ListViewUtil;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class ArticleFragment extends Fragment {

	private ListView listView;
	private ArticleIndexAdapter adapter;
	private List<Article> data = new ArrayList<>();
	/**
	 * Next page to request; it is incremented after every response, empty or not, and reset to 1
	 * by refresh.
	 */
	private int pageNo = 1;
	/**
	 * Stays true until the first non-empty server page arrives; while true, loadMore reloads the
	 * cache and the server page replaces data rather than extending it.
	 */
	private boolean isFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_article, container, false);
		listView = (ListView) view.findViewById(R.id.list_view);
		if (null != IndexFragment.mViewPager) {
			// Registers this view as the page at position 0 of IndexFragment's pager, but only
			// once that pager exists.
			IndexFragment.mViewPager.setObjectForPosition(view, 0);
		}
		loadMore();
		return view;
	}

	public void loadMore() {
		//加载默认数据
		if (isFirstLoad) {
			// Clearing before adding the cached items keeps a repeated first load from showing
			// them twice.
			data.clear();
			String temp = SharedHelper.get("INDEX_ARTICLE", getActivity());
			if (!StringUtil.isEmpty(temp)) {
				Gson gson = new Gson();
				data.addAll(gson.<List<Article>>fromJson(temp, new TypeToken<List<Article>>() {
				}.getType()));
				initListView();
			}
		}

		String provinceId = SharedHelper.get("provinceId", getActivity());
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo + "");
		if (!StringUtil.isEmpty(provinceId)) {
			params.put("useAreaId", provinceId);
		}

		OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/news/selectNewsList.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<Article>>>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(ResponseMessage<List<Article>> responseMessage) {
				if (getActivity() == null) {
					return;
				}
				// An empty or missing page still reaches pageNo++ below, so a second call asks for
				// the page after it.
				if (responseMessage.getObject() == null || responseMessage.getObject().size() == 0) {
					SysUtils.toastShort(getActivity(), "没有更多资讯了");
				} else {
					//并且缓存结果
					if (pageNo == 1) {
						// Only page 1 is cached, so the next cold start shows the newest first
						// page.
						SharedHelper.set("INDEX_ARTICLE", new Gson().toJson(responseMessage.getObject()), getActivity());
					}
					if (isFirstLoad) {
						// Drops the cached items shown earlier so that fresh page 1 does not
						// appear after them.
						data.clear();
						isFirstLoad = false;
					}
					data.addAll(responseMessage.getObject());
					initListView();
				}
				pageNo++;
			}
		}, params);
	}

	private void initListView() {
		if (adapter == null) {
			adapter = new ArticleIndexAdapter(data, getActivity());
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		//重新设置高度
		ListViewUtil.setListViewBasedOnChildren(listView);
	}

	public void refresh() {
		pageNo = 1;
		data.clear();
		// Notifying before the adapter is dropped empties the visible list at once; a null adapter
		// makes initListView build and attach a new one.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		adapter = null;
		// isFirstLoad is not reset, so after the first successful load a refresh skips the cache
		// and fills the cleared list from page 1.
		loadMore();
	}
}
