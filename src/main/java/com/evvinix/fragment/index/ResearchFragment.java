/*
 * Shows a research page with two parts: a fixed grid of eight subject categories, and a list of
 * topics fetched from the server. Each grid cell and each list row opens a subject-study web page
 * for its id. The "isLogin" preference decides whether the topic request is sent at all. The
 * server's message then picks which panel is shown: the topic list, the "no result" panel or the
 * "no major" panel. The inflated view is also handed to BigEventActivity's shared pager as
 * position 1. A prompt link sends the user to pick a major, or to the login page when not logged
 * in.
 */
package com.evvinix.fragment.index;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.Menu;
import bean.ResearchSubjects;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.BigEventActivity;
import com.evvinix.R;

import java.util.LinkedList;
import java.util.List;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.SharedHelper;
import utils.StringUtil;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class ResearchFragment extends Fragment {

    private ListView listView;
    private GridView gridView;
    private LinearLayout noMajor;
    private LinearLayout noResult;
    private LinearLayout ktTitle;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the same root view is given to the shared pager below and
        // returned to the framework.
        this.view = inflater.inflate(R.layout.fragment_index_research, container, false);
        listView = (ListView) view.findViewById(R.id.topic_list);
        gridView = (GridView) view.findViewById(R.id.research_grid_view);
        noMajor = (LinearLayout) view.findViewById(R.id.no_major);
        noResult = (LinearLayout) view.findViewById(R.id.no_result);
        ktTitle = (LinearLayout) view.findViewById(R.id.kt_title);

        initGridView();
        initListView();
        // mViewPager is a static field of another activity and may still be null, so registration
        // is skipped rather than failing the inflate.
        if(BigEventActivity.mViewPager!=null){
            BigEventActivity.mViewPager.setObjectForPosition(view,1);
        }
        TextView toMajor = (TextView) view.findViewById(R.id.to_major);
        // API 24 and up needs the flags overload of Html.fromHtml; older releases only have the
        // one-argument form. The font tag colours one word of the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            toMajor.setText(Html.fromHtml("还没有意向专业，马上去<font color=\"#47a3f9\">关注</font>并选出你的意向专业", Html.FROM_HTML_MODE_COMPACT));
        } else {
            //noinspection deprecation
            toMajor.setText(Html.fromHtml("还没有意向专业，马上去<font color=\"#47a3f9\">关注</font>并选出你的意向专业"));
        }

        toMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login here is checked through UserUtil, while initListView reads the "isLogin"
                // preference directly.
                if (UserUtil.isLogin(getActivity())) {
                    IntentUtils.toMajor(1, getActivity());
                } else {
                    IntentUtils.toLoginPage(getActivity());
                }
            }
        });


        return view;

    }




    /**
     * Builds the category grid from local constants only; no network call is made here.
     */
    private void initGridView() {
        LinkedList<Menu> menuListTemp = new LinkedList<>();
        // img, names and subjectType are parallel arrays read by the same index, and the loop takes
        // exactly 8, so all three need at least 8 entries in matching order.
        int[] img = {R.mipmap.kt_wen_xue, R.mipmap.kt_li_shi, R.mipmap.kt_she_hui, R.mipmap.kt_jing_guan, R.mipmap.kt_fa_xue, R.mipmap.kt_li_gong, R.mipmap.kt_yi_xue, R.mipmap.kt_yi_shu};
        String[] names = {"文学类", "历史类", "社会学类", "经管类", "法学类", "理工类", "医学类", "艺术类"};
        int[] subjectType = {50010001, 50010002, 50010003, 50010004, 50010005, 50010006, 50010007, 50010008};
        for (int i = 0; i < 8; i++) {
            menuListTemp.add(new Menu(names[i], img[i], subjectType[i]));
        }

        bean.adapter.MenuAdapter adapter = new bean.adapter.MenuAdapter(menuListTemp, getActivity());
        adapter.setOnItemClickListener(new bean.adapter.MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // The clicked index selects the Menu built from the same index, so tapping cell 2
                // sends selectSubject=50010003.
                String url = "https://www.app-host.example:4443/app/pages/bigEvent/subjectStudy/subStudyShow.html?selectSubject=" + menuListTemp.get(i).getType();
                IntentUtils.toUrl(url, getActivity());
            }
        });
        gridView.setAdapter(adapter);
    }


    /**
     * Boolean.parseBoolean is true only for the text "true", ignoring case, so a missing (null) or
     * any other preference value counts as logged out and no request is made.
     */
    public void initListView() {
        String isLogin = SharedHelper.get("isLogin", getActivity());
        if (!Boolean.parseBoolean(isLogin)) {
            noMajor.setVisibility(View.VISIBLE);
            ktTitle.setVisibility(View.VISIBLE);
        } else {
            final String url = "https://www.app-host.example:4443/app/research/selectResearch.do";
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<List<ResearchSubjects>>>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    // On a failed request the title stays visible, the list is hidden and the
                    // no-result panel is shown in its place.
                    ktTitle.setVisibility(View.VISIBLE);
                    noResult.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(ResponseMessage<List<ResearchSubjects>> result) {
                    try {
                        // The title is shown on every reply, whichever panel follows.
                        ktTitle.setVisibility(View.VISIBLE);
                        String message = result.getMessage();
                        // Only the exact message "guanzhuAndyixiang" leads to the topic list;
                        // isEmpty is checked first so a null message falls to the no-major panel
                        // instead of throwing.
                        if (!StringUtil.isEmpty(message) && message.equals("guanzhuAndyixiang")) {
                            // A missing or empty topic list switches to the no-result panel and
                            // hides the list view.
                            if (result.getObject() == null || result.getObject().size() < 1) {
                                noResult.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            initList(result.getObject(), message);
                        } else {
                            noMajor.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    // 题目列表
    private void initList(List<ResearchSubjects> result, String message) {
        // The adapter gets a LinkedList copy, while the click handler indexes the original list;
        // both keep the same order, so a position means the same row in each.
        LinkedList<ResearchSubjects> researchSubjectsList = new LinkedList<>(result);
        bean.adapter.ResearchSubjectsAdapter adapter = new bean.adapter.ResearchSubjectsAdapter(researchSubjectsList, getActivity(), message);
        adapter.setOnItemClickListener(new bean.adapter.ResearchSubjectsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Rows link by getCustomMajorId, whereas grid cells link by the fixed category
                // type.
                String url = "https://www.app-host.example:4443/app/pages/bigEvent/subjectStudy/subStudyShow.html?selectSubject=" + result.get(position).getCustomMajorId();
                IntentUtils.toUrl(url, getActivity());
            }
        });
        listView.setAdapter(adapter);
        ListViewUtil.setListViewBasedOnChildren(listView);
    }


}
