/*
 * Shows a list of CollegeVRank entries that arrive as a JSON string in the fragment arguments,
 * swapping in a no-result view when that list is missing or empty. When the stored provinceId
 * equals Constants.Province.SHANG_HAI, a notice header is added above the rows.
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

public class CollegeLineFragment extends Fragment {

    private View view;
    private ListView gridView;

    private List<CollegeVRank> collegeVRankList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_college_grid, container, false);
        gridView = view.findViewById(R.id.list_view);

        String provinceId = SharedHelper.get("provinceId", getActivity());

        Bundle bundle = getArguments();
        // Without arguments neither view's visibility is touched, so the layout defaults stand.
        if (bundle != null) {
            String list = bundle.getString("collegeVRankList");
            Gson gson = new Gson();
            // Gson returns null for a null string, which the check below treats the same as an
            // empty list.
            collegeVRankList = gson.fromJson(list, new TypeToken<List<CollegeVRank>>(){}.getType());
            if (collegeVRankList != null && collegeVRankList.size() != 0) {
                view.findViewById(R.id.no_result).setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);

                CollegeGridAdapter adapter = new CollegeGridAdapter(collegeVRankList, getActivity(), 2);
                gridView.setAdapter(adapter);

                // isEmpty is checked first, so a missing stored province skips the notice.
                if (!StringUtil.isEmpty(provinceId) && provinceId.equals(Constants.Province.SHANG_HAI)) {
                    TextView headView = new TextView(getActivity());
                    headView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color2));
                    headView.setTextSize(12);
                    int padding = SysUtils.dp2px(getActivity(), 15);
                    headView.setPadding(padding, padding, padding, padding);
                    headView.setText("温馨提示：\n" +
                            "1、加三要求根据《2020年拟在沪招生普通高校本科专业选考科目要求》，并据此把同一所院校加三选考要求相同的专业归入同一推测的专业组中。\n" +
                            "2、2020届实际的专业组划分方案及编码有待2020年正式的招生专业目录公布。");
                    // The notice is added as a list header, so it scrolls together with the rows.
                    gridView.addHeaderView(headView);
                }
            } else {
                //没有数据
                gridView.setVisibility(View.GONE);
                view.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

}
