/*
 * Lists a college's regulations from a CollegeDetailRst passed as a JSON argument, and opens
 * CollegeRegulationsActivity for the entry the user taps. The JSON is parsed once in onCreateView.
 * The click handler later reads the same parsed object, so it indexes the same list the adapter
 * was built from.
 */
package com.evvinix.fragment.college;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.adapter.college.CollegeRegulationsAdapter;
import bean.college.CollegeDesc;
import bean.college.CollegeDetailRst;
import bean.college.CollegeRecu;

import com.google.gson.Gson;
import com.evvinix.R;
import com.evvinix.college.CollegeRegulationsActivity;

import utils.ListViewUtil;

/**
 * 规章制度FR
 */
public class CollegeRegulationsFragment extends Fragment {

    private View view;
    private ListView listView;
    private CollegeDetailRst collegeDetailRst;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_college_regulations, container, false);
        listView = view.findViewById(R.id.list_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("collegeDetailRst");
            Gson gson = new Gson();
            try {
                // On a parse failure, collegeDetailRst stays null and the no-result view is shown
                // below.
                collegeDetailRst = gson.fromJson(json, CollegeDetailRst.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null object, a null list and an empty list all lead to the no-result view.
        if (collegeDetailRst == null || collegeDetailRst.getRecuList() == null || collegeDetailRst.getRecuList().size() <= 0) {
            view.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.no_result).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            CollegeRegulationsAdapter adapter = new CollegeRegulationsAdapter(collegeDetailRst.getRecuList(), getActivity());
            adapter.setOnItemClickListener(new CollegeRegulationsAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // position indexes getRecuList directly, which is the list handed to the
                    // adapter.
                    CollegeRecu recu = collegeDetailRst.getRecuList().get(position);
                    CollegeDesc desc = collegeDetailRst.getDesc();
                    Intent intent = new Intent(getActivity(), CollegeRegulationsActivity.class);
                    // The entry is passed on as JSON, together with the college id as a string and
                    // the college name. When recu is null, the activity still starts but without
                    // these extras.
                    if (recu != null) {
                        intent.putExtra("recu", new Gson().toJson(recu));
                        intent.putExtra("collegeId", desc.getId().toString());
                        intent.putExtra("collegeName", desc.getName());
                    }
                    startActivity(intent);
                }
            });
            listView.setAdapter(adapter);
            // Resizes the list from its rows once the adapter is set.
            ListViewUtil.setListViewBasedOnChildren(listView);
        }
        return view;
    }
}
