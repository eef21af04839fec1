/*
 * Shows a list of college rank entries passed in as a JSON string argument, and falls back to a
 * no-result view when that list is empty or absent. For users whose stored province is Shanghai, a
 * notice about subject requirements is added above the list as a header row.
 */
package com.evvinix.fragment.college;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.adapter.college.CollegeGridAdapter;
import bean.college.CollegeVRank;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvinix.R;

import common.Constants;

import java.util.List;

import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;

public class CollegePlanFragment extends Fragment {

    private View view;
    private ListView listView;
    private List<CollegeVRank> collegeVRankList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_college_grid, container, false);
        listView = view.findViewById(R.id.list_view);
        // Read from shared preferences; an empty value skips the Shanghai notice.
        String provinceId = SharedHelper.get("provinceId", getActivity());
        Bundle bundle = getArguments();
        // Without arguments, neither view's visibility is changed, so the layout's defaults stay
        // in place.
        if (bundle != null) {
            String json = bundle.getString("collegeVRankList");
            Gson gson = new Gson();
            // A missing key or JSON null gives a null list, which the check below treats as empty.
            collegeVRankList = gson.fromJson(json, new TypeToken<List<CollegeVRank>>(){}.getType());
            if (collegeVRankList != null && collegeVRankList.size() != 0) {
                view.findViewById(R.id.no_result).setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                CollegeGridAdapter adapter = new CollegeGridAdapter(collegeVRankList, getActivity(), 1);
                listView.setAdapter(adapter);
                // The isEmpty check comes first, so a null provinceId never reaches equals.
                if (!StringUtil.isEmpty(provinceId) && provinceId.equals(Constants.Province.SHANG_HAI)) {
                    TextView textView = new TextView(getActivity());
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));
                    textView.setTextSize(12);
                    // 15dp is converted to pixels because setPadding takes pixel values.
                    int padding = SysUtils.dp2px(getActivity(), 15);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setText("温馨提示：\n" +
                            "1、加三要求根据《2020年拟在沪招生普通高校本科专业选考科目要求》，并据此把同一所院校加三选考要求相同的专业归入同一推测的专业组中。\n" +
                            "2、2020届实际的专业组划分方案及编码有待2020年正式的招生专业目录公布。");
                    // The header scrolls with the list as its first row, above the college
                    // entries.
                    listView.addHeaderView(textView);
                }
            } else {
                listView.setVisibility(View.GONE);
                view.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
            }

        }
        return view;
    }
}
