/*
 * Fetches the user's course video directories for one category and shows them in a list, or an
 * empty or no-connection panel instead. onCreateView reads the "cataTpCd" argument, connects the
 * refresh button to loadCourseList and loads once. loadCourseList sends an asynchronous GET
 * request. A non-empty result either builds the adapter through initView or replaces the data of
 * the existing adapter. Tapping an item opens the course player with that item's id.
 */
package com.evvinix.fragment.course;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.adapter.video.AppVideoDirAdapter;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.LinkedList;

import utils.IntentUtils;
import utils.http.OkHttpClientManager;

public class HistoryItemFragment extends Fragment {
    private ListView listView;
    private AppVideoDirAdapter courseAdapter;
    /**
     * Each response overwrites this field. The click listener in initView reads the field when the
     * tap happens, not when the listener was created.
     */
    private LinkedList<AppVideoDir> courseList = new LinkedList<>();
    private String cataTpCd;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_history_item, container, false);
        listView = view.findViewById(R.id.list_view);
        // The arguments must carry "cataTpCd". Its value is appended to the request query string
        // unchanged.
        cataTpCd = getArguments().getString("cataTpCd");

        TextView refresh = view.findViewById(R.id.do_refresh);
        refresh.setOnClickListener(v -> {
            loadCourseList();
        });

        // The list loads only here, when the view is created, and afterwards only when the refresh
        // button is tapped.
        loadCourseList();
        return view;
    }

    /**
     * Runs on the first non-empty response, so the list view has no adapter before data first
     * arrives.
     */
    private void initView(){
        courseAdapter = new AppVideoDirAdapter(courseList, getActivity(), 2);
        courseAdapter.setOnItemClickListener(new AppVideoDirAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position is looked up in the current courseList. After an update this is the
                // same list that was given to the adapter as mData.
                IntentUtils.toCoursePlay(courseList.get(position).getId(), getActivity());
            }
        });
        listView.setAdapter(courseAdapter);
    }

    private void loadCourseList(){
        // The callback receives either onError, which shows the no-connection panel, or onResponse
        // with the parsed message.
        OkHttpClientManager.getAsyn("https://www.coursehub.example:4443/app/courseVideo/listMyVideoDir.do?cataTpCd=" + cataTpCd, new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>(){
            @Override
            public void onError(Request request, Exception e) {
                toNoConnect();
            }

            @Override
            public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> response) {
                try{
                    courseList = response.getObject();
                    if(courseList != null && courseList.size() >= 1){
                        if(courseAdapter == null){
                            initView();
                        } else {
                            // Keeping the existing adapter and notifying it redraws the list
                            // without setting a new adapter on the list view.
                            courseAdapter.mData = courseList;
                            courseAdapter.notifyDataSetChanged();
                        }
                        view.findViewById(R.id.no_result).setVisibility(View.GONE);
                        view.findViewById(R.id.no_connect).setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        toNoResult();
                    }
                } catch(Exception e) {
                    // Exceptions are only printed, for example when the response is null, and the
                    // panels keep their current state.
                    e.printStackTrace();
                }
            }
        });
    }

    private void toNoResult(){
        LinearLayout no_result = view.findViewById(R.id.no_result);
        view.findViewById(R.id.no_connect).setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        no_result.setVisibility(View.VISIBLE);
    }

    private void toNoConnect(){
        LinearLayout no_connect = view.findViewById(R.id.no_connect);
        listView.setVisibility(View.GONE);
        no_connect.setVisibility(View.VISIBLE);

    }

}
