/*
 * Fetches focus items with a GET request and shows them in an expandable list whose height is
 * derived from the screen. onCreateView starts the request, sets the list height, and registers
 * the view for position 0 of the pager held by BigEventActivity. An adapter is attached only when
 * the response holds at least one item; request errors are ignored.
 */
package com.evvinix.fragment.index;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.event.BigEventAdapter;
import bean.result.MainFocus;

import com.squareup.okhttp.Request;
import com.evvinix.BigEventActivity;
import com.evvinix.R;

import java.util.List;

import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class BigEventFragment extends Fragment {

	private ExpandableListView eventView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_big_event, container, false);
		eventView = (ExpandableListView) view.findViewById(R.id.event_expand_view);

		initExpandView();
		initHeight();
		if (null != BigEventActivity.mViewPager) {
			BigEventActivity.mViewPager.setObjectForPosition(view, 0);
		}
        return view;
    }

    public void initExpandView() {
        OkHttpClientManager.getAsyn("https://www.app-host.example:4443/app/focus/getFocus.do", new OkHttpClientManager.ResultCallback<List<MainFocus>>() {
            @Override
            public void onResponse(List<MainFocus> list) {
                try {
                    if (null == list || list.size() <= 0) {
                        return;
                    }

                    // The activity is cast to the androidx FragmentActivity that the adapter
                    // expects; if the cast or the adapter setup throws, the catch below logs it
                    // and the list stays empty.
                    final BigEventAdapter expandableListAdapter = new BigEventAdapter(list, (FragmentActivity) getActivity());
                    eventView.setAdapter(expandableListAdapter);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

	//根据屏幕高度和状态栏高度设置列表高度
	private void initHeight() {
		try {
			// Height in pixels = (screen height − 205) × density, rounded, minus the status bar.
			// For example, 800, density 2 and a 50 status bar give (595 × 2 + 0.5) → 1190 − 50 =
			// 1140.
			int screenHeightDp = SysUtils.getScreenHeight(getActivity());
			int statusBarHeight = SysUtils.getStatusBarHeight(getActivity());

			float density = getResources().getDisplayMetrics().density;
			// The cast assumes a LinearLayout parent; any exception here is logged and the height
			// is left as it was.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) eventView.getLayoutParams();
			linearParams.height = (int)((screenHeightDp - 205) * density + 0.5f) - statusBarHeight;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
