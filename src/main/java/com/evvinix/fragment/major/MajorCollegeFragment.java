/*
 * Lists the colleges that offer a major and opens a college's detail page when one is tapped. The
 * data comes from the majorDetailMore already held by the host MajorDetailActivity. A missing or
 * empty list shows the no_result view in place of the list.
 */
package com.evvinix.fragment.major;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.adapter.major.OpenCollegeAdapter;
import bean.major.OpenCollege;

import com.evvinix.R;
import com.evvinix.major.MajorDetailActivity;

import java.util.List;

import utils.IntentUtils;

public class MajorCollegeFragment extends Fragment {

    private View view;
    private List<OpenCollege> collegeList;

    public MajorCollegeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_major_college, container, false);
        // The host must be a MajorDetailActivity. Its detail data may not be loaded yet, and in
        // that case collegeList stays null.
        if (getActivity() != null) {
            if (((MajorDetailActivity) getActivity()).majorDetailMore != null) {
                collegeList = ((MajorDetailActivity) getActivity()).majorDetailMore.getOpenList();
            }
        }
        initViews();
        return view;
    }

    private void initViews() {
        ListView listView = view.findViewById(R.id.list_view);
        // Null and empty are handled alike: the placeholder is shown and the list is hidden.
        if (collegeList == null || collegeList.size() == 0) {
            view.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.no_result).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            OpenCollegeAdapter adapter = new OpenCollegeAdapter(collegeList, getActivity());
            adapter.setOnItemClickListener(new OpenCollegeAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // The position indexes collegeList directly, so the rows follow the same order
                    // as this list.
                    OpenCollege openCollege = collegeList.get(position);
                    IntentUtils.toCollegeDetail(openCollege.getCollegeId(), getActivity());
                }
            });
            listView.setAdapter(adapter);
        }
    }
}
