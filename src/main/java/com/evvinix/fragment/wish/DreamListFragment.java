/*
 * Loads the user's saved wish plans from the server, splits them into one-key and free groups, and
 * shows each group in its own collapsible section. Tapping a plan first stores its configInfoId
 * and dreamUsId in shared fields, then requests a detail view chosen by the plan's vol type. The
 * detail response fills a header with score, region and major lines and a college list; for some
 * types a second request loads the rainbow ranking chart. Deleting a plan asks for confirmation,
 * posts the removal and reloads the whole list. The back buttons and footers switch between the
 * plan list pane, the expandable detail list and the zj scroll pane.
 */
package com.evvinix.fragment.wish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.wish.CollegeSelectAdapter;
import bean.adapter.wish.CollegeSelectZjAdapter;
import bean.adapter.wish.WishDreamListAdapter;
import bean.result.ResponseMessage;
import bean.wish.CollegeGroup;
import bean.wish.CollegeSelect;
import bean.wish.Rain;
import bean.wish.RainbowResult;
import bean.wish.ShowSendCollegeDetailRainRst;
import bean.wish.ShowSendCollegeDetailRst;
import bean.wish.UserWishConfigInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.mylhyl.superdialog.SuperDialog;
import com.evvinix.FreeWishActivity;
import com.evvinix.OneKeyWishActivity;
import com.evvinix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IconTextView;
import myview.IosDialog;
import myview.RainbowView;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

/**
 * Builds its whole view in onCreateView; every later change comes from network callbacks or click
 * listeners acting on the fields below.
 */
public class DreamListFragment extends Fragment {

    /**
     * Root of the inflated layout, kept so callbacks and listeners can find sections such as
     * one_key_layout and free_layout by id.
     */
    private View view;
    /**
     * Assigned in onAttach, which runs before onCreateView, so the HUD, the adapters and the dp
     * conversions always get a non-null context.
     */
    private Context context;
    private ListView oneKeyListView;
    private ListView freeListView;
    private ExpandableListView moreListView;
    private ListView moreListViewZj;
    private TextView toOneKey;
    private LinearLayout noResult;
    private TextView goBack;
    /**
     * Rainbow chart inside listViewHead; the rain requests fill it and the detail views show or
     * hide it.
     */
    private RainbowView rainbowViewMore;
    /**
     * scoreMsg, admReg, majorMsg and wishTip point into whichever header bindHead was last given,
     * so each detail callback must call bindHead before writing to them.
     */
    private TextView scoreMsg;
    private TextView admReg;
    private TextView majorMsg;
    /**
     * Pane holding both plan sections; hidden while any detail view is open and shown again by
     * either back button.
     */
    private ScrollView dreamListLayout;
    private View listViewHead;
    private View listViewHeadZj;
    private TextView wishTip;
    /**
     * Footer shared by the go-back button and the to-one-key prompt; showGoBack, hideGoBack,
     * showToOneKey and hideToOneKey all toggle it.
     */
    private RelativeLayout footView;
    /**
     * Second footer, holding the edit button; only showGoBack2 shows it, for free plans.
     */
    private LinearLayout footView2;
    /**
     * Pane wrapping moreListViewZj, used only by the vol type 6 detail view.
     */
    private ScrollView zjLayout;
    /**
     * 一键志愿的列表
     */
    private List<UserWishConfigInfo> oneKeyList = new ArrayList<>();
    /**
     * 自由志愿的列表
     */
    private List<UserWishConfigInfo> freeList = new ArrayList<>();
    private KProgressHUD loadingView;
    /**
     * The "type" argument; empty or "3" means the host is OneKeyWishActivity, and both delete and
     * to-one-key cast getActivity() on that basis.
     */
    private String pageType;
    /**
     * configInfoId and dreamUsId are written by DreamListClickListener.onClick just before a
     * detail request; the request methods and showRain read them from these fields.
     */
    private String configInfoId;
    private String dreamUsId;
    private String expConfigId;
    /**
     * Expanded flags for the two sections, flipped by their header clicks; one-key starts expanded
     * and free starts collapsed.
     */
    private boolean isOneKeyExpand = true;
    private boolean isFreeWishExpand = false;
    /**
     * Both adapters are created on their first detail response and reused afterwards. They share
     * collegeSelectList, so clearing it empties whatever either adapter shows.
     */
    private CollegeSelectAdapter collegeSelectAdapter;
    private CollegeSelectZjAdapter collegeSelectZjAdapter;
    private List<CollegeSelect> collegeSelectList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment attaches nothing to the container itself, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_wish_dream, container, false);
        footView = (RelativeLayout) view.findViewById(R.id.foot);
        footView2 = (LinearLayout) view.findViewById(R.id.foot2);
        RainbowView rainbowView = (RainbowView) view.findViewById(R.id.rainbow);
        // Initializes the top-level chart in the plan list pane; this instance is separate from
        // rainbowViewMore in the detail header.
        rainbowView.init(0, false, (FragmentActivity) getActivity(), false);
        oneKeyListView = (ListView) view.findViewById(R.id.one_key_list);
        freeListView = (ListView) view.findViewById(R.id.free_list);
        moreListView = (ExpandableListView) view.findViewById(R.id.more_list);
        moreListViewZj = (ListView) view.findViewById(R.id.more_list_zj);
        zjLayout = (ScrollView) view.findViewById(R.id.zj_layout);
        toOneKey = (TextView) view.findViewById(R.id.to_one_key_wish);
        goBack = (TextView) view.findViewById(R.id.go_back);
        noResult = (LinearLayout) view.findViewById(R.id.no_result);
        dreamListLayout = (ScrollView) view.findViewById(R.id.dream_list_layout);
        // Each detail list has its own header view; bindHead points the score, region, major and
        // tip fields at the header of the list being shown.
        listViewHead = inflater.inflate(R.layout.item_wish_dream_list_head, null);
        bindHead(listViewHead);
        // The chart is taken from listViewHead, not from the root view, so it scrolls with the
        // expandable detail list.
        rainbowViewMore = (RainbowView) listViewHead.findViewById(R.id.rainbow);
        rainbowViewMore.hideLocationTip(true);
        // A second header is needed because a View can be a header of only one list. The zj header
        // hides its chart, because the zj detail view draws none.
        listViewHeadZj = inflater.inflate(R.layout.item_wish_dream_list_head, null);
        listViewHeadZj.findViewById(R.id.rainbow).setVisibility(View.GONE);
        // Headers are added here, before any adapter is set (adapters are only set in later
        // callbacks), which is the order ListView has long required for addHeaderView.
        moreListViewZj.addHeaderView(listViewHeadZj);
        moreListView.addHeaderView(listViewHead);
        // One HUD instance is reused by all three detail requests. Each shows it before posting
        // and dismisses it in both onResponse and onError.
        loadingView = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍候...")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        // Puts the group expand indicator near the right edge: its bounds run from 30 dp to 5 dp
        // in from the screen width, each converted with SysUtils.dp2px.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        moreListView.setIndicatorBounds(screenWidth - SysUtils.dp2px(getActivity(), 30), screenWidth - SysUtils.dp2px(getActivity(), 5));
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getString("type");
        }
        // The list request is asynchronous, so setListener below runs before the response arrives;
        // the listeners only act on user taps.
        getDreamList();
        setListener();
        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            context = activity;
        }
    }

    /**
     * Fetches every saved plan and rebuilds both sections. It runs at start-up and again after
     * each successful delete, so it must reset state left by a previous load.
     */
    private void getDreamList() {
        OkHttpClientManager.getAsyn("https://wish.example:4443/app/admin/wish/getDreamList.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<UserWishConfigInfo>>>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // A failed request is only logged; the panes keep whatever they showed before.
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<List<UserWishConfigInfo>> response) {
                try {
                    // Hides the go-back controls and clears the detail list's bottom padding that
                    // an earlier detail view may have set.
                    hideGoBack();
                    // A null response, a null list or an empty list all take the no-result branch
                    // below.
                    if (response != null && response.getObject() != null && response.getObject().size() > 0) {
                        noResult.setVisibility(View.GONE);
                        dreamListLayout.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.one_key_layout).setVisibility(View.VISIBLE);
                        // Fills oneKeyList and freeList before the adapters are built from them.
                        dataSplit(response.getObject());
                        WishDreamListAdapter adapter = new WishDreamListAdapter(oneKeyList, context);
                        // Type 3 makes the listener index into oneKeyList, the same list this
                        // adapter shows, so a tapped position matches the row.
                        adapter.setOnItemClickListener(new DreamListClickListener(3));
                        oneKeyListView.setAdapter(adapter);
                        ListViewUtil.setListViewBasedOnChildren(oneKeyListView);
                        // The free section appears only when at least one plan has vol type 4;
                        // otherwise it stays hidden.
                        if (freeList == null || freeList.size() == 0) {
                            view.findViewById(R.id.free_layout).setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.free_layout).setVisibility(View.VISIBLE);
                            WishDreamListAdapter adapter2 = new WishDreamListAdapter(freeList, context);
                            // Type 4 binds the listener to freeList, matching adapter2's data.
                            adapter2.setOnItemClickListener(new DreamListClickListener(4));
                            freeListView.setAdapter(adapter2);
                            ListViewUtil.setListViewBasedOnChildren(freeListView);
                        }
                        hideToOneKey();
                    } else {
                        noResult.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.free_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.one_key_layout).setVisibility(View.GONE);
                        showToOneKey();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns a row tap or delete into actions on the list the row came from, using the position
     * reported by WishDreamListAdapter.
     */
    class DreamListClickListener implements WishDreamListAdapter.OnItemClickListener {
        private List<UserWishConfigInfo> infoList;

        /**
         * Types 3, 5 and 6 select oneKeyList and any other value selects freeList; for example 4
         * gives freeList. The list object is stored, not copied, so later reloads that refill it
         * are seen here.
         */
        public DreamListClickListener(int wishType) {
            if (wishType != 3 && wishType != 5 && wishType != 6) {
                infoList = freeList;
            } else {
                infoList = oneKeyList;
            }
        }

        @Override
        public void onClick(int position) {
            try {
                UserWishConfigInfo info = infoList.get(position);
                // If either id is null, toString throws here; the catch logs it and no request is
                // sent.
                configInfoId = info.getConfigInfoId().toString();
                dreamUsId = info.getDreamUsId().toString();
                if (info.getVolType() != null) {
                    if (info.getVolType() == 5) {
                        showNewSendCollegeDetail();
                    } else if (info.getVolType() == 6) {
                        showZjSendCollegeDetail();
                    } else if (info.getVolType() == 3) {
                        showSendCollegeDetail(3);
                    } else {
                        showSendCollegeDetail(info.getVolType());
                    }
                } else {
                    showSendCollegeDetail(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDelete(final int position) {
            new IosDialog((FragmentActivity) getActivity()).setMessage("确定要删除该志愿方案吗？").setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                @Override
                public void onClick(View view) {
                    doDelete(infoList.get(position), infoList.get(position).getVolType());
                }
            }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        }
    }

    /**
     * Posts the removal of one saved plan. On success it records the plan with the host activity
     * when needed and reloads the list.
     */
    private void doDelete(final UserWishConfigInfo info, Integer volType) {
        Map<String, String> params = new HashMap<>();
        params.put("dreamUsId", info.getDreamUsId() + "");
        // volType is sent only when present; a plan with no type is removed by dreamUsId alone.
        if (volType != null) {
            params.put("volType", volType.toString());
        }
        OkHttpClientManager.postAsyn("https://wish.example:4443/app/admin/wish/removeDreamList.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage response) {
                // A false status shows a short failure toast and leaves the list unchanged.
                if (!response.getStatus()) {
                    SysUtils.toastShort(context, "操作失败");
                } else {
                    // When hosted in OneKeyWishActivity, the deleted plan is added to that
                    // activity's deleteList before the reload.
                    if (StringUtil.isEmpty(pageType) || pageType.equals("3")) {
                        OneKeyWishActivity activity = (OneKeyWishActivity) getActivity();
                        activity.deleteList.add(info);
                    }
                    getDreamList();
                }
            }
        }, params);
    }

    /**
     * Requests the detail of a vol type 5 plan. Unset ids are left out of the request, and
     * collegeIndex is always -1.
     */
    private void showNewSendCollegeDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("configInfo.collegeIndex", "-1");
        params.put("configInfo.volType", "5");
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        if (!StringUtil.isEmpty(expConfigId)) {
            params.put("configInfo.expConfigId", expConfigId);
        }
        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        loadingView.show();
        OkHttpClientManager.postAsyn("https://wish.example:4443/app/admin/wish/showNewSendCollegeDetail.do", new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRst>>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                loadingView.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<ShowSendCollegeDetailRst> response) {
                try {
                    loadingView.dismiss();
                    // Points the header fields back at listViewHead, since an earlier zj view may
                    // have left them on listViewHeadZj.
                    bindHead(listViewHead);
                    // Clears text from the previous plan so a response missing some fields never
                    // shows stale values.
                    clearMsgViews();
                    dreamListLayout.setVisibility(View.GONE);
                    zjLayout.setVisibility(View.GONE);
                    moreListView.setVisibility(View.VISIBLE);
                    rainbowViewMore.setVisibility(View.VISIBLE);
                    ShowSendCollegeDetailRst data = response.getObject();
                    ((LinearLayout) admReg.getParent()).setVisibility(View.VISIBLE);
                    wishTip.setText("本志愿方案基于以下信息一键生成");
                    showGoBack();
                    // Emptied before the guard, so a response without config infos leaves an empty
                    // list rather than the previous plan's colleges.
                    collegeSelectList.clear();
                    if (data != null && data.getConfigInfos() != null && data.getConfigInfos().size() > 0) {
                        List<CollegeSelect> tempList = data.getUniversitys();
                        collegeSelectList.addAll(tempList);
                        scoreMsg.setText(data.getSubScore());
                        if (data.getConfigInfos().get(0).getAdmRegName() != null) {
                            admReg.setText(data.getConfigInfos().get(0).getAdmRegName());
                        }
                        // Builds three lines from the config levels: 4 goes to the very strong
                        // line, 3 to the fairly strong line and 1 to the avoid line, and other
                        // levels are ignored. Names are joined with no separator; for example
                        // levels 4 Law, 4 Art, 1 Math give "很强 - LawArt", an empty "较强 - " line
                        // and "回避 - Math".
                        String majorMsgStr = "很强 - ";
                        String majorMsgStr2 = "较强 - ";
                        String majorMsgStr3 = "回避 - ";
                        for (UserWishConfigInfo config : data.getConfigInfos()) {
                            if (config.getLevel() == 4) {
                                majorMsgStr += config.getLikeBigTypeName();
                            } else if (config.getLevel() == 3) {
                                majorMsgStr2 += config.getLikeBigTypeName();
                            } else if (config.getLevel() == 1) {
                                majorMsgStr3 += config.getLikeBigTypeName();
                            }
                        }
                        majorMsgStr = majorMsgStr + "\n" + majorMsgStr2 + "\n" + majorMsgStr3;
                        majorMsg.setText(majorMsgStr);
                        // A missing rain index becomes an empty string, which showNewRain leaves
                        // out of its request.
                        String rainId;
                        if (data.getRainCollegeIndex() == null) {
                            rainId = "";
                        } else {
                            rainId = data.getRainCollegeIndex().toString();
                        }
                        showNewRain(rainId);
                    }
                    // The adapter is created once and bound to the shared list; later calls only
                    // notify it, since the list object never changes.
                    if (collegeSelectAdapter == null) {
                        collegeSelectAdapter = new CollegeSelectAdapter(collegeSelectList, context);
                        moreListView.setAdapter(collegeSelectAdapter);
                    } else {
                        collegeSelectAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Requests the detail of a vol type 6 plan. Unlike the other detail views it fills the zj
     * pane, uses the second header and loads no chart.
     */
    private void showZjSendCollegeDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("configInfo.collegeIndex", "-1");
        params.put("configInfo.volType", "6");
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        if (!StringUtil.isEmpty(expConfigId)) {
            params.put("configInfo.expConfigId", expConfigId);
        }
        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        loadingView.show();
        OkHttpClientManager.postAsyn("https://wish.example:4443/app/admin/wish/showZjSendCollegeDetail.do", new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRst>>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                e.printStackTrace();
                loadingView.dismiss();
            }

            @Override
            public void onResponse(ResponseMessage<ShowSendCollegeDetailRst> response) {
                try {
                    loadingView.dismiss();
                    // Points the header fields at the zj header, whose chart was hidden in
                    // onCreateView.
                    bindHead(listViewHeadZj);
                    clearMsgViews();
                    dreamListLayout.setVisibility(View.GONE);
                    moreListView.setVisibility(View.GONE);
                    zjLayout.setVisibility(View.VISIBLE);
                    rainbowViewMore.setVisibility(View.GONE);
                    ShowSendCollegeDetailRst data = response.getObject();
                    ((LinearLayout) admReg.getParent()).setVisibility(View.VISIBLE);
                    showGoBack();
                    collegeSelectList.clear();
                    wishTip.setText("本志愿方案基于以下信息一键生成");
                    if (data != null && data.getConfigInfos() != null && data.getConfigInfos().size() > 0) {
                        List<CollegeSelect> tempList = data.getUniversitys();
                        collegeSelectList.addAll(tempList);
                        // Inserts a row of column titles at index 0, so the zj adapter's first row
                        // labels the college, major code and major name columns.
                        CollegeSelect collegeSelectTitle = new CollegeSelect();
                        collegeSelectTitle.setCollege("高校名称");
                        collegeSelectTitle.setGovCode1("专业代码");
                        collegeSelectTitle.setMajor1Name("专业名称");
                        collegeSelectList.add(0, collegeSelectTitle);
                        scoreMsg.setText(data.getSubScore());
                        if (data.getConfigInfos().get(0).getAdmRegName() != null) {
                            admReg.setText(data.getConfigInfos().get(0).getAdmRegName());
                        }
                        String majorMsgStr = "很强 - ";
                        String majorMsgStr2 = "较强 - ";
                        String majorMsgStr3 = "回避 - ";
                        for (UserWishConfigInfo config : data.getConfigInfos()) {
                            if (config.getLevel() == 4) {
                                majorMsgStr += config.getLikeBigTypeName();
                            } else if (config.getLevel() == 3) {
                                majorMsgStr2 += config.getLikeBigTypeName();
                            } else if (config.getLevel() == 1) {
                                majorMsgStr3 += config.getLikeBigTypeName();
                            }
                        }
                        majorMsgStr = majorMsgStr + "\n" + majorMsgStr2 + "\n" + majorMsgStr3;
                        majorMsg.setText(majorMsgStr);
                    }
                    if (collegeSelectZjAdapter == null) {
                        collegeSelectZjAdapter = new CollegeSelectZjAdapter(collegeSelectList, context);
                        moreListViewZj.setAdapter(collegeSelectZjAdapter);
                    } else {
                        collegeSelectZjAdapter.notifyDataSetChanged();
                    }
                    // Called after every refresh, because the row count changes with each plan.
                    ListViewUtil.setListViewBasedOnChildren(moreListViewZj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Requests the detail of a type 3 or free plan. The type selects both the header tip and which
     * footer appears.
     */
    private void showSendCollegeDetail(final Integer type) {
        Map<String, String> params = new HashMap<>();
        params.put("configInfo.collegeIndex", "-1");
        params.put("configInfo.volType", type + "");
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        if (!StringUtil.isEmpty(expConfigId)) {
            params.put("configInfo.expConfigId", expConfigId);
        }
        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        loadingView.show();
        OkHttpClientManager.postAsyn("https://wish.example:4443/app/admin/wish/showSendCollegeDetail.do", new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRst>>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                e.printStackTrace();
                loadingView.dismiss();
            }

            @Override
            public void onResponse(ResponseMessage<ShowSendCollegeDetailRst> response) {
                try {
                    loadingView.dismiss();
                    bindHead(listViewHead);
                    clearMsgViews();
                    dreamListLayout.setVisibility(View.GONE);
                    zjLayout.setVisibility(View.GONE);
                    moreListView.setVisibility(View.VISIBLE);
                    rainbowViewMore.setVisibility(View.VISIBLE);
                    ShowSendCollegeDetailRst data = response.getObject();
                    String wishTipStr;
                    // Types 3, 5 and 6 get the one-key tip and the region row. Any other type,
                    // such as 4, gets the free tip, no region row and the edit footer.
                    if (type == 3 || type == 6 || type == 5) {
                        wishTipStr = "本志愿方案基于以下信息一键生成";
                        wishTip.setText(wishTipStr);
                        ((LinearLayout) admReg.getParent()).setVisibility(View.VISIBLE);
                        showGoBack();
                    } else {
                        wishTipStr = "本志愿方案基于以下信息由您自由填报";
                        wishTip.setText(wishTipStr);
                        ((LinearLayout) admReg.getParent()).setVisibility(View.GONE);
                        // Parses the stored ids as longs for the edit button; a non-numeric id
                        // throws here and the catch skips the rest of the update.
                        showGoBack2(Long.parseLong(configInfoId), Long.parseLong(dreamUsId));
                    }
                    collegeSelectList.clear();
                    // This guard checks the college list, not the config infos as the other two
                    // detail views do, and takes region and major from the single getConfigInfo.
                    if (data != null && data.getUniversitys() != null && data.getUniversitys().size() > 0) {
                        List<CollegeSelect> tempList = data.getUniversitys();
                        collegeSelectList.addAll(tempList);
                        scoreMsg.setText(data.getSubScore());
                        admReg.setText(data.getConfigInfo().getAdmRegName());
                        majorMsg.setText(data.getConfigInfo().getLikeBigTypeName());
                        String rainId;
                        if (data.getRainCollegeIndex() == null) {
                            rainId = "";
                        } else {
                            rainId = data.getRainCollegeIndex().toString();
                        }
                        // Null VIP or yfb state counts as 0. The chart loads for type 3, for any
                        // non-zero VIP value or for yfb state 1; for example type 4 with VIP null
                        // and yfb state 1 still loads it. Otherwise the chart container is hidden.
                        int isVip = (data.getIsVip() == null ? 0 : data.getIsVip());
                        int yfbState = (data.getYfbState() == null ? 0 : data.getYfbState());
                        if (type == 3 || isVip != 0 || yfbState == 1) {
                            showRain(rainId, type);
                        } else {
                            RelativeLayout rainContainer = (RelativeLayout) rainbowViewMore.findViewById(R.id.rainbow_container);
                            if (rainContainer != null) {
                                rainContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (collegeSelectAdapter == null) {
                        collegeSelectAdapter = new CollegeSelectAdapter(collegeSelectList, context);
                        moreListView.setAdapter(collegeSelectAdapter);
                    } else {
                        collegeSelectAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Loads ranking data for the detail chart. Vol type 3 or null sends the stored expConfigId as
     * expConfigId; any other type sends configInfoId in that parameter instead.
     */
    private void showRain(String rainId, Integer volType) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        if (volType == null || volType == 3) {
            if (!StringUtil.isEmpty(expConfigId)) {
                params.put("configInfo.expConfigId", expConfigId);
            }
        } else {
            if (!StringUtil.isEmpty(configInfoId)) {
                params.put("configInfo.expConfigId", configInfoId);
            }
        }

        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        if (!StringUtil.isEmpty(rainId)) {
            params.put("configInfo.rainCollegeIndex", rainId);
        }
        if (volType != null) {
            params.put("configInfo.volType", volType.toString());
        }
        // Fixed paging and page parameters ask for the first page of the chart data.
        params.put("configInfo.collegeVPageNo", "0");
        params.put("configInfo.sendCollegeType", "0");
        params.put("configInfo.collegeIndex", "-1");
        params.put("configInfo.rainPage", "0");
        params.put("configInfo.pageNo", "0");
        params.put("configInfo.pageType", "1");
        OkHttpClientManager.postAsyn("https://wish.example:4443/app/admin/wish/showSendCollegeDetailRain.do", new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRainRst>>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                e.printStackTrace();
                // On failure the chart is still initialized, with an empty result, so it does not
                // keep the previous plan's data.
                rainbowViewMore.init(new RainbowResult(), false, (FragmentActivity) getActivity(), false);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onResponse(ResponseMessage<ShowSendCollegeDetailRainRst> response) {
                // Copies each Rain's name and people rank into a CollegeGroup. When the rain list
                // is null, no groups are set and only the province rank is passed to the chart.
                ShowSendCollegeDetailRainRst data = response.getObject();
                RainbowResult result = new RainbowResult();
                result.setProvinceRank(data.getPositionRank());
                List<CollegeGroup> collegeGroups = new ArrayList<>();
                if (data.getRain() != null) {
                    for (Rain rain : data.getRain()) {
                        CollegeGroup collegeGroup = new CollegeGroup();
                        collegeGroup.setCollegeVName(rain.getCollegeVName());
                        collegeGroup.setPeopleRank(rain.getPeopleRank());
                        collegeGroups.add(collegeGroup);
                    }
                    result.setCollegeGroups(collegeGroups);
                }
                rainbowViewMore.init(result, false, (FragmentActivity) getActivity(), false);
            }
        }, params);
    }

    /**
     * Same chart loading as showRain, but for vol type 5 plans: volType is fixed at 5, no
     * expConfigId is sent and a different endpoint is posted to.
     */
    private void showNewRain(String rainId) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        if (!StringUtil.isEmpty(rainId)) {
            params.put("configInfo.rainCollegeIndex", rainId);
        }
        params.put("configInfo.volType", "5");
        params.put("configInfo.collegeVPageNo", "0");
        params.put("configInfo.sendCollegeType", "0");
        params.put("configInfo.collegeIndex", "-1");
        params.put("configInfo.rainPage", "0");
        params.put("configInfo.pageNo", "0");
        params.put("configInfo.pageType", "1");
        OkHttpClientManager.postAsyn("https://wish.example:4443/app/admin/wish/showNewSendCollegeDetailRain.do", new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRainRst>>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                e.printStackTrace();
                rainbowViewMore.init(new RainbowResult(), false, (FragmentActivity) getActivity(), false);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onResponse(ResponseMessage<ShowSendCollegeDetailRainRst> response) {
                ShowSendCollegeDetailRainRst data = response.getObject();
                RainbowResult result = new RainbowResult();
                result.setProvinceRank(data.getPositionRank());
                List<CollegeGroup> collegeGroups = new ArrayList<>();
                if (data.getRain() != null) {
                    for (Rain rain : data.getRain()) {
                        CollegeGroup collegeGroup = new CollegeGroup();
                        collegeGroup.setCollegeVName(rain.getCollegeVName());
                        collegeGroup.setPeopleRank(rain.getPeopleRank());
                        collegeGroups.add(collegeGroup);
                    }
                    result.setCollegeGroups(collegeGroups);
                }
                rainbowViewMore.init(result, false, (FragmentActivity) getActivity(), false);
            }
        }, params);
    }

    /**
     * Wires the back buttons, the to-one-key prompt and the two section headers. It needs view and
     * the list fields already bound by onCreateView.
     */
    private void setListener() {
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the plan list and scrolls both detail panes to the top, so the next
                // plan opened starts at its first row.
                dreamListLayout.setVisibility(View.VISIBLE);
                moreListView.setVisibility(View.GONE);
                moreListView.smoothScrollToPosition(0);
                zjLayout.setVisibility(View.GONE);
                zjLayout.fullScroll(View.FOCUS_UP);
                hideGoBack();
            }
        });
        toOneKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In OneKeyWishActivity the prompt clicks that activity's static wishBtn. Any
                // other host goes through IntentUtils.toDreamListOrOneKey with 1.
                if (StringUtil.isEmpty(pageType) || pageType.equals("3")) {
                    OneKeyWishActivity activity = (OneKeyWishActivity) getActivity();
                    OneKeyWishActivity.wishBtn.callOnClick();
                } else {
                    IntentUtils.toDreamListOrOneKey(1, (FragmentActivity) getActivity());
                }
            }
        });
        view.findViewById(R.id.go_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free-plan back button restores the list pane like goBack but does not reset
                // the detail scroll positions.
                dreamListLayout.setVisibility(View.VISIBLE);
                moreListView.setVisibility(View.GONE);
                zjLayout.setVisibility(View.GONE);
                hideGoBack();
            }
        });
        RelativeLayout oneKeyHead = (RelativeLayout) view.findViewById(R.id.one_key_head);
        final IconTextView oneKeyHeadIcon = (IconTextView) view.findViewById(R.id.one_key_head_icon);
        final IconTextView freeHeadIcon = (IconTextView) view.findViewById(R.id.free_head_icon);
        // Toggles only the list's visibility and the arrow icon; the section header itself stays
        // visible.
        oneKeyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOneKeyExpand) {
                    oneKeyListView.setVisibility(View.GONE);
                    isOneKeyExpand = false;
                    oneKeyHeadIcon.setText(R.string.fa_angle_down);
                } else {
                    oneKeyListView.setVisibility(View.VISIBLE);
                    isOneKeyExpand = true;
                    oneKeyHeadIcon.setText(R.string.fa_angle_up);
                }
            }
        });
        RelativeLayout freeHead = (RelativeLayout) view.findViewById(R.id.free_wish_head);
        freeHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeWishExpand) {
                    freeListView.setVisibility(View.GONE);
                    isFreeWishExpand = false;
                    freeHeadIcon.setText(R.string.fa_angle_down);
                } else {
                    freeListView.setVisibility(View.VISIBLE);
                    isFreeWishExpand = true;
                    freeHeadIcon.setText(R.string.fa_angle_up);
                }
            }
        });
    }

    /**
     * Shows the back footer and pads the detail list's bottom by 60 dp so its last rows can scroll
     * clear of the footer.
     */
    private void showGoBack() {
        goBack.setVisibility(View.VISIBLE);
        footView.setVisibility(View.VISIBLE);
        int bottom = SysUtils.dp2px(context, 60);
        moreListView.setPadding(0, 0, 0, bottom);
    }

    /**
     * Must run before clearMsgViews and before any header text is set, since it decides which
     * header receives that text.
     */
    private void bindHead(View head) {
        scoreMsg = (TextView) head.findViewById(R.id.score_msg);
        admReg = (TextView) head.findViewById(R.id.adm_reg);
        majorMsg = (TextView) head.findViewById(R.id.major_msg);
        wishTip = (TextView) head.findViewById(R.id.wish_tip);
    }

    private void clearMsgViews() {
        scoreMsg.setText("");
        admReg.setText("");
        majorMsg.setText("");
        wishTip.setText("");
    }

    /**
     * Shows the edit footer for a free plan. The click listener is replaced on each call, so it
     * always opens FreeWishActivity with the ids of the plan last shown, whatever the pageType.
     */
    private void showGoBack2(final Long configInfoId, final Long dreamUsId) {
        footView2.setVisibility(View.VISIBLE);
        final View editWish = view.findViewById(R.id.edit_wish);
        editWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(pageType) || pageType.equals("3")) {
                    Intent intent = new Intent(context, FreeWishActivity.class);
                    intent.putExtra("configInfoId", configInfoId.toString());
                    intent.putExtra("dreamUsId", dreamUsId.toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, FreeWishActivity.class);
                    intent.putExtra("configInfoId", configInfoId.toString());
                    intent.putExtra("dreamUsId", dreamUsId.toString());
                    startActivity(intent);
                }
            }
        });
        // Same 60 dp bottom padding as showGoBack, for the second footer.
        int bottom = SysUtils.dp2px(context, 60);
        moreListView.setPadding(0, 0, 0, bottom);
    }

    /**
     * Hides both footers and removes the padding; every return to the list and every reload passes
     * through here.
     */
    private void hideGoBack() {
        goBack.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        footView2.setVisibility(View.GONE);
        moreListView.setPadding(0, 0, 0, 0);
    }

    /**
     * Uses the same footer as the back button, so showing this prompt also makes the footer
     * visible.
     */
    private void showToOneKey() {
        toOneKey.setVisibility(View.VISIBLE);
        footView.setVisibility(View.VISIBLE);
        int bottom = SysUtils.dp2px(context, 60);
        moreListView.setPadding(0, 0, 0, bottom);
    }

    private void hideToOneKey() {
        toOneKey.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        moreListView.setPadding(0, 0, 0, 0);
    }

    // Vol types 3, 5 and 6 (or none) are one-key plans; 4 is a free plan
    private void dataSplit(List<UserWishConfigInfo> configList) {
        // Both lists are cleared first so a reload after a delete does not keep stale entries.
        // Types outside 3 to 6 go in neither list; for example types null, 4, 5 and 7 give one-key
        // [null, 5] and free [4], and the 7 is dropped.
        oneKeyList.clear();
        freeList.clear();
        for (UserWishConfigInfo info : configList) {
            if (info.getVolType() == null) {
                oneKeyList.add(info);
            } else if (info.getVolType() == 3 || info.getVolType() == 5
                    || info.getVolType() == 6) {
                oneKeyList.add(info);
            } else if (info.getVolType() == 4) {
                freeList.add(info);
            }
        }
    }
}
