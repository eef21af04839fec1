/*
 * Shows recommended course video directories for either colleges or majors, depending on the
 * "type" argument, with buttons that lead to choosing a major or a college. Loading runs in
 * onResume, so it runs when the fragment first appears and again each time it returns. The
 * response message is read as a flag for whether the user has a college or major set. Each outcome
 * ends in one display method that hides every status panel first and then shows either the list or
 * one panel.
 */
package com.evvinix.fragment.course;

import android.app.Fragment;
import android.content.Intent;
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
import com.evvinix.college.CollegeActivity;

import java.util.LinkedList;

import utils.IntentUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class RecommendItemFragment extends Fragment {
    private ListView listView;
    private AppVideoDirAdapter courseAdapter;
    private LinkedList<AppVideoDir> courseList = new LinkedList<>();
    private String type;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_recommend_item, container, false);
        listView = view.findViewById(R.id.list_view);
        // The type must not be null, because loadCourseList calls type.equals on it. Any value
        // other than "college" selects the major endpoint and the no-major panel.
        type = getArguments().getString("type");

        TextView refresh = view.findViewById(R.id.do_refresh);
        refresh.setOnClickListener(v -> {
            loadCourseList();
        });
        TextView to_care_major = view.findViewById(R.id.to_care_major);
        // Logged-in users go to the major page with argument 1. Everyone else is sent to the login
        // page.
        to_care_major.setOnClickListener(v -> {
            if(UserUtil.isLogin(getActivity())){
                IntentUtils.toMajor(1, getActivity());
            } else {
                IntentUtils.toLoginPage(getActivity());
            }
        });
        TextView to_care_college = view.findViewById(R.id.to_care_college);
        // Follows the same login check, but opens CollegeActivity directly.
        to_care_college.setOnClickListener(v -> {
            if(UserUtil.isLogin(getActivity())){
                Intent intent = new Intent(getActivity(), CollegeActivity.class);
                startActivity(intent);
            } else {
                IntentUtils.toLoginPage(getActivity());
            }
        });

        // Nothing is loaded here. onResume runs after this method and performs the first load.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reload refreshes the list after the user returns from the login, major or college
        // pages opened by the buttons above.
        loadCourseList();
    }

    private void initView(){
        courseAdapter = new AppVideoDirAdapter(courseList, getActivity());
        courseAdapter.setOnItemClickListener(new AppVideoDirAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                IntentUtils.toCoursePlay(courseList.get(position).getId(), getActivity());
            }
        });
        listView.setAdapter(courseAdapter);
    }

    private void loadCourseList(){
        // The value "college" selects the college endpoint, and every other type selects the major
        // endpoint.
        String url = type.equals("college")
                ? "https://www.coursehub.example:4443/app/courseVideo/listRecCollegeVideoDirXq.do"
                : "https://www.coursehub.example:4443/app/courseVideo/listRecMajorVideoDirXq.do";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>(){
            @Override
            public void onError(Request request, Exception e) {
                toNoConnect();
            }

            @Override
            public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> response) {
                try{
                    // Boolean.parseBoolean returns true only for "true" in any letter case. A null
                    // message, or one such as "1" or "yes", counts as false and leads to the
                    // no-college or no-major panel.
                    boolean hasCollegeOrMajor = Boolean.parseBoolean(response.getMessage());
                    if(hasCollegeOrMajor){
                        courseList = response.getObject();
                        if(courseList != null && courseList.size() >= 1){
                            // The adapter is created once, on the first non-empty result. Later
                            // results are handed to it.
                            if(courseAdapter == null){
                                initView();
                            } else {
                                courseAdapter.mData = courseList;
                                courseAdapter.notifyDataSetChanged();
                            }
                            // Like the empty and error paths, this hides all four panels before
                            // showing the list.
                            toHasCourse();
                        } else {
                            toNoResult();
                        }
                    } else {
                        // When the flag is false, the type decides which missing-choice panel
                        // appears.
                        if(type.equals("college")){
                            toNoCollege();
                        } else {
                            toNoMajor();
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the four status panels but leaves the list untouched, so each caller sets the list's
     * visibility itself.
     */
    private void hideStatusPanels(){
        view.findViewById(R.id.no_major).setVisibility(View.GONE);
        view.findViewById(R.id.no_college).setVisibility(View.GONE);
        view.findViewById(R.id.no_result).setVisibility(View.GONE);
        view.findViewById(R.id.no_connect).setVisibility(View.GONE);
    }

    private void toNoMajor(){
        LinearLayout no_major = view.findViewById(R.id.no_major);
        hideStatusPanels();
        listView.setVisibility(View.GONE);
        no_major.setVisibility(View.VISIBLE);
    }

    private void toNoCollege(){
        LinearLayout no_college = view.findViewById(R.id.no_college);
        hideStatusPanels();
        listView.setVisibility(View.GONE);
        no_college.setVisibility(View.VISIBLE);
    }

    private void toNoResult(){
        LinearLayout no_result = view.findViewById(R.id.no_result);
        hideStatusPanels();
        listView.setVisibility(View.GONE);
        no_result.setVisibility(View.VISIBLE);
    }

    private void toNoConnect(){
        LinearLayout no_connect = view.findViewById(R.id.no_connect);
        hideStatusPanels();
        listView.setVisibility(View.GONE);
        no_connect.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the same four panels as hideStatusPanels, but with its own lookups, and then shows the
     * list.
     */
    private void toHasCourse(){
        LinearLayout no_college = view.findViewById(R.id.no_college);
        LinearLayout no_connect = view.findViewById(R.id.no_connect);
        LinearLayout no_result = view.findViewById(R.id.no_result);
        LinearLayout no_major = view.findViewById(R.id.no_major);
        no_major.setVisibility(View.GONE);
        no_college.setVisibility(View.GONE);
        no_result.setVisibility(View.GONE);
        no_connect.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

}
