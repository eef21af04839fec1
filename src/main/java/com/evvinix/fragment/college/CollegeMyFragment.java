/*
 * Shows the colleges the signed-in user follows, or prompts them to set up a rank or score
 * location when that is missing. Each onResume runs checkCare, and its server reply decides
 * between the location prompts and the followed list. On success it triggers checkCare2, which
 * sets up the bottom button, and getCareCollegeList, which loads the colleges and groups them into
 * the expandable list. Removing a follow goes through a confirmation dialog and then reloads the
 * list. Every network result arrives in a callback that updates the views found in onCreateView,
 * so those fields must be set before any request is made.
 */
package com.evvinix.fragment.college;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.college.CareCollegeAdapter;
import bean.college.College;
import bean.college.CollegeExpand;
import bean.result.ResponseMessage;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IosDialog;

import utils.IntentUtils;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 我关注的学校Fragment
 */
public class CollegeMyFragment extends Fragment {

    private TextView button;
    private LinearLayout buttonLayout;
    private LinearLayout mainContent;
    private TextView noCollege;
    private LinearLayout rankLocationView;
    private LinearLayout scoreLocationView;
    /**
     * Backs the expandable list as four groups in a fixed order: all, higher, matching, lower. The
     * click handlers index into it by group and child position. Each load clears and refills it in
     * place rather than replacing it.
     */
    private List<CollegeExpand> collegeExpandList = new ArrayList<>();
    private View view;

    private ExpandableListView listView;
    private CareCollegeAdapter adapter;
    private TextView careNumberView;
    /**
     * Set by whichever onAttach overload the platform calls, and used for the login check, toasts,
     * dp conversion and navigation.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before setListener, which looks up the clickable rows through this view.
        view = inflater.inflate(R.layout.fragment_college_my, container, false);
        rankLocationView = view.findViewById(R.id.rank_location);
        scoreLocationView = view.findViewById(R.id.score_location);
        noCollege = view.findViewById(R.id.no_college);
        buttonLayout = view.findViewById(R.id.button_layout);
        mainContent = view.findViewById(R.id.main_content);
        button = view.findViewById(R.id.button);
        careNumberView = view.findViewById(R.id.care_number);
        listView = view.findViewById(R.id.list_view);
        setListener();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The framework calls the Context overload only from API 23 on, so on older platforms context
     * is set here instead.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23)  {
            this.context = activity;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from the location or detail screens queries the
        // follow state again and reloads the list.
        checkCare();
        super.onResume();
    }

    private void setListener() {
        LinearLayout rankDesc = view.findViewById(R.id.to_rank_location);
        LinearLayout scoreDesc = view.findViewById(R.id.to_score_location);
        rankDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 goes with the rank-location row and type 2 with the score-location row;
                // toLocationBtn uses the same numbering.
                IntentUtils.toLocation(1, (FragmentActivity)getActivity());
            }
        });
        scoreDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.toLocation(2, (FragmentActivity)getActivity());
            }
        });
    }

    /**
     * When the user is not signed in, no request is made: the empty message and both location
     * prompts are shown directly.
     */
    private void checkCare() {
        if (UserUtil.isLogin(context)) {
            Map<String, String> params = new HashMap<>();
            // typeId 1 asks the check endpoint whether followed colleges can be shown. checkCare2
            // asks the same endpoint with typeId 0 to choose the button.
            params.put("typeId", "1");
            OkHttpClientManager.postAsyn("https://www.college-app.example:4443/app/college/checkCare.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    SysUtils.toastShort(context, "操作失败，请稍后再试");
                }

                @Override
                public void onResponse(ResponseMessage response) {
                    try {
                        // A value of "1" or a true status counts as success. The two follow-up
                        // requests run independently and can finish in either order, while this
                        // branch shows the list and hides both prompts at once.
                        if ((response.getValue() != null && response.getValue().equals("1")) || response.getStatus()) {
                            checkCare2();
                            getCareCollegeList();
                            noCollege.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            rankLocationView.setVisibility(View.GONE);
                            scoreLocationView.setVisibility(View.GONE);
                        } else {
                            noCollege.setVisibility(View.VISIBLE);
                            // The message says which location is missing: "1" shows only the rank
                            // prompt, "2" only the score prompt, and any other message shows both.
                            // A null message throws here and is swallowed by the catch, which
                            // leaves only the empty text visible.
                            if (response.getMessage().equals("1")) {
                                rankLocationView.setVisibility(View.VISIBLE);
                            } else if (response.getMessage().equals("2")) {
                                scoreLocationView.setVisibility(View.VISIBLE);
                            } else {
                                rankLocationView.setVisibility(View.VISIBLE);
                                scoreLocationView.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, params);
        } else {
            noCollege.setVisibility(View.VISIBLE);
            rankLocationView.setVisibility(View.VISIBLE);
            scoreLocationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides what the bottom button offers, and is called only after checkCare succeeds.
     */
    private void checkCare2() {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", "0");
        OkHttpClientManager.postAsyn("https://www.college-app.example:4443/app/college/checkCare.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage response) {
                // A true status makes the button lead to recommended courses. Otherwise message
                // "1" or "3" leads to rank location and "2" to score location. Any other message
                // leaves the button's text and listener as they were.
                if (response.getStatus()) {
                    toRecommendBtn();
                } else {
                    String message = response.getMessage();
                    if (message.equals("1") || message.equals("3")) {
                        toLocationBtn(1);
                    }
                    if (message.equals("2")) {
                        toLocationBtn(2);
                    }
                }
                // The bar is shown in every branch, and mainContent gets 71dp of bottom padding to
                // leave room for it.
                buttonLayout.setVisibility(View.VISIBLE);
                int bottom = SysUtils.dp2px(context, 71);
                mainContent.setPadding(0, 0, 0, bottom);
            }
        }, params);
    }

    private void getCareCollegeList() {
        OkHttpClientManager.getAsyn("https://www.college-app.example:4443/app/college/getCareCollegeMore.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<College>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<List<College>> response) {
                try {
                    // Colleges are split by typeId: 0 means matching, 1 higher, 2 lower. For
                    // example, typeIds 0, 1, 1, 2, 5 give groups of 5, 2, 1 and 1, and the
                    // typeId-5 college appears only under all schools. A null object makes the
                    // loop throw; the catch below handles it, so the list and count keep their old
                    // contents.
                    List<College> careCollegeList = response.getObject();
                    List<College> matchList = new ArrayList<>();
                    List<College> higherList = new ArrayList<>();
                    List<College> lowerList = new ArrayList<>();
                    for (College college : careCollegeList) {
                        if (college.getTypeId() == 0) {
                            matchList.add(college);
                        } else if (college.getTypeId() == 1) {
                            higherList.add(college);
                        } else if (college.getTypeId() == 2) {
                            lowerList.add(college);
                        }
                    }
                    collegeExpandList.clear();
                    collegeExpandList.add(new CollegeExpand("所有学校", careCollegeList));
                    collegeExpandList.add(new CollegeExpand("高于定位学校", higherList));
                    collegeExpandList.add(new CollegeExpand("匹配定位学校", matchList));
                    collegeExpandList.add(new CollegeExpand("低于定位学校", lowerList));
                    // The adapter and its listener are created only once. Later loads refill
                    // collegeExpandList and then call notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new CareCollegeAdapter(collegeExpandList, context);
                        adapter.setOnItemClickListener(new CareCollegeAdapter.OnItemClickListener() {
                            @Override
                            public void onMsgClick(int groupPosition, int childPosition) {
                                // The lookup reads the current collegeExpandList, so a tap in
                                // group 0 and a tap in the matching typed group can reach the same
                                // college.
                                College college = collegeExpandList.get(groupPosition).getCollegeList().get(childPosition);
                                Long collegeId = college.getId();
                                IntentUtils.toCollegeDetail(collegeId, context);
                            }

                            @Override
                            public void onDeleteClick(int groupPosition, int childPosition) {
                                College college = collegeExpandList.get(groupPosition).getCollegeList().get(childPosition);
                                // Removal is keyed by the follow record's id, not by the college
                                // id used for the detail screen.
                                deleteCare(college.getCareId());
                            }
                        });
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Counts every followed college, including those whose typeId fits no typed
                    // group.
                    careNumberView.setText(careCollegeList.size() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Nothing is sent until the user confirms; the negative listener does nothing itself.
     */
    private void deleteCare(final Long careId) {
        new IosDialog((FragmentActivity) getActivity())
                .setMessage("确定取消关注？")
                .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("careId", careId + "");
                        OkHttpClientManager.postAsyn("https://www.college-app.example:4443/app/college/removeCareCollege.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(ResponseMessage response) {
                                if (response.getStatus()) {
                                    SysUtils.toastShort(context, "取消关注成功");
                                    // Only the list and the count are reloaded. checkCare and
                                    // checkCare2 are not run again, so the button and prompts keep
                                    // their current state.
                                    getCareCollegeList();

                                } else {
                                    SysUtils.toastShort(context, "操作失败，请稍后再试");
                                }
                            }
                        }, params);
                    }
                }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Each call replaces the button's single click listener, so the last checkCare2 reply to
     * arrive decides the action.
     */
    private void toRecommendBtn() {
        button.setText("去听推荐课程");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.toRecommendCourse(2, context);
            }
        });
    }

    /**
     * type is final so the listener can capture it; 1 opens rank location and 2 score location, as
     * in setListener.
     */
    private void toLocationBtn(final int type) {
        button.setText("马上去定位");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.toLocation(type, (FragmentActivity)getActivity());
            }
        });
    }
}
