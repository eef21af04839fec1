/*
 * Shows a paged list of course video directories, built like the article list but cached under
 * "INDEX_COURSE" and registered at position 1 of IndexFragment's pager. On the first load the
 * cached list is shown at once. The first non-empty server page then replaces it, and later pages
 * are appended to the same LinkedList. initListView attaches the adapter once and afterwards only
 * notifies it and resizes the list. refresh clears the data and the adapter and starts again from
 * page 1.
 */
package com.evvinix.fragment.index;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.adapter.video.AppVideoDirIndexAdapter;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.fragment.main.IndexFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import utils.ListViewUtil;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class CourseIndexFragment extends Fragment {

	private ListView listView;
	private AppVideoDirIndexAdapter adapter;
	private LinkedList<AppVideoDir> data = new LinkedList<>();
	private int pageNo = 1;
	/**
	 * While true, loadMore shows the cache and the next non-empty server page replaces data
	 * instead of extending it.
	 */
	private boolean isFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the article layout, so the list is found by the same list_view id.
		View view = inflater.inflate(R.layout.fragment_article, container, false);
		listView = (ListView) view.findViewById(R.id.list_view);
		if (null != IndexFragment.mViewPager) {
			// Position 1 of IndexFragment's pager, one after the article page.
			IndexFragment.mViewPager.setObjectForPosition(view, 1);
		}
		loadMore();
		return view;
	}

	public void loadMore() {
		if (isFirstLoad) {
			// Cleared first so that calling loadMore again before any server page arrives does not
			// add the cached items twice.
			data.clear();
			String temp = SharedHelper.get("INDEX_COURSE", getActivity());
			if (!StringUtil.isEmpty(temp)) {
				Gson gson = new Gson();
				data.addAll(gson.<LinkedList<AppVideoDir>>fromJson(temp, new TypeToken<LinkedList<AppVideoDir>>() {
				}.getType()));
				initListView();
			}
		}

		String provinceId = SharedHelper.get("provinceId", getActivity());

		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo + "");
		// Without a stored province id, the request carries only pageNo.
		if (!StringUtil.isEmpty(provinceId))
			params.put("useAreaId", provinceId);

		OkHttpClientManager.postAsyn("https://www.app-host.example:4443/app/courseVideo/selectVideoList.do", new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> responseMessage) {
				if (getActivity() == null) {
					return;
				}
				// pageNo still advances after an empty page, so the next call asks for the
				// following page.
				if (responseMessage.getObject() == null || responseMessage.getObject().size() == 0) {
					SysUtils.toastShort(getActivity(), "没有更多课程了");
				} else {
					//并且缓存结果
					if (pageNo == 1) {
						// Only page 1 is saved, so the cache always holds the newest first page.
						SharedHelper.set("INDEX_COURSE", new Gson().toJson(responseMessage.getObject()), getActivity());
					}
					if (isFirstLoad) {
						// Removes the cached items before the fresh page is added.
						data.clear();
						isFirstLoad = false;
					}
					data.addAll(responseMessage.getObject());
					initListView();
				}
				// Also advanced after an empty page, as noted above.
				pageNo++;
			}
		}, params);

	}

	private void initListView() {
		if (adapter == null) {
			adapter = new AppVideoDirIndexAdapter(data, getActivity());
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
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// A null adapter makes the next initListView create and attach a new one; isFirstLoad
		// keeps its value, so the cache is not shown again after the first successful load.
		adapter = null;
		loadMore();
	}
}
