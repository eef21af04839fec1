/*
 * Shows a college's introduction, history and leadership text, plus a list of its strong majors,
 * all taken from a CollegeDetailRst passed as a JSON argument. onCreateView parses the JSON, then
 * initExpandableViews fills the views. If there are no arguments or parsing fails, nothing is
 * filled and the layout stays as inflated.
 */
package com.evvinix.fragment.college;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bean.adapter.college.CollegeSubjectStrengthAdapter;
import bean.college.CollegeDesc;
import bean.college.CollegeDetailRst;
import bean.college.Major;

import com.google.gson.Gson;
import com.evvinix.R;

import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import utils.ListViewUtil;
import utils.StringUtil;

/**
 * 学校简介FR
 */
public class CollegeProfileFragment extends Fragment {

    private View view;
    private CollegeDetailRst collegeDetailRst;
    private ListView powerList;
    private ExpandableTextView contentProfile;
    private ExpandableTextView contentHistory;
    private ExpandableTextView contentTeacher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_college_profile, container, false);
        powerList = view.findViewById(R.id.power_list);
        contentProfile = view.findViewById(R.id.content_profile);
        contentHistory = view.findViewById(R.id.content_history);
        contentTeacher = view.findViewById(R.id.content_teacher);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A parse failure is caught and leaves collegeDetailRst null, which
            // initExpandableViews treats as nothing to show.
            String json = bundle.getString("collegeDetailRst");
            Gson gson = new Gson();
            try {
                collegeDetailRst = gson.fromJson(json, CollegeDetailRst.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initExpandableViews();
        return view;
    }

    private void initExpandableViews() {
        if (collegeDetailRst != null) {
            // desc is used without a null check, so the parsed JSON is expected to contain it.
            CollegeDesc desc = collegeDetailRst.getDesc();
            // Each section shows the placeholder "暂无数据" when StringUtil.isEmpty reports its text
            // as empty.
            contentProfile.setText(StringUtil.isEmpty(desc.getCollegeIntro()) ? "暂无数据" : desc.getCollegeIntro());
            contentHistory.setText(StringUtil.isEmpty(desc.getCollegeHistory()) ? "暂无数据" : desc.getCollegeHistory());
            contentTeacher.setText(StringUtil.isEmpty(desc.getCollegeLead()) ? "暂无数据" : desc.getCollegeLead());

            List<Major> majorList = collegeDetailRst.getMajorList();
            TextView noData = view.findViewById(R.id.no_data);
            // A null or empty major list shows the no-data text in place of the list.
            if (majorList == null || majorList.size() < 1) {
                noData.setVisibility(View.VISIBLE);
                powerList.setVisibility(View.GONE);
            } else {
                CollegeSubjectStrengthAdapter adapter = new CollegeSubjectStrengthAdapter(majorList, getActivity());
                powerList.setAdapter(adapter);
                noData.setVisibility(View.GONE);
                powerList.setVisibility(View.VISIBLE);
            }
            // Runs in both branches, so the list is resized from its rows even when it is hidden
            // and has no adapter.
            ListViewUtil.setListViewBasedOnChildren(powerList);
        }
    }
}
