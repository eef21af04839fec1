/*
 * Lists majors similar to the current one and opens a new MajorDetailActivity for a tapped major.
 * The list is taken from the host MajorDetailActivity's majorDetailMore. When that list is null,
 * the ListView is left without an adapter.
 */
package com.evvinix.fragment.major;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.GbMajor;
import bean.adapter.major.MajorRelevantAdapter;

import com.evvinix.R;
import com.evvinix.major.MajorDetailActivity;

import java.util.List;

public class MajorRelevantFragment extends Fragment {

    private View view;
    private List<GbMajor> simList;

    public MajorRelevantFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_major_relevant, container, false);
        if (getActivity() != null) {
            if (((MajorDetailActivity) getActivity()).majorDetailMore != null) {
                simList = ((MajorDetailActivity) getActivity()).majorDetailMore.getSimList();
            }
        }
        initViews();
        return view;
    }

    private void initViews() {
        // Only null is checked; an empty list still gets an adapter and simply shows no rows.
        if (simList != null) {
            ListView listView = view.findViewById(R.id.list_view);
            MajorRelevantAdapter adapter = new MajorRelevantAdapter(simList, getActivity());
            adapter.setOnItemClickListener(new MajorRelevantAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    GbMajor major = simList.get(position);
                    // Opens another detail screen for the tapped major, passing its id as a string
                    // under "majorId" together with its name.
                    Intent intent = new Intent(getActivity(),MajorDetailActivity.class);
                    intent.putExtra("majorId",major.getId().toString());
                    intent.putExtra("majorName",major.getName());
                    startActivity(intent);
                }
            });
            listView.setAdapter(adapter);
        }
    }
}
