/*
 * Shows the logged-in user's followed majors in three groups, or an empty state with links to a
 * test and to subject selection. Each onResume calls checkCare, which asks the server for a test
 * count. A count above zero switches to the list layout and loads the groups through getCareMajor.
 * Delete, like and unlike each post to the server and, on success, call getCareMajor again. That
 * call refills expandList in place, so the single adapter is reused. The liked count from the
 * server caps liking at six.
 */
package com.evvinix.fragment.major;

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

import bean.adapter.major.CareMajorAdapter;
import bean.major.CareMajor;
import bean.major.CareMajorExpand;
import bean.major.CareMajorMore;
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

public class MajorMyFragment extends Fragment {

    private View view;
    /**
     * tipView and buttonLayout are toggled together with mainContent's bottom padding by
     * toNoMajorView and toHasMajorView.
     */
    private LinearLayout tipView, buttonLayout, mainContent;
    private LinearLayout testMajorView, subjectMajorView;

    private TextView noMajor;
    private ExpandableListView listView;
    /**
     * Set in onAttach; every network callback, toast and navigation call in this class reads it.
     */
    private Context context;
    /**
     * Holds three groups after each successful load. The adapter is built over this instance, so
     * the list is cleared and refilled rather than replaced.
     */
    private List<CareMajorExpand> expandList = new ArrayList<>();
    /**
     * Null until the first successful getCareMajor; after that it is only notified.
     */
    private CareMajorAdapter adapter;
    private TextView careNumberView, wantNumberView;
    /**
     * The server's count of liked majors. It is shown as likeNum/6 and checked before a like
     * request is sent.
     */
    private int likeNum = 0;

    public MajorMyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_major_my, container, false);
        testMajorView = view.findViewById(R.id.test_major);
        subjectMajorView = view.findViewById(R.id.subject_major);
        noMajor = view.findViewById(R.id.no_major);
        tipView = view.findViewById(R.id.tip);
        buttonLayout = view.findViewById(R.id.button_layout);
        mainContent = view.findViewById(R.id.main_content);
        careNumberView = view.findViewById(R.id.care_number);
        wantNumberView = view.findViewById(R.id.want_number);
        listView = view.findViewById(R.id.list_view);
        setListener();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.context = context;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from a test, subject selection or a detail page
        // reloads the layout and the groups.
        checkCare();
        super.onResume();
    }

    private void setListener() {
        LinearLayout toTestMajor = view.findViewById(R.id.to_test_major);
        LinearLayout toSubjectMajor = view.findViewById(R.id.to_subject_major);
        toTestMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toUrl("https://www.app-server.example:4443/app/pages/question/testPaper.html",context);
            }
        });
        toSubjectMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is cast to FragmentActivity, so this screen must sit in one.
                IntentUtils.toSelectSubject(1,(FragmentActivity) getActivity());
            }
        });

        TextView toAllMajor = view.findViewById(R.id.button);
        toAllMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.toRecommendCourse(1, context);
            }
        });
    }

    /**
     * Chooses between the two layouts. Only a logged-in user triggers a request; a logged-out user
     * goes straight to the empty state.
     */
    private void checkCare() {
        if (UserUtil.isLogin(context)) {
            OkHttpClientManager.getAsyn("https://www.app-server.example:4443/app/major/checkTestCare.do",
                    new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, Integer>>>() {
                        // Network errors are ignored, so whichever layout was showing stays.
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(ResponseMessage<Map<String, Integer>> response) {
                            // Any exception while reading the response is printed, and the layout
                            // is left as it was.
                            try {
                                // A false status changes nothing on screen.
                                if (response.getStatus()) {
                                    // A testCount above zero counts as having majors. For example,
                                    // 1 shows the list and loads it, while 0 shows the empty
                                    // state.
                                    if (response.getObject().get("testCount") > 0) {
                                        toHasMajorView();
                                        getCareMajor();
                                    } else {
                                        toNoMajorView();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            toNoMajorView();
        }
    }

    /**
     * Loads the counters and the three groups, then binds or refreshes the list. Each successful
     * like, unlike or delete calls it again.
     */
    private void getCareMajor() {
        OkHttpClientManager.getAsyn("https://www.app-server.example:4443/app/major/getCareMajorMore.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage<CareMajorMore>>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ResponseMessage<CareMajorMore> response) {
                        try {
                            if (response.getStatus()){
                                CareMajorMore result = response.getObject();
                                // likeNum is only ever taken from the server, never changed
                                // locally, so the limit check uses the last loaded value.
                                likeNum = result.getMyLikeLimit();
                                wantNumberView.setText(likeNum + "/6");
                                // The care counter adds both follow kinds. For example, 3 from
                                // getMyCare and 5 from getAutoCare shows 8.
                                int careNum = result.getMyCare() + result.getAutoCare();
                                careNumberView.setText("" + careNum);
                                // The order of these three groups defines groupPosition in the
                                // handlers below: 0 is the my-like list, 1 the auto-care list, 2
                                // the my-care list.
                                expandList.clear();
                                expandList.add(new CareMajorExpand("我的意向专业", result.getMyLikeList()));
                                expandList.add(new CareMajorExpand("推荐关注专业", result.getAutoCareList()));
                                expandList.add(new CareMajorExpand("自主关注专业", result.getMyCareList()));
                                // The adapter and its listener are created once. Later loads only
                                // notify, because expandList is the same instance.
                                if (adapter == null){
                                    adapter = new CareMajorAdapter(expandList,context);
                                    adapter.setOnItemClickListener(new CareMajorAdapter.OnItemClickListener() {
                                        @Override
                                        public void onMsgClick(int groupPosition, int childPosition) {
                                            // groupPosition and childPosition index expandList
                                            // directly, matching the order set above.
                                            CareMajor major = expandList.get(groupPosition).getMajorList().get(childPosition);
                                            IntentUtils.toMajorDetail(major.getMajorId(),major.getMajorName(),context);
                                        }

                                        @Override
                                        public void onDeleteClick(int groupPosition, int childPosition) {
                                            CareMajor major = expandList.get(groupPosition).getMajorList().get(childPosition);
                                            // The major's own careType is sent with the delete
                                            // request.
                                            deleteCareMajor(major.getMajorId(),major.getCareType());
                                        }

                                        @Override
                                        public void onLikeClick(int groupPosition, int childPosition) {
                                            Integer momType = UserUtil.getMomType(context);
                                            // A momType of 2 is refused with a toast, and no
                                            // request is sent.
                                            if (momType == 2) {
                                                SysUtils.toastShort(context, "家长用户不可进行此操作");
                                            } else {
                                                CareMajor major = expandList.get(groupPosition).getMajorList().get(childPosition);
                                                // An isLike of 0 leads to a like request; any other
                                                // value leads to an unlike request.
                                                if (major.getIsLike() == 0) {
                                                    // At six or more liked majors, a dialog with only a
                                                    // back button appears instead of a request. For
                                                    // example, likeNum 6 blocks the like, while 5 sends
                                                    // it.
                                                    if (likeNum >= 6) {
                                                        new IosDialog((FragmentActivity) getActivity())
                                                                .setMessage("意向专业已满6个，请先撤销某个或某几个再进行选择！")
                                                                .setNegativeButton("返回", new SuperDialog.OnClickNegativeListener() {
                                                                    @Override
                                                                    public void onClick(View v) {

                                                                    }
                                                                }).show();
                                                    } else {
                                                        changeToLike(major.getMajorId());
                                                    }
                                                } else {
                                                    changeToDislike(major.getMajorId());
                                                }
                                            }
                                        }
                                    });
                                    listView.setAdapter(adapter);
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks for confirmation first; only the positive button posts careType and majorId.
     */
    private void deleteCareMajor(final Long majorId, final Integer careType) {
        new IosDialog((FragmentActivity) getActivity())
                .setMessage("确定要取消关注？")
                .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("careType", careType.toString());
                        params.put("majorId", majorId.toString());
                        OkHttpClientManager.postAsyn("https://www.app-server.example:4443/app/major/deleteCareMajor.do",
                                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        SysUtils.toastShort(context, "取消关注失败");
                                    }

                                    @Override
                                    public void onResponse(ResponseMessage response) {
                                        // A network error and a false status show the same failure
                                        // toast; only success reloads the groups.
                                        if (!response.getStatus()) {
                                            SysUtils.toastShort(context, "取消关注失败");
                                        } else {
                                            SysUtils.toastShort(context, "取消关注成功");
                                            getCareMajor();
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
     * Posts majorId to the like endpoint. A false status shows a toast, and network errors are
     * ignored. Success reloads the groups, so likeNum and each like flag come back updated.
     */
    private void changeToLike(final Long majorId) {
        Map<String, String> params = new HashMap<>();
        params.put("majorId", majorId.toString());
        OkHttpClientManager.postAsyn("https://www.app-server.example:4443/app/major/changeCareMajor.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ResponseMessage response) {
                        if (!response.getStatus()) {
                            SysUtils.toastShort(context, "操作失败");
                        } else {
                            getCareMajor();
                        }
                    }
                }, params);
    }

    /**
     * Same flow as changeToLike, against the unlike endpoint.
     */
    private void changeToDislike(final Long majorId) {
        Map<String, String> params = new HashMap<>();
        params.put("majorId", majorId.toString());
        OkHttpClientManager.postAsyn("https://www.app-server.example:4443/app/major/changeCareMajormyLike.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ResponseMessage response) {
                        if (!response.getStatus()) {
                            SysUtils.toastShort(context, "操作失败");
                        } else {
                            getCareMajor();
                        }
                    }
                }, params);
    }

    /**
     * The empty state hides the list, tip and button bar and shows both entry points. Padding
     * returns to zero because buttonLayout is hidden.
     */
    private void toNoMajorView() {
        listView.setVisibility(View.GONE);
        noMajor.setVisibility(View.VISIBLE);
        testMajorView.setVisibility(View.VISIBLE);
        subjectMajorView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        mainContent.setPadding(0, 0, 0, 0);
    }

    private void toHasMajorView() {
        listView.setVisibility(View.VISIBLE);
        noMajor.setVisibility(View.GONE);
        testMajorView.setVisibility(View.GONE);
        subjectMajorView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        // Reserves 71dp at the bottom while buttonLayout is visible; toNoMajorView resets it to
        // zero.
        int dp = SysUtils.dp2px(context, 71.0F);
        mainContent.setPadding(0, 0, 0, dp);
    }
}
