/*
 * Shows the volunteer home screen: on each resume or pull-to-refresh it fetches recommended
 * colleges for a list and applies a display setting that decides which entry buttons are visible
 * and where they lead. The setting comes from UserUtil.getAuthSetting when present, otherwise from
 * a server request whose reply, or TotalPeopleRank.defaultSetting on failure, goes to initBtn.
 * initBtn toggles views, may start getPositionMsg, and then wires the click listeners through
 * setListener. All network calls are asynchronous callbacks that touch the views directly, so the
 * views bound in onCreateView must exist before onResume starts them.
 */
package com.evvinix.fragment.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.college.CollegeRecommendAdapter;
import bean.college.CollegeRecommend;
import bean.result.ResponseMessage;
import bean.wish.DoPositionRst;
import bean.wish.TotalPeopleRank;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.college.CollegeActivity;

import common.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.RainbowView;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class VolunteerFragment extends Fragment {

    /**
     * Set in onAttach; used for the refresh header and the UserUtil.isShangHai check.
     */
    private Context context;
    /**
     * Root of the inflated layout; setListener looks up further buttons from it on each call.
     */
    private View view;

    private ListView listView;
    private LinearLayout noLocation;
    private LinearLayout noRecommend;
    private RainbowView rainbowView;
    private LinearLayout oneKey;
    private LinearLayout dreamList;
    private LinearLayout collegeLocation;
    private LinearLayout testLocation;
    private LinearLayout targetCollegeLocation;
    private SmartRefreshLayout refreshLayout;

    private CollegeRecommendAdapter adapter;
    /**
     * Handed to the adapter once; later replies clear and refill this same instance, so
     * notifyDataSetChanged and the item click lookup both see the new rows.
     */
    private List<CollegeRecommend> collegeRecommendList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_volunteer, container, false);

        listView = view.findViewById(R.id.college_list);
        noLocation = view.findViewById(R.id.no_location);
        noRecommend = view.findViewById(R.id.no_recommend);
        rainbowView = view.findViewById(R.id.rainbow);
        oneKey = view.findViewById(R.id.one_key);
        dreamList = view.findViewById(R.id.dream_list);
        collegeLocation = view.findViewById(R.id.college_location);
        testLocation = view.findViewById(R.id.test_location);
        targetCollegeLocation = view.findViewById(R.id.target_college_location);
        refreshLayout = view.findViewById(R.id.refresh);
        //设置 Header 为经典
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        // Pull-to-refresh repeats the onResume work; finishRefresh runs right after the requests
        // are started, without waiting for their callbacks.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            rainbowView.init(0, true, (FragmentActivity) getActivity(), true);
            checkPosition();
            getSetting();
            VolunteerFragment.this.refreshLayout.finishRefresh();
        });

        return view;
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, so the rainbow view, recommendation list and
        // button setup are rebuilt each time.
        rainbowView.init(0, true, (FragmentActivity) getActivity(), true);
        checkPosition();
        getSetting();
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the platform calls only this Activity overload, so the context is captured
        // here; from 23 on, onAttach(Context) has already set it.
        if (Build.VERSION.SDK_INT < 23) {
            this.context = activity;
        }
    }


    //取设置（本地没有则从服务器取），设置按钮显示
    public void getSetting() {
        // A locally stored setting skips the network; null sends the request below.
        TotalPeopleRank rank = UserUtil.getAuthSetting(getActivity());
        if (rank != null) {
            initBtn(rank);
        } else {
            //从服务器取设置
            Map<String, String> param = new HashMap<>();
            // Current time in milliseconds, sent as a string.
            param.put("timestamp", "" + new Date().getTime());
            OkHttpClientManager.ResultCallback<ResponseMessage<TotalPeopleRank>> callback = new OkHttpClientManager.ResultCallback<ResponseMessage<TotalPeopleRank>>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    // A failed request still configures the buttons with the default setting, so
                    // the listeners are still attached.
                    initBtn(TotalPeopleRank.defaultSetting());
                }

                @Override
                public void onResponse(ResponseMessage<TotalPeopleRank> response) {
                    // Any exception here, including one thrown partway through initBtn, leads to a
                    // second initBtn run with the default setting.
                    try {
                        TotalPeopleRank rank = response.getObject();
                        initBtn(rank);
                    } catch (Exception e) {
                        e.printStackTrace();
                        initBtn(TotalPeopleRank.defaultSetting());
                    }
                }
            };
            OkHttpClientManager.postAsyn("https://www.volunteer-app.example:4443/app/admin/wish/getPositionType.do", callback, param);
        }
    }

    //按设置显示或隐藏按钮
    private void initBtn(TotalPeopleRank rank) {
        // A null rank skips all toggling; the isShangHai check and setListener still run.
        if (rank != null) {
            Integer positionType = rank.getPositionType();
            Integer openWish = rank.getIsOpenWish();
            // positionType picks the location buttons: 0 shows college and test rows and hides the
            // rainbow location button, 1 does the same with that button shown, and 2 swaps the
            // college row for target-college and fetches its click target. Example: positionType 2
            // with openWish 2 leaves test and target-college visible plus the rainbow button, and
            // hides one-key and dream list. Values outside these leave visibility as the layout or
            // an earlier call set it.
            if (positionType == 0) {
                collegeLocation.setVisibility(View.VISIBLE);
                testLocation.setVisibility(View.VISIBLE);
                targetCollegeLocation.setVisibility(View.GONE);
                rainbowView.showLocationBtn(false);
            } else if (positionType == 1) {
                collegeLocation.setVisibility(View.VISIBLE);
                testLocation.setVisibility(View.VISIBLE);
                targetCollegeLocation.setVisibility(View.GONE);
                rainbowView.showLocationBtn(true);
            } else if (positionType == 2) {
                collegeLocation.setVisibility(View.GONE);
                testLocation.setVisibility(View.VISIBLE);
                targetCollegeLocation.setVisibility(View.VISIBLE);
                rainbowView.showLocationBtn(true);
                getPositionMsg();
            }
            //1开通愿望功能  2屏蔽愿望功能
            if (openWish == 1) {
                oneKey.setVisibility(View.VISIBLE);
                dreamList.setVisibility(View.VISIBLE);
            } else if (openWish == 2) {
                oneKey.setVisibility(View.GONE);
                dreamList.setVisibility(View.GONE);
            }
        }
        // Runs after the positionType switch, so it hides the college row even when positionType 0
        // or 1 showed it.
        if (!UserUtil.isShangHai(context)) {
            collegeLocation.setVisibility(View.GONE);
        }
        // Listeners are attached only here, that is, once a setting is known.
        setListener();
    }

    //智能推荐
    private void checkPosition() {
        Map<String, String> param = new HashMap<>();
        param.put("timestamp", "" + new Date().getTime());
        // Three outcomes choose which view is visible: a request error or false status shows
        // noLocation, an empty list shows noRecommend, and a non-empty list shows the list view.
        OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeRecommend>>> collegeRecommendCallback = new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeRecommend>>>() {
            @Override
            public void onError(Request request, Exception e) {
                noLocation.setVisibility(View.VISIBLE);
                noRecommend.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<List<CollegeRecommend>> response) {
                try {
                    if (response.getStatus()) {
                        List<CollegeRecommend> newList = response.getObject();
                        // If getObject returns null this throws and is caught below, leaving the
                        // views as they were.
                        if (newList.size() > 0) {
                            noLocation.setVisibility(View.GONE);
                            noRecommend.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                            // The adapter is built on the first non-empty reply; later replies
                            // refill the shared list and notify it.
                            if (adapter == null) {
                                collegeRecommendList.clear();
                                collegeRecommendList.addAll(newList);
                                adapter = new CollegeRecommendAdapter(collegeRecommendList, getActivity());
                                // Reads collegeRecommendList at click time, so it follows the
                                // latest refill.
                                adapter.setOnItemClickListener(position -> {
                                    CollegeRecommend collegeRecommend = collegeRecommendList.get(position);
                                    IntentUtils.toCollegeDetail(collegeRecommend.getCollegeId(), getActivity());
                                });
                                listView.setAdapter(adapter);
                            } else {
                                collegeRecommendList.clear();
                                collegeRecommendList.addAll(newList);
                                adapter.notifyDataSetChanged();
                            }
                            ListViewUtil.setListViewBasedOnChildren(listView);
                        } else {
                            noLocation.setVisibility(View.GONE);
                            noRecommend.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        noLocation.setVisibility(View.VISIBLE);
                        noRecommend.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A failure here is only logged; the visibility from the previous reply stays.
                    e.printStackTrace();
                }
            }
        };
        OkHttpClientManager.postAsyn("https://www.volunteer-app.example:4443/app/admin/wish/checkPosition2.do", collegeRecommendCallback, param);//智能推荐请求
    }

    private void getPositionMsg() {
        // Without login no request is made, and the target-college button leads to the login page
        // instead.
        if (!UserUtil.isLogin(getActivity())) {
            targetCollegeLocation.setOnClickListener(v -> {
                IntentUtils.toLoginPage(getActivity());
            });
            return;
        }
        Map<String, String> param = new HashMap<>();
        // The score type code is sent as the string form of Constants.TEST_LOCATION.
        param.put("scoreTpCd", Constants.TEST_LOCATION.toString());

        OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>> callback = new OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<DoPositionRst> response) {
                try {
                    DoPositionRst doPositionRst = response.getObject();
                    // A reply carrying a score opens the target-location page with true, anything
                    // else with false; on error or exception no listener is set here, so any
                    // earlier one stays.
                    if (doPositionRst != null && doPositionRst.getScore() != null) {
                        targetCollegeLocation.setOnClickListener(v -> {
                            IntentUtils.toTargetLocation(true, (FragmentActivity) getActivity());
                        });
                    } else {
                        targetCollegeLocation.setOnClickListener(v -> {
                            IntentUtils.toTargetLocation(false, (FragmentActivity) getActivity());
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        OkHttpClientManager.postAsyn("https://www.volunteer-app.example:4443/app/admin/wish/doPosition.do", callback, param);
    }

    /**
     * Called on every initBtn; each setOnClickListener replaces the previous handler, so repeated
     * calls don't stack. The major, college-all and to_location1 views are looked up from the root
     * view each time.
     */
    private void setListener() {
        LinearLayout majorAll = view.findViewById(R.id.major_all);
        LinearLayout collegeAll = view.findViewById(R.id.college_all);
        TextView toLocation = view.findViewById(R.id.to_location1);

        // The integer argument picks the destination: 1 for the college row and 2 for the test
        // row, and likewise 1 for one-key and 2 for dream list below.
        collegeLocation.setOnClickListener(v -> {
            IntentUtils.toLocation(1, (FragmentActivity) getActivity());
        });
        testLocation.setOnClickListener(v -> {
            IntentUtils.toLocation(2, (FragmentActivity) getActivity());
        });
        oneKey.setOnClickListener(v -> {
            IntentUtils.toDreamListOrOneKey(1, (FragmentActivity) getActivity());
        });
        majorAll.setOnClickListener(v -> {
            IntentUtils.toMajor(1, getActivity());
        });
        collegeAll.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CollegeActivity.class);
            startActivity(intent);
        });
        dreamList.setOnClickListener(v -> {
            IntentUtils.toDreamListOrOneKey(2, (FragmentActivity) getActivity());
        });
        toLocation.setOnClickListener(v -> {
            IntentUtils.toLocation((FragmentActivity) getActivity());
        });
    }
}
