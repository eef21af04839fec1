/*
 * Shows a fixed grid of eight subject categories and, below it, recommended reading topics from
 * the server. The response to initListView's GET request decides which panel appears. A false
 * status, or any message other than "guanzhuAndyixiang", shows the noMajor prompt; that message
 * with no topics shows noResult; otherwise the topic list is made visible and filled. Tapping a
 * grid cell or a topic opens the all-books page with a custom major id appended. The prompt text
 * leads logged-in users to the major page and others to login, and the view takes position 2 in
 * BigEventActivity's pager.
 */
package com.evvinix.fragment.index;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.CustomMajorRel;
import bean.Menu;
import bean.adapter.MenuAdapter;
import bean.adapter.major.CustomMajorRelAdapter;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.BigEventActivity;
import com.evvinix.R;

import java.util.LinkedList;
import java.util.List;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.StringUtil;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class ReadingFragment extends Fragment {

	private ListView listView;
	private GridView gridView;
	private View view;
	private LinearLayout noMajor, noResult;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_index_reading, container, false);
		listView = (ListView) view.findViewById(R.id.topic_list);
		gridView = (GridView) view.findViewById(R.id.reading_grid_view);
		noMajor = (LinearLayout) view.findViewById(R.id.no_major);
		noResult = (LinearLayout) view.findViewById(R.id.no_result);

		// Both builders run before the view is returned; the grid is filled at once, while the
		// list waits for its network response.
		initGridView();
		initListView();

		if (null != BigEventActivity.mViewPager) {
			BigEventActivity.mViewPager.setObjectForPosition(view, 2);
		}

		TextView toMajor = (TextView) view.findViewById(R.id.to_major);
		// The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
		// one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			toMajor.setText(Html.fromHtml("还没有意向专业，马上去<font color=\"#47a3f9\">关注</font>并选出你的意向专业", Html.FROM_HTML_MODE_COMPACT));
		} else {
			toMajor.setText(Html.fromHtml("还没有意向专业，马上去<font color=\"#47a3f9\">关注</font>并选出你的意向专业"));
		}
		toMajor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//到专业页面
				if (UserUtil.isLogin(getActivity())) {
					IntentUtils.toMajor(1, getActivity());
				}else {
					IntentUtils.toLoginPage(getActivity());
				}
			}
		});
        return view;
    }

	public void initListView() {
		OkHttpClientManager.getAsyn("https://www.app-host.example:4443/app/reading/getRecommendTopics.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<CustomMajorRel>>>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(ResponseMessage<List<CustomMajorRel>> responseMessage) {
				try {
					// If the response itself is null, the exception is caught below and every
					// panel stays hidden.
					if (!responseMessage.getStatus()) {
						//没有关注到专业，显示去关注
						noMajor.setVisibility(View.VISIBLE);
					} else {
						String message = responseMessage.getMessage();

						// Only this exact message leads to the topic list; any other message,
						// including an empty one, shows the noMajor prompt. The message is also
						// passed on to the adapter.
						if (!StringUtil.isEmpty(message) && message.equals("guanzhuAndyixiang")) {
							List<CustomMajorRel> rel = responseMessage.getObject();

							// Matched but with no topics, only the no-result panel is shown.
							if (null == rel || rel.size() <= 0) {
								noResult.setVisibility(View.VISIBLE);//显示没有数据
								return;
							}
							// The click handler captures this copy, so a tapped position indexes
							// the same topic the adapter shows.
							final LinkedList<CustomMajorRel> topics = new LinkedList<>(rel);
							CustomMajorRelAdapter adapter = new CustomMajorRelAdapter(topics, getActivity(), message);

							adapter.setOnItemClickListener(new CustomMajorRelAdapter.OnItemClickListener() {
								@Override
								public void onClick(int position) {
									IntentUtils.toUrl("https://www.app-host.example:4443/app/pages/reading/allBooks.html?customMajorId=" + topics.get(position).getCustomMajorId(), getActivity());
								}
							});
							// The list starts hidden in the layout flow here and is shown only
							// when there are topics to fill it.
							listView.setVisibility(View.VISIBLE);
							listView.setAdapter(adapter);
							ListViewUtil.setListViewBasedOnChildren(listView);
						} else {
							//没有关注到专业，显示去关注
							noMajor.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initGridView() {
		final LinkedList<Menu> menuListTemp = new LinkedList<>();
		final int[] img = { R.mipmap.kt_wen_xue, R.mipmap.kt_li_shi, R.mipmap.kt_she_hui, R.mipmap.kt_jing_guan, R.mipmap.kt_fa_xue,
				R.mipmap.kt_li_gong, R.mipmap.kt_yi_xue, R.mipmap.kt_yi_shu };
		String[] name = { "文学类", "历史类", "社会学类", "经管类", "法学类", "理工类", "医学类", "艺术类" };
		// Parallel to img and name; each id becomes the Menu's third argument and is read back
		// with getType() when a cell is tapped.
		int[] majorId = { 50010001, 50010002, 50010003, 50010004, 50010005, 50010006, 50010007, 50010008 };

		//数据
		for (int k = 0, my_lenth = img.length; k < my_lenth; k++) {
			Menu menu = new Menu(name[k], img[k], majorId[k]);
			menuListTemp.add(menu);
		}
		final MenuAdapter adapter = new MenuAdapter(menuListTemp, getActivity());

		adapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// The tapped Menu's getType() value is appended as the customMajorId query
				// parameter, the same parameter that the topic list uses.
				IntentUtils.toUrl("https://www.app-host.example:4443/app/pages/reading/allBooks.html?customMajorId=" + menuListTemp.get(position).getType(), getActivity());
			}
		});
		gridView.setAdapter(adapter);
	}
}
