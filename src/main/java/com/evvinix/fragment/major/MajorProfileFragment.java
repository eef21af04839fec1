/*
 * Fills a major's profile fields from the GbMajorDesc held by the host MajorDetailActivity. The
 * short fields are set only when non-null and otherwise keep the layout's own text. The three long
 * ExpandableTextView fields fall back to one fixed placeholder string when null or empty. If no
 * description is loaded, no field is filled.
 */
package com.evvinix.fragment.major;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.major.GbMajorDesc;

import com.evvinix.R;
import com.evvinix.major.MajorDetailActivity;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import utils.StringUtil;

public class MajorProfileFragment extends Fragment {

    private View view;
    private GbMajorDesc desc;

    public MajorProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_major_profile, container, false);
        if (getActivity() != null) {
            // desc stays null when the host has not loaded its detail data; initViews then leaves
            // every view as inflated.
            if (((MajorDetailActivity) getActivity()).majorDetailMore != null) {
                desc = ((MajorDetailActivity) getActivity()).majorDetailMore.getDesc();
            }
        }
        initViews();
        return view;
    }

    private void initViews() {
        if (desc != null) {
            TextView majorCode = view.findViewById(R.id.major_code);
            TextView majorDegree = view.findViewById(R.id.major_degree);
            TextView majorYear = view.findViewById(R.id.major_year);
            TextView majorSub = view.findViewById(R.id.major_subject);
            ExpandableTextView majorCourse = view.findViewById(R.id.major_course);
            ExpandableTextView majorTarget = view.findViewById(R.id.major_target);
            ExpandableTextView majorRequire = view.findViewById(R.id.major_require);
            ExpandableTextView majorKnowledge = view.findViewById(R.id.major_knowledge);

            // The code field shows the description's id as text.
            if (desc.getId() != null) majorCode.setText(desc.getId().toString());
            if (desc.getMajorDegree() != null) majorDegree.setText(desc.getMajorDegree());
            if (desc.getMajorYear() != null) majorYear.setText(desc.getMajorYear());
            if (desc.getMajorSubject() != null) majorSub.setText(desc.getMajorSubject());
            // Unlike the three fields below, the course text has only a null check, so an empty
            // string is set as it is and gets no placeholder.
            if (desc.getMajorCourse() != null) majorCourse.setText(desc.getMajorCourse());
            // StringUtil.isEmpty covers both the null and empty cases here, and both lead to the
            // placeholder.
            if (!StringUtil.isEmpty(desc.getMajorTarget())){
                majorTarget.setText(desc.getMajorTarget());
            }else {
                majorTarget.setText("没有内容");
            }
            if (!StringUtil.isEmpty(desc.getMajorRequire())){
                majorRequire.setText(desc.getMajorRequire());
            }else {
                majorRequire.setText("没有内容");
            }
            if (!StringUtil.isEmpty(desc.getMajorKnowledge())){
                majorKnowledge.setText(desc.getMajorKnowledge());
            }else {
                majorKnowledge.setText("没有内容");
            }
        }
    }
}
