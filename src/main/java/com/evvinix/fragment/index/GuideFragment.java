/*
 * Builds a four-entry grid of guide pages and a list of recommended course video directories.
 * checkOpen asks the server for an open type, and the grid is built only after that call returns
 * or fails, because the first entry's page depends on openType. Entries also change when
 * UserUtil.isShangHai reports false. getRecommendList runs alongside it: it shows the noResult
 * panel when no items come back, otherwise it fills the list and opens the player for the tapped
 * course. The view registers at position 3 of BigEventActivity's pager.
 */
package com.evvinix.fragment.index;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import bean.Menu;
import bean.adapter.MenuAdapter;
import bean.adapter.video.AppVideoDirAdapter;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.BigEventActivity;
import com.evvinix.R;

import java.util.LinkedList;
import java.util.List;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class GuideFragment extends Fragment {

	private ListView listView;
	private GridView gridView;
	private LinearLayout noResult;
	/**
	 * Defaults to 1 and is overwritten by the server value; only the value 2 changes which page
	 * the first grid entry opens.
	 */
	private int openType = 1;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_index_guide, container, false);
		listView = (ListView) view.findViewById(R.id.guide_course_list);
		gridView = (GridView) view.findViewById(R.id.guide_grid_view);
		noResult = (LinearLayout) view.findViewById(R.id.no_result);

		checkOpen();

		getRecommendList();

		if (null != BigEventActivity.mViewPager) {
			BigEventActivity.mViewPager.setObjectForPosition(view, 3);
		}
		return view;
    }

	/**
	 * 判断该服务是否开放
	 */
	private void checkOpen() {
		OkHttpClientManager.getAsyn("https://www.app-host.example:4443/app/guide/getSelfIntSvc.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Integer>>() {
			@Override
			public void onError(Request request, Exception e) {
				// On error the grid is still built, using the default openType.
				initGridView();
			}

			@Override
			public void onResponse(ResponseMessage<Integer> message) {
				if (null != message && null != message.getObject()) {
					// A null message or a null object keeps the previous openType.
					openType = message.getObject();
				}
				initGridView();
			}
		});
	}

	private void initGridView() {
		final LinkedList<Menu> menuListTemp = new LinkedList<>();
		//数据
		final int[] img = { R.mipmap.zd_dian_xing, R.mipmap.zd_ke_ti, R.mipmap.zd_mian_shi, R.mipmap.zd_bei_kao };
		String[] name = { "典型事例", "课题指导", "面试指导", "备考指导" };
		// img, name and url are parallel arrays; the loop below indexes all three up to
		// img.length, so they must keep the same length.
		String[] url = new String[4];
		//典型事例url
		String typical_domin = "https://www.app-host.example:4443/app/pages/guide/typeical/typicalArt.html";
		// With openType 2 the first entry opens the case page; any other value opens the article
		// page.
		if (2 == openType) {
			typical_domin = "https://www.app-host.example:4443/app/pages/guide/typeical/typicalCase.html";
		}
		url[0] = typical_domin;
		url[1] = "https://www.app-host.example:4443/app/pages/guide/project/service.html";
		url[2] = "https://www.app-host.example:4443/app/pages/guide/interview/service.html";
		url[3] = "https://www.app-host.example:4443/app/pages/guide/exam/exam.html";
		//上海其他地区要区分
		if (!UserUtil.isShangHai(getActivity())) {
			name[0] = "材料指导";
			String typical_domin_gd = "https://www.app-host.example:4443/app/pages/guide/typeical/typicalArt_gd.html";
			if (2 == openType) {
				typical_domin_gd = "https://www.app-host.example:4443/app/pages/guide/typeical/typicalCase_gd.html";
			}
			url[0] = typical_domin_gd;
			url[1] = "https://www.app-host.example:4443/app/pages/guide/project/service_gd.html";
			url[2] = "https://www.app-host.example:4443/app/pages/guide/interview/interview_gd.html";
		}

		for (int k = 0, my_lenth = img.length; k < my_lenth; k++) {
			Menu menu = new Menu(name[k], img[k], url[k]);
			menuListTemp.add(menu);
		}

		// Each Menu carries its URL, so the click handler below needs only the position.
		final MenuAdapter adapter = new MenuAdapter(menuListTemp, getActivity(), true);

		adapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// Positions follow the insertion order of menuListTemp, which matches the grid
				// order.
				IntentUtils.toUrl(menuListTemp.get(position).getUrl(), getActivity());
			}
		});
		gridView.setAdapter(adapter);
	}

	public void getRecommendList() {
		OkHttpClientManager.getAsyn("https://www.app-host.example:4443/app/courseVideo/listVideoDir.do?cataTpCd=5007006007", new OkHttpClientManager.ResultCallback<ResponseMessage<List<AppVideoDir>>>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(ResponseMessage<List<AppVideoDir>> responseMessage) {
				try {
					// A null response, a null object or an empty list all show the no-result panel
					// and leave the list without an adapter.
					if (null == responseMessage || null == responseMessage.getObject() || responseMessage.getObject().size() <= 0) {
						noResult.setVisibility(View.VISIBLE);
						return;
					}

					//列表展示
					final LinkedList<AppVideoDir> list = new LinkedList<AppVideoDir>(responseMessage.getObject());

					//添加数据为空时
					if (list.size() < 1) {
						noResult.setVisibility(View.VISIBLE);
					} else {
						// The copied list is captured by the click handler, so a tapped position
						// maps to the same item the adapter shows.
						final AppVideoDirAdapter adapter = new AppVideoDirAdapter(list, getActivity());

						adapter.setOnItemClickListener(new AppVideoDirAdapter.OnItemClickListener() {
							@Override
							public void onClick(int position) {
								// Opens the course player with the id of the directory at the
								// tapped position.
								IntentUtils.toCoursePlay(list.get(position).getId(), getActivity());
							}
						});

						listView.setAdapter(adapter);
						// Resizes the list to fit all its rows once the adapter is attached.
						ListViewUtil.setListViewBasedOnChildren(listView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
