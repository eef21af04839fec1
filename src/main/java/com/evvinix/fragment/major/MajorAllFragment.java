/*
 * Shows a two-level browser of majors: a plain list of top-level majors, and an expandable list of
 * the selected major's sub-majors. getMajors first reads a cached GetMajorResult stored as JSON
 * under the key "major" and sends its data version to the server. It then either keeps the cached
 * list or replaces and re-caches it, and calls initMajorView to bind both adapters. group2Data is
 * one list shared with the second adapter, so a selection clears and refills it in place. Focusing
 * the search box opens MajorSearchActivity instead of accepting typing here.
 */
package com.evvinix.fragment.major;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import bean.GbMajor;
import bean.adapter.major.MajorGroup1Adapter;
import bean.adapter.major.MajorGroup2Adapter;
import bean.result.GetMajorResult;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.major.MajorSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.SharedHelper;
import utils.StringUtil;
import utils.http.OkHttpClientManager;

public class MajorAllFragment extends Fragment {

    private View view;
    private ListView majorGroup1;
    private ExpandableListView majorGroup2;
    /**
     * Stays null until a cached or server result is loaded; the list at index 0 is the group shown
     * first.
     */
    private List<GbMajor> group1Data;
    /**
     * Created once and never reassigned, because MajorGroup2Adapter is built over this same
     * instance and only sees in-place changes.
     */
    private List<GbMajor> group2Data = new ArrayList<>();
    private EditText majorSearch;
    /**
     * Assigned in initMajorView; the group-one click handler needs it, and it is set before any
     * click can reach that handler.
     */
    private MajorGroup2Adapter majorGroup2Adapter;

    public MajorAllFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_major_all, container, false);
        majorGroup1 = view.findViewById(R.id.major_group1);
        majorGroup2 = view.findViewById(R.id.major_group2);
        majorSearch = view.findViewById(R.id.major_search);
        majorSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus hands off to the search screen. Clearing focus first lets a later
                // focus gain fire this listener again.
                if (b){
                    majorSearch.clearFocus();
                    Intent intent = new Intent(getActivity(), MajorSearchActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            }
        });
        // Starts the asynchronous load; both lists stay unbound until one of its callbacks runs.
        getMajors();
        return view;
    }

    private void getMajors() {
        // Stays empty when nothing is cached, so the request then carries an empty dataVer.
        String majorVer = "";
        String s = SharedHelper.get("major", getActivity());
        // A cached result supplies both the version to send and a fallback list for when the
        // request fails or returns no majors.
        if (!StringUtil.isEmpty(s)) {
            GetMajorResult result = new Gson().fromJson(s, GetMajorResult.class);
            majorVer = result.getDataVer();
            group1Data = result.getMajors();
        }


        Map<String, String> params = new HashMap<>();
        params.put("remark", "test");
        params.put("dataVer", majorVer);
        OkHttpClientManager.postAsyn("https://www.app-server.example:4443/app/major/getMajors.do", new OkHttpClientManager.ResultCallback<GetMajorResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the cached list, if there is one, is shown with its first group's
                // children. With no cache, the views stay unbound.
                if (group1Data!=null && group1Data.size()>0){
                    group2Data.addAll(group1Data.get(0).getSonMajor());
                    initMajorView();
                }
            }

            @Override
            public void onResponse(GetMajorResult response) {

                // Nothing is done once the fragment is detached, since the adapters and the cache
                // write both need the activity.
                if (response == null || getActivity() == null) return;
                // An empty majors list keeps the cached group1Data and shows its first group.
                if (response.getMajors().size() < 1) {
                    group2Data.addAll(group1Data.get(0).getSonMajor());
                    initMajorView();
                } else {
                    // Fresh data replaces the list, and the whole response is written back as JSON
                    // so that its version is sent on the next load.
                    group1Data = response.getMajors();
                    group2Data.addAll(group1Data.get(0).getSonMajor());
                    initMajorView();
                    SharedHelper.set("major", new Gson().toJson(response), getActivity());
                }
            }
        }, params);
    }

    /**
     * Rebuilds both adapters; group2Data must already hold the first group's children.
     */
    private void initMajorView() {
        MajorGroup1Adapter adapter = new MajorGroup1Adapter(group1Data, getActivity());
        adapter.setOnItemClickListener(new MajorGroup1Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Refills the shared list in place. For example, tapping position 2 shows
                // group1Data.get(2).getSonMajor().
                group2Data.clear();
                group2Data.addAll(group1Data.get(position).getSonMajor());
                majorGroup2Adapter.notifyDataSetChanged();
                // Collapses every index up to the new size, so rows expanded under the previous
                // group do not stay open under the new one.
                for (int i = 0; i < group2Data.size(); i++) {
                    majorGroup2.collapseGroup(i);
                }
            }
        });
        majorGroup1.setAdapter(adapter);
        // Built over the shared group2Data, so later clicks only need notifyDataSetChanged.
        majorGroup2Adapter = new MajorGroup2Adapter(group2Data, getActivity());
        majorGroup2.setAdapter(majorGroup2Adapter);
    }
}
