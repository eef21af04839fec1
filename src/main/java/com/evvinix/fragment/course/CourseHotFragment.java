/*
 * Shows a list of hot courses for one category. It reads cataTpCd and type from its arguments,
 * posts isHot=1 together with that category to the video directory endpoint, and fills hot_list
 * with the entries returned. Its root view is registered with CourseFragment.mViewPager at the
 * position given by type. Tapping a row opens playback for that entry's id.
 */
package com.evvinix.fragment.course;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.adapter.video.AppVideoDirAdapter;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.fragment.main.CourseFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.http.OkHttpClientManager;

/**
 * 热门课程
 */

public class CourseHotFragment extends Fragment {
    private View view;
    /**
     * Stays empty only when no arguments are set. If a Bundle lacks the key, getString returns
     * null, which is then sent as is.
     */
    private String cataTpCd = "";
    private ListView hotView;
    /**
     * Page index held as a string. It is parsed with Integer.parseInt when registering with the
     * parent pager.
     */
    private String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_hot, container, false);
        hotView = (ListView)view.findViewById(R.id.hot_list);
        if(getArguments()!=null){
            cataTpCd = getArguments().getString("cataTpCd");
            type = getArguments().getString("type");
        }
        initHotView();
        // A null, empty or non-numeric type makes parseInt throw NumberFormatException. The catch
        // below handles it, and the view is then not registered.
        if(CourseFragment.mViewPager!=null){
            try{
                CourseFragment.mViewPager.setObjectForPosition(view, Integer.parseInt(type));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return view;
    }

    public void initHotView(){
        String url = "https://www.course.example:4443/app/courseVideo/listVideoDir.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("isHot", "1");
        params.put("cataTpCd",this.cataTpCd);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>(){
            @Override
            public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> result) {
                // An exception from a null object or a missing view lands in the catch below and
                // leaves the list without an adapter.
                try {
                    final LinkedList<AppVideoDir> majorCourse = result.getObject();
                    final AppVideoDirAdapter hotAdapter = new AppVideoDirAdapter(majorCourse, getActivity());
                    hotAdapter.setOnItemClickListener(new AppVideoDirAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // The click listener captures the same list given to the adapter, so
                            // the adapter's position indexes it directly.
                            AppVideoDir appVideoDir = majorCourse.get(position);
                            Long videoDirId = appVideoDir.getId();
                            IntentUtils.toCoursePlay(videoDirId, getActivity());
                        }
                    });
                    hotView.setAdapter(hotAdapter);
                    ListViewUtil.setListViewBasedOnChildren(hotView);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Errors are dropped, so the list stays empty.
            @Override
            public void onError(Request request, Exception e) {

            }
        },params);
    }

}
