/*
 * Shows a list of at least four "wish" slots, each a WishFree, in an ExpandableListView, and lets
 * the user reorder, delete and insert slots, search for a college group, load its majors from the
 * server and save the chosen majors. `list` is the live order shown by the adapter. `listBackUp`
 * is a snapshot of the user's free order, which notifyDataSetChanged keeps in step according to
 * `rankStatus`. A search runs in two steps: onSearch records `searchIndex` and starts
 * MajorGroupSearchActivity, then onActivityResult hands the chosen group to initMajorList, which
 * fills that slot. The parent FreeWishFragment supplies the fallback VIP state and the config id,
 * and it handles navigation after a save.
 */
package com.evvinix.fragment.free;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bean.adapter.wish.free.FreeWishAdapter;
import bean.result.ResponseMessage;
import bean.wish.CollegeMajor;
import bean.wish.CollegePosition;
import bean.wish.WishFree;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.FreeWishActivity;
import com.evvinix.MajorGroupSearchActivity;
import com.evvinix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import myview.IosDialog;

import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class FreeWishFragment6 extends Fragment {
    private View view;
    private ExpandableListView expandableListView;
    /**
     * Reassigned only in onCreateView and in initListView while it is null; after the adapter is
     * built, every change happens in place through add, remove, clear or addAll.
     */
    private List<WishFree> list = new ArrayList<>();
    /**
     * Free-order snapshot that toFreeRank copies back into `list` when the user leaves score
     * order.
     */
    private List<WishFree> listBackUp = new ArrayList<>();
    private Integer vipType;
    private FreeWishAdapter adapter;
    /**
     * Sent as the batch code, as the major sort code of each entry and as the fallback writeState,
     * and also passed to the search screen.
     */
    private String batchTpCd = "2004002";
    /**
     * Slot whose search is in progress; onActivityResult relies on it still pointing at that slot
     * when the result comes back.
     */
    private int searchIndex = 0;
    private boolean isRank = false;
    private TextView rankBtn;
    /**
     * Only initRankBtn and its click handler change this, and notifyDataSetChanged reads it to
     * decide how the snapshot is updated.
     */
    private int rankStatus = 0; //0自由排序，1按分数排序
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_free_wish_5, container, false);
        //tab选中
        TextView tab1 = view.findViewById(R.id.tab1);
        tab1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color3));
        TextView tab2 = view.findViewById(R.id.tab2);
        // Only the second tab gets the accent colour, which marks this page's tab as the selected
        // one.
        tab2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        TextView tab3 = view.findViewById(R.id.tab3);
        tab3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color3));
        expandableListView = view.findViewById(R.id.list_view);
        vipType = UserUtil.getVipType(getActivity());
        // A null or zero VIP type from UserUtil is replaced with the parent's yfbState, and the
        // next line turns a remaining null into 0, so the adapter always receives a non-null
        // value.
        if (vipType == null || vipType == 0) {
            vipType = ((FreeWishFragment)getParentFragment()).yfbState;
        }
        vipType = vipType == null ? 0 : vipType;
        //填充的数据列表
        Bundle bundle = getArguments();
        if (bundle != null) {
            String strData = bundle.getString("data");
            // Null data gives a null list from Gson, so the next line turns it into an empty list
            // before any padding.
            list = new Gson().fromJson(strData, new TypeToken<List<WishFree>>() {
            }.getType());
            list = list == null ? new ArrayList<>() : list;
            listBackUp.clear();
            // A provisional snapshot; initListView takes it again after padding the list to four
            // slots.
            listBackUp.addAll(list);
            isRank = bundle.getBoolean("isRank");
        }
        initListView();
        if (isRank) {
            // The rank button and buy_ticket view belong to the hosting activity's layout, not to
            // this fragment's view.
            rankBtn = getActivity().findViewById(R.id.rank_btn);
            getActivity().findViewById(R.id.buy_ticket).setVisibility(View.GONE);
            ((FreeWishActivity)getActivity()).setRank(isRank);
            // Runs after initListView because it sorts through the adapter, which must already
            // exist.
            initRankBtn();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CollegePosition collegePosition = null;
        if (data != null) {
            String strPosition = data.getStringExtra("data");
            if (strPosition != null) {
                collegePosition = new Gson().fromJson(strPosition, CollegePosition.class);
                //初始化专业组列表
                initMajorList(collegePosition);
            }
        }
    }

    private void initListView() {
        // The list fills the screen minus the status bar and 154dp of fixed chrome; for example, a
        // 2000px screen with a 60px status bar at density 3 gives about 2000 - 60 - 462 = 1478px.
        int height = SysUtils.getScreenHeightPx(getActivity()) - SysUtils.getStatusBarHeight(getActivity()) - SysUtils.dp2px(getActivity(), 98 + 56);
        ViewGroup.LayoutParams layoutParams = expandableListView.getLayoutParams();
        layoutParams.height = height;
        expandableListView.setLayoutParams(layoutParams);
        //不足4个志愿时补空志愿
        if (list == null) {
            list = new ArrayList<>();
        }
        // Pads with unnamed-content slots so at least four always exist; with two wishes loaded,
        // slots named "志愿3" and "志愿4" are appended.
        if (list.size() < 4) {
            for (int i = list.size(); i < 4; i++) {
                WishFree wish = new WishFree();
                wish.setWishName("志愿" + (i + 1));
                list.add(wish);
            }
        }
        listBackUp.clear();
        listBackUp.addAll(list);
        // Built once, so the listeners below keep working on the same `list` object for the life
        // of the fragment.
        if (adapter == null) {
            adapter = new FreeWishAdapter(list, vipType, getActivity());
            adapter.setOnClickListener(new FreeWishAdapter.OnClickListener() {
                @Override
                public void onUpClick(int position) {
                    if (position > 0) {
                        // Swap by insert then remove: with [A,B,C,D] and position 2, add(1,C)
                        // gives [A,C,B,C,D] and remove(3) gives [A,C,B,D].
                        list.add(position - 1, list.get(position));
                        list.remove(position + 1);
                        initWishName();
                        // Expand flags travel with the WishFree objects, so the groups have to be
                        // expanded or collapsed again at their new indexes after a move.
                        initExpand();
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onDownClick(int position) {
                    if (position < list.size() - 1) {
                        // With [A,B,C,D] and position 1, add(3,B) gives [A,B,C,B,D] and remove(1)
                        // gives [A,C,B,D]; the last slot cannot move down.
                        list.add(position + 2, list.get(position));
                        list.remove(position);
                        initWishName();
                        initExpand();
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onDelete(int position) {
                    new IosDialog((FragmentActivity) getActivity())
                            .setMessage("确定要删除该志愿吗？")
                            .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    list.remove(position);
                                    WishFree newWish = new WishFree();
                                    // A fresh blank slot is appended so the slot count stays the
                                    // same after a delete.
                                    list.add(newWish);
                                    initWishName();
                                    initExpand();
                                    notifyDataSetChanged();
                                }
                            }).show();
                }

                @Override
                public void onAdd(int position) {
                    // A slot counts as blank while its major list is null. The first blank slot
                    // other than the clicked one is moved to just after the clicked slot. For
                    // [A,_,B,C] with position 2, removing index 1 shifts B to 1 and add(2) gives
                    // [A,B,_,C]. For [A,B,_,D] with position 0, removing index 2 and add(1) gives
                    // [A,_,B,D].
                    for (int i = 0; i < list.size(); i++) {
                        if (i != position && list.get(i).getCollegeMajorList() == null) {
                            list.remove(i);
                            if (i < position) {
                                list.add(position, new WishFree());
                            } else {
                                list.add(position + 1, new WishFree());
                            }
                            initWishName();
                            initExpand();
                            notifyDataSetChanged();
                            break;
                        }else if (i == list.size() - 1) {
                            SysUtils.toastShort(getActivity(), "已填满4个志愿，请先删除志愿后再添加");
                        }
                    }
                }

                @Override
                public void onSearch(int position, int searchType) {
                    searchIndex = position;
                    Intent intent = new Intent(getActivity(), MajorGroupSearchActivity.class);
                    intent.putExtra("batchTpCd", batchTpCd);
                    intent.putExtra("searchType", "" + searchType);
                    // Colleges already placed in any slot are passed so the search screen knows
                    // about them; the search type goes as a string extra.
                    intent.putExtra("selectedCodes", new Gson().toJson(getSelectedColleges(list)));
                    startActivityForResult(intent, 0);
                }
            });
            expandableListView.setAdapter(adapter);
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Expanding re-fetches majors for that slot, which does nothing when it has no
                    // college, and records the flag that initExpand later replays.
                    WishFree wish = list.get(groupPosition);
                    initMajorListForEdit(wish, groupPosition);
                    list.get(groupPosition).setExpand(true);
                }
            });
            expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    list.get(groupPosition).setExpand(false);
                }
            });
            // expandGroup also fires the expand listener above, so slot 0 loads its majors right
            // away when it has a college.
            expandableListView.expandGroup(0);
        }
    }

    /*初始化专业列表*/
    private void initMajorList(CollegePosition collegePosition) {
        WishFree wish = list.get(searchIndex);
        // The target slot's majors are cleared before the duplicate check, so a rejected pick
        // leaves that slot blank.
        wish.setCollegeMajorList(null);
        for (WishFree collegeWish : list) {
            // Any slot with the same college VId rejects the pick, including the target slot
            // itself; Objects.equals also tolerates null ids.
            if (collegeWish.getCollegePosition() != null && Objects.equals(collegeWish.getCollegePosition().getCollegeVId(), collegePosition.getCollegeVId())) {
                wish.setAdopt(false);
                SysUtils.toastShort(getActivity(), "该专业组已填报。");
                notifyDataSetChanged();
                return;
            }
        }
        // The position is stored before the subject check below, so a rejected group still shows
        // on the slot but has no majors.
        wish.setCollegePosition(collegePosition);
        if (collegePosition.getSubCombi().equals("2")) {
            wish.setAdopt(false);
            SysUtils.toastShort(getActivity(), "加三不匹配。");
            notifyDataSetChanged();
            return;
        }
        wish.setAdopt(true);
        Long configInfoId = ((FreeWishFragment)getParentFragment()).getConfigInfoId();
        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configInfoId.toString());
        params.put("us.collegeId", collegePosition.getCollegeVId().toString());
        //上一个志愿有调整分数时一并提交
        if (searchIndex > 0 && list.get(searchIndex - 1).getCollegePosition() != null
                && list.get(searchIndex - 1).getCollegePosition().getAdjustPositionScore() != null) {
            params.put("us.preCollegeScore", list.get(searchIndex - 1).getCollegePosition().getAdjustPositionScore().toString());
        }
        // The callbacks capture the WishFree object rather than an index, so a response still
        // lands on the right slot if the list has been reordered in the meantime.
        OkHttpClientManager.postAsyn("https://wish-api.example:4443/app/admin/wish/listMajors.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeMajor>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                wish.setAdopt(false);
                SysUtils.toastShort(getActivity(), "专业列表加载失败，请重试。");
                notifyDataSetChanged();
            }

            @Override
            public void onResponse(ResponseMessage<List<CollegeMajor>> message) {
                List<CollegeMajor> majorList = message.getObject();
                // Setting a major list makes the slot non-blank for onAdd, checkData and
                // saveGroupWish.
                wish.setCollegeMajorList(majorList);
                notifyDataSetChanged();
            }
        }, params);
    }
    /*初始化专业列表*/
    private void initMajorListForEdit(WishFree wish, int index) {
        // Same request as initMajorList, but used for reloading a slot that already has a college
        // when its group is expanded.
        if (wish.getCollegePosition() == null) return;
        Long configInfoId = ((FreeWishFragment)getParentFragment()).getConfigInfoId();
        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configInfoId.toString());
        params.put("us.collegeId", wish.getCollegePosition().getCollegeVId().toString());
        //上一个志愿有调整分数时一并提交
        if (index > 0 && list.get(index - 1).getCollegePosition() != null
                && list.get(index - 1).getCollegePosition().getAdjustPositionScore() != null) {
            params.put("us.preCollegeScore", list.get(index - 1).getCollegePosition().getAdjustPositionScore().toString());
        }
        OkHttpClientManager.postAsyn("https://wish-api.example:4443/app/admin/wish/listMajors.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeMajor>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<List<CollegeMajor>> message) {
                List<CollegeMajor> majorList = message.getObject();
                //维持专业选中状态
                if (wish.getCollegeMajorList() != null) {
                    // Any new major whose id matches a previously selected major starts out
                    // selected, so reloading keeps the user's picks.
                    for (CollegeMajor major : majorList) {
                        for (CollegeMajor oriMajor : wish.getCollegeMajorList()) {
                            if (major.getMajorId().equals(oriMajor.getMajorId())
                                    && oriMajor.getSelected() != null && oriMajor.getSelected()) {
                                major.setSelected(true);
                                break;
                            }
                        }
                    }
                }
                wish.setCollegeMajorList(majorList);
                notifyDataSetChanged();
            }
        }, params);
    }

    /*
     * 保存提前批志愿
     * writeState为空时使用批次代码
     */
    public void saveGroupWish(String writeState, Long configId, Long expConfigId, boolean isEdit) {
        // Only writeState "0" runs validation; other states save whatever is filled.
        if ("0".equals(writeState)) {
            //检查数据
            if (!checkData()) {
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configId.toString());
        params.put("us.batchTpCd", batchTpCd);
        params.put("us.writeState", StringUtil.isEmpty(writeState) ? batchTpCd : writeState);
        params.put("us.expConfigId", expConfigId.toString());
        // wIdx numbers only the submitted entries so the usList keys stay contiguous, while cIdx
        // counts every slot; for [A,_,B,_], A is sent as usList[0] with index 0 and B as usList[1]
        // with index 2.
        int wIdx = 0;
        int cIdx = 0;
        for (WishFree wish : list) {
            if (wish.getCollegeMajorList() != null) {//数据为空时不提交
                params.put("usList[" + wIdx + "].collegeId", wish.getCollegePosition().getCollegeId().toString());
                params.put("usList[" + wIdx + "].collegeVId", wish.getCollegePosition().getCollegeVId().toString());
                params.put("usList[" + wIdx + "].volType", "4");
                params.put("usList[" + wIdx + "].majorSortTpCd", batchTpCd);
                params.put("usList[" + wIdx + "].configId", configId.toString());
                params.put("usList[" + wIdx + "].batchTpCd", batchTpCd);
                params.put("usList[" + wIdx + "].index", cIdx + "");
                params.put("usList[" + wIdx + "].college", wish.getCollegePosition().getCollege());
                //专业
                if (wish.getCollegeMajorList() != null) {
                    int mIdx = 0;//专业重排
                    for (CollegeMajor major : wish.getCollegeMajorList()) {
                        // At most four selected majors are sent, numbered major1 to major4; a
                        // selected major lacking a govCode or id is skipped and does not use up a
                        // number.
                        if (major.getSelected() != null && major.getSelected() && mIdx < 4) {
                            if (!StringUtil.isEmpty(major.getGovCode())
                                    && major.getMajorId() != null) {
                                mIdx++;
                                params.put("usList[" + wIdx + "].major" + mIdx, major.getMajorId().toString());
                                params.put("usList[" + wIdx + "].govCode" + mIdx, major.getGovCode());
                            }
                        }
                    }
                }
                wIdx++;
            }
            cIdx++;
        }
        OkHttpClientManager.postAsyn("https://wish-api.example:4443/app/admin/wish/saveGroupWish.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                SysUtils.toastShort(getActivity(), "保存失败，请重试。");
            }

            @Override
            public void onResponse(ResponseMessage message) {
                //保存后跳转页面
                if (isEdit) {
                    ((FreeWishFragment)getParentFragment()).toPage8();
                } else {
                    ((FreeWishFragment) getParentFragment()).toPage7(false, false, null);
                }
            }
        }, params);
    }

    public boolean checkData() {
        // `isEmpty` stays true until the first filled slot, so blankWishes only collects blank
        // slots that come before any filled one.
        boolean isEmpty = true;
        String blankWishes = "";
        String blankMajors = "";
        //校验必填项
        for (int i = 0; i < list.size(); i++) {
            WishFree wish = list.get(i);
            List<CollegeMajor> majorList = wish.getCollegeMajorList();
            if (majorList != null) {
                for (int k = 0; k < majorList.size(); k++) {
                    CollegeMajor major = majorList.get(k);
                    // Stops at the first selected major; the slot number is recorded only when the
                    // last major is reached with none selected.
                    if (major.getSelected()!= null && major.getSelected()) {
                        break;
                    } else if (k == majorList.size() - 1) {
                        if (!StringUtil.isEmpty(blankMajors)) {
                            blankMajors += "、" + (i + 1);
                        } else {
                            blankMajors += (i + 1);
                        }
                    }
                }
                isEmpty = false;
            } else if (isEmpty){
                if (!StringUtil.isEmpty(blankWishes)) {
                    blankWishes += "、" + (i + 1);
                } else {
                    blankWishes += (i + 1);
                }
            }
        }
        // Leading blanks fail only when a filled slot exists, so an all-blank list passes. For
        // [_,A,_,_], the toast names wish 1.
        if (!StringUtil.isEmpty(blankWishes) && !isEmpty) {
            SysUtils.toastShort(getActivity(), "您还未填写提前批次" + blankWishes + "志愿");
            return false;
        } else if (!StringUtil.isEmpty(blankMajors)) {
            SysUtils.toastShort(getActivity(), "您还未选择提前批次" + blankMajors + "志愿的专业");
            return false;
        }
        return true;
    }

    private void initRankBtn() {
        // Score order is applied as soon as the rank mode starts; each click then toggles between
        // score order and the free order.
        rankStatus = 1;
        rankBtn.setText("切换自由排序");
        toYfRank();
        rankBtn.setVisibility(View.VISIBLE);
        rankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankStatus == 0) {
                    rankStatus = 1;
                    rankBtn.setText("切换自由排序");
                    toYfRank();
                } else {
                    rankStatus = 0;
                    rankBtn.setText("切换星桥书院排序");
                    toFreeRank();
                }
            }
        });
    }

    private void toFreeRank() {
        // Restores the snapshot directly and calls the adapter rather than the private
        // notifyDataSetChanged, so the snapshot itself is left unchanged.
        list.clear();
        list.addAll(listBackUp);
        initWishName();
        adapter.notifyDataSetChanged();
    }

    private void toYfRank() {
        if (list == null) {
            return;
        }
        // Bubble sort by adjusted score, highest first, where a missing position or score counts
        // as 0. Because the comparison is strict, equal scores keep their order.
        for (int i = 0; i < list.size() - 1; i++) {
            //一轮排序
            for (int j = 0; j < list.size() - 1 - i; j++) {
                float a = list.get(j).getCollegePosition() == null || list.get(j).getCollegePosition().getAdjustPositionScore() == null ? 0 : list.get(j).getCollegePosition().getAdjustPositionScore();
                float b = list.get(j + 1).getCollegePosition() == null || list.get(j + 1).getCollegePosition().getAdjustPositionScore() == null ? 0 : list.get(j + 1).getCollegePosition().getAdjustPositionScore();
                if (a < b) {
                    //前一个分数低于后一个，交换位置
                    list.add(j, list.get(j + 1));
                    list.remove(j + 2);
                }
            }
        }
        initWishName();
        adapter.notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // In free order the snapshot mirrors the list. In score order, removed wishes are dropped
        // and new ones are appended, so the surviving wishes keep their free order; with
        // [A,B,C,D], deleting B and gaining E gives [A,C,D,E]. Membership uses WishFree.equals.
        if (rankStatus == 0) {
            listBackUp.clear();
            listBackUp.addAll(list);
        } else {
            // In score order, deletes and adds are carried into the free order snapshot.
            listBackUp.retainAll(list);
            for (WishFree wish : list) {
                if (!listBackUp.contains(wish)) {
                    listBackUp.add(wish);
                }
            }
        }
    }

    private void initExpand() {
        for (int i = 0; i < list.size(); i++) {
            // Replays each slot's stored expand flag by index, which is needed after moves change
            // which group shows which wish.
            if (list.get(i).getExpand()) {
                expandableListView.expandGroup(i);
            } else {
                expandableListView.collapseGroup(i);
            }
        }
    }

    /*获取已选院校*/
    private List<Long> getSelectedColleges(List<WishFree> list) {
        List<Long> codeList = new ArrayList<>();
        for (WishFree wish : list) {
            // Slots without a position, or whose position has no VId, add nothing to the result.
            if (wish.getCollegePosition() == null) {
                continue;
            } else if (wish.getCollegePosition() != null && wish.getCollegePosition().getCollegeVId() != null) {
                codeList.add(wish.getCollegePosition().getCollegeVId());
            }
        }
        return codeList;
    }

    private void initWishName() {
        for (int i = 0; i < list.size(); i++) {
            // Renumbers the names from 1 in current list order after any move, delete, insert or
            // sort.
            list.get(i).setWishName("志愿" + (i + 1));
        }
    }
}
