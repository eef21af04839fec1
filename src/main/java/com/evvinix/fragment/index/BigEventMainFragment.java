/*
 * Loads the main focus items with a GET request and shows them in a list view whose height is then
 * set to fit all its rows. The view registers at position 0 of IndexFragment's pager. An empty or
 * missing list, or a request error, leaves the list without an adapter.
 */
package com.evvinix.fragment.index;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.event.BigEventMainAdapter;
import bean.result.MainFocus;

import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.fragment.main.IndexFragment;

import java.util.List;

import utils.ListViewUtil;
import utils.http.OkHttpClientManager;

public class BigEventMainFragment extends Fragment {

	private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_big_event_main, container, false);
		listView = (ListView) view.findViewById(R.id.main_event);
		// Registers only when IndexFragment's pager already exists.
		if (null != IndexFragment.mViewPager) {
			IndexFragment.mViewPager.setObjectForPosition(view, 0);
		}
		initEventList();
        return view;
    }

    private void initEventList() {
        OkHttpClientManager.getAsyn("https://www.app-host.example:4443/app/focus/getMainFocus.do", new OkHttpClientManager.ResultCallback<List<MainFocus>>() {
            @Override
            public void onResponse(List<MainFocus> list) {
                try {
                    if (null == list || list.size() <= 0) {
                        return;
                    }

                    // The adapter needs an androidx FragmentActivity, so the activity is cast; a
                    // failed cast is caught and logged below.
                    final BigEventMainAdapter expandableListAdapter = new BigEventMainAdapter(list, (FragmentActivity) getActivity());
					listView.setAdapter(expandableListAdapter);
					// The height is set after the adapter is attached, because only then is the
					// number of rows known.
					ListViewUtil.setListViewBasedOnChildren(listView);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

}
