/*
 * Shows the undergraduate batch wish list as an ExpandableListView of 24 slots and keeps it in
 * step with the server. The list comes from the "data" argument JSON and is padded with blank
 * slots. Row buttons move, delete, add or search slots. A search opens MajorGroupSearchActivity,
 * and its result fills the slot recorded in searchIndex. Majors are then fetched for that group,
 * and saveGroupWish posts the filled slots. In rank mode the rows are sorted by adjusted position
 * score, while listBackUp keeps the free order so the user can switch back; notifyDataSetChanged
 * keeps that snapshot current.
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

/**
 * 第7页，本科批次志愿
 */
public class FreeWishFragment7 extends Fragment {

    private View view;

    /**
     * Displayed slots. Every reorder, delete, add and mode switch changes this object in place, so
     * the instance given to the adapter is the one that changes.
     */
    private List<WishFree> list = new ArrayList<>();
    /**
     * Snapshot of the free, user-chosen order, restored by toFreeRank when leaving the score
     * order.
     */
    private List<WishFree> listBackUp = new ArrayList<>();
    private FreeWishAdapter adapter;
    private ExpandableListView expandableListView;
    /**
     * Membership level passed to the adapter; resolved once in onCreateView and never null after
     * it.
     */
    private Integer vipType;
    /**
     * Batch type code sent as us.batchTpCd, majorSortTpCd and per-wish batchTpCd, and as
     * writeState when no type is given.
     */
    private String batchTpCd = "2004010";
    /**
     * Slot that started the last major group search; onActivityResult writes the returned group
     * into this slot.
     */
    private int searchIndex = 0;
    /**
     * Set from the "isRank" argument; true turns on score ordering and the mode toggle button.
     */
    private boolean isRank = false;
    private TextView rankBtn;
    /**
     * 0 means free order and 1 means score order. It stays 0 unless initRankBtn runs, which
     * happens only when isRank is set.
     */
    private int rankStatus = 0;    // 排序的状态


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_free_wish_5, container, false);
        ((TextView)view.findViewById(R.id.tab1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color3));
        ((TextView)view.findViewById(R.id.tab2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color3));
        ((TextView)view.findViewById(R.id.tab3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        expandableListView = (ExpandableListView) view.findViewById(R.id.list_view);
        // Falls back to the parent's yfbState when the user has no level or level 0, then to 0 if
        // both are null.
        vipType = UserUtil.getVipType(getActivity());
        if (vipType == null || vipType == 0) {
            vipType = ((FreeWishFragment)getParentFragment()).yfbState;
        }
        vipType = vipType == null ? 0 : vipType;

        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("data");
            // Gson returns null for a null string, so a missing "data" entry leaves list null
            // until the next line replaces it.
            list = new Gson().fromJson(json, new TypeToken<List<WishFree>>() {}.getType());
            list = list == null ? new ArrayList<>() : list;
            listBackUp.clear();
            listBackUp.addAll(list);

            isRank = bundle.getBoolean("isRank");
        }
        initListView();

        // In rank mode the host activity's rank_btn and buy_ticket views are used, so the host
        // must be a FreeWishActivity that has both.
        if (isRank) {   // 当前是排序状态
            rankBtn = (TextView) getActivity().findViewById(R.id.rank_btn);
            getActivity().findViewById(R.id.buy_ticket).setVisibility(View.GONE);
            ((FreeWishActivity)getActivity()).setRank(isRank);

            initRankBtn();
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked: any result whose intent has a "data" string
        // is treated as a chosen major group.
        if (data != null) {
            String json = data.getStringExtra("data");  // json串反序列化
            if (json != null) {
                CollegePosition collegePosition = new Gson().fromJson(json, CollegePosition.class);
                initMajorList(collegePosition);     // 初始化专业列表
            }
        }
    }

    /**
     * Sizes the list, pads it to 24 slots and snapshots it. Only on the first call does it create
     * the adapter and attach the row, expand and collapse listeners.
     */
    private void initListView() {
        // 设置listview的高度
        int containerHeight = SysUtils.getScreenHeightPx(getActivity()) - SysUtils.getStatusBarHeight(getActivity()) - SysUtils.dp2px(getActivity(), 154);
        // The height is the screen minus the status bar and 154dp. For example, 2000px minus 60px
        // minus 462px (154dp at density 3) gives 1478px.
        ViewGroup.LayoutParams layoutParams = expandableListView.getLayoutParams();
        layoutParams.height = containerHeight;
        expandableListView.setLayoutParams(layoutParams);

        list = list == null ? new ArrayList<>() : list;
        // Pads with blank slots named by their 1-based position. With 20 loaded wishes, slots 志愿21
        // to 志愿24 are appended.
        if (list.size() < 24) {
            for (int i = list.size(); i < 24; i++) {
                WishFree wishFree = new WishFree();
                wishFree.setWishName("志愿" + (i + 1));
                list.add(wishFree);
            }
        }
        // The padded list becomes the first free order snapshot, so restoring it also brings back
        // the blank slots.
        listBackUp.clear();
        listBackUp.addAll(list);

        if (adapter == null) {

            adapter = new FreeWishAdapter(list, vipType, getActivity());
            // 设置点击事件
            adapter.setOnClickListener(new FreeWishAdapter.OnClickListener() {
                @Override
                public void onUpClick(int position) {
                    // Swaps with the previous slot. With [A,B,C] and position 2, inserting C at 1
                    // gives [A,C,B,C], and removing index 3 leaves [A,C,B].
                    if (position > 0) {
                        list.add(position - 1, list.get(position));    // 将当前点击的元素移到前一位
                        list.remove(position + 1);
                        initWishName();
                        initExpand();
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onDownClick(int position) {
                    // Swaps with the next slot. With [A,B,C] and position 0, inserting A at 2
                    // gives [A,B,A,C], and removing index 0 leaves [B,A,C].
                    if (position < list.size() - 1) {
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
                                public void onClick(View v) {}
                            })
                            .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    // 删除选中的志愿
                                    list.remove(position);
                                    // A blank slot is appended after each delete, so the list
                                    // keeps its 24 entries.
                                    WishFree wishFree = new WishFree();
                                    list.add(wishFree);   // 在末尾加一个空的志愿
                                    initWishName();
                                    initExpand();
                                    notifyDataSetChanged();
                                }
                            })
                            .show();
                }

                @Override
                public void onAdd(int position) {
                    // 取出一个空的志愿，插入到当前位置之后
                    for (int i = 0; i < list.size(); i++) {
                        // A slot counts as blank when it has no major list, including one whose
                        // group is set but whose majors have not arrived yet. The clicked slot is
                        // never taken.
                        if (i != position && list.get(i).getCollegeMajorList() == null) {    // 遇到第一个志愿为空的志愿
                            list.remove(i);
                            // Removing a blank slot before the clicked one shifts the clicked slot
                            // down by one, so inserting at position still puts the new blank right
                            // after it. For example, blank at 1 and click at 3 gives clicked at 2
                            // and the new blank at 3.
                            if (i < position) {
                                list.add(position, new WishFree());
                            } else {
                                list.add(position + 1, new WishFree());
                            }
                            initWishName();
                            initExpand();
                            notifyDataSetChanged();
                            break;
                        }
                        // This is reached only when the last index is checked without a break,
                        // meaning no other blank slot exists.
                        if (i == list.size() - 1) {
                            // 没有找到空闲位置可填
                            SysUtils.toastShort(getActivity(), "已填满24个志愿，请先删除志愿后再添加");
                        }
                    }
                }

                /**
                 * 专业组检索
                 */
                @Override
                public void onSearch(int position, int searchType) {
                    // searchIndex must be set before the activity starts, because the result
                    // arrives later in onActivityResult.
                    searchIndex = position;
                    Intent intent = new Intent(getActivity(), MajorGroupSearchActivity.class);
                    intent.putExtra("batchTpCd", batchTpCd);
                    intent.putExtra("searchType", "" + searchType);
                    Gson gson = new Gson();
                    // Sends the collegeVIds already in any slot, as a JSON array, to the search
                    // screen.
                    intent.putExtra("selectedCodes", gson.toJson(getSelectedColleges(list)));
                    startActivityForResult(intent, 0);
                }
            });

            expandableListView.setAdapter(adapter);

            // 展开事件
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    initMajorListForEdit(list.get(groupPosition), groupPosition);
                    list.get(groupPosition).setExpand(true);
                }
            });
            // 收拢事件
            expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    list.get(groupPosition).setExpand(false);
                }
            });

            // 默认展开第一组
            expandableListView.expandGroup(0);
        }
    }

    /**
     * 保存志愿
     */
    public void saveGroupWish(String type, Long configId, Long expConfigId) {
        // Type "0" is the only one that requires a complete list first. Other types save whatever
        // is filled.
        if (type.equals("0") && !checkData()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configId.toString());
        params.put("us.batchTpCd", batchTpCd);
        // 本科填报志愿
        if (!StringUtil.isEmpty(type)) {
            // An empty type falls back to the batch code as writeState.
            params.put("us.writeState", type);
        } else {
            params.put("us.writeState", batchTpCd);
        }
        params.put("us.expConfigId", expConfigId.toString());

        // index counts only filled slots, giving the usList numbering, while n is the slot's place
        // among all slots. With slot 0 blank and slot 1 filled, the server gets usList[0].index =
        // 1.
        int index = 0;  // 已填报的志愿数
        int n = 0;  // 第几个志愿
        for (WishFree wishFree : list) {
            // A non-null major list is set only after initMajorList has stored the group, so
            // getCollegePosition is expected to be non-null here.
            if (wishFree.getCollegeMajorList() != null) {
                params.put("usList[" + index + "].collegeId", wishFree.getCollegePosition().getCollegeId().toString());
                params.put("usList[" + index + "].collegeVId", wishFree.getCollegePosition().getCollegeVId().toString());
                params.put("usList[" + index + "].volType", "4");
                params.put("usList[" + index + "].majorSortTpCd", batchTpCd);
                // 传递ConfigId
                params.put("usList[" + index + "].configId", configId.toString());
                params.put("usList[" + index + "].batchTpCd", batchTpCd);
                params.put("usList[" + index + "].index", "" + n);
                params.put("usList[" + index + "].college", wishFree.getCollegePosition().getCollege());

                int m = 0;  // 有效填报数
                for (CollegeMajor collegeMajor : wishFree.getCollegeMajorList()) {
                    // Selected majors are numbered major1 to major4 in list order; any selection
                    // past the fourth is not sent.
                    if (collegeMajor.getSelected() != null && collegeMajor.getSelected() && m < 4) {    // 最多取前4个已选专业
                        m++;
                        // 专业ID 专业代码
                        params.put("usList[" + index + "].major" + m, collegeMajor.getMajorId().toString());
                        params.put("usList[" + index + "].govCode" + m, collegeMajor.getGovCode());
                    }
                }
                index++;
            }
            n++;
        }

        OkHttpClientManager.postAsyn("https://wish-service.example:4443/app/admin/wish/saveGroupWish.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    SysUtils.toastShort(getActivity(), "志愿保存失败，请稍后重试");
                }
            }

            @Override
            public void onResponse(ResponseMessage responseMessage) {
                // Any response, whatever its content, moves the parent to page 8.
                FreeWishFragment parent = (FreeWishFragment) getParentFragment();
                parent.toPage8();
            }
        }, params);
    }

    /**
     * 检查志愿是否填写完整
     */
    public boolean checkData() {
        // Builds two 1-based slot lists joined by 、. blankWishes holds the blank slots before the
        // first filled one, and blankMajors holds the filled slots with no selected major.
        String blankWishes = "";
        String blankMajors = "";
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {
            List<CollegeMajor> collegeMajorList = list.get(i).getCollegeMajorList();
            if (collegeMajorList != null) {
                for (int j = 0; j < collegeMajorList.size(); j++) {
                    // 检查专业是否选了
                    if (collegeMajorList.get(j).getSelected() != null && collegeMajorList.get(j).getSelected()) {
                        break;
                    }
                    // A slot is recorded only when the scan reaches its last major without a
                    // break. A slot with an empty major list has no iterations, so it is never
                    // recorded.
                    if (j == collegeMajorList.size() - 1) {
                        // 有一个都没选
                        if (!StringUtil.isEmpty(blankMajors)) {
                            blankMajors = blankMajors + "、" + (i + 1);
                        } else {
                            blankMajors = blankMajors + (i + 1);
                        }
                    }
                }
                // After the first filled slot, later blank slots are not recorded. For example,
                // with slots 1 and 2 blank and slot 3 filled, blankWishes is "1、2".
                flag = false;
            } else if (flag) {   // 只记录第一个已填志愿之前的空志愿
                if (!StringUtil.isEmpty(blankWishes)) {
                    blankWishes = blankWishes + "、" + (i + 1);
                } else {
                    blankWishes = blankWishes + (i + 1);
                }
            }
        }
        // Blank slots are reported only if some slot is filled. A fully blank list passes both
        // checks and returns true.
        if (!StringUtil.isEmpty(blankWishes) && !flag) {
            SysUtils.toastShort(getActivity(), "您还未填写本科批次" + blankWishes + "志愿");
            return false;
        }
        if (!StringUtil.isEmpty(blankMajors)) {
            SysUtils.toastShort(getActivity(), "您还未选择本科批次" + blankMajors + "志愿的专业");
            return false;
        }
        return true;
    }



    /*
          专业组检索方法
     */

    private void initMajorList(CollegePosition collegePosition) {
        // The slot's old majors are cleared first, so until the new ones arrive it counts as blank
        // for onAdd, checkData and saveGroupWish.
        final WishFree wishFree = list.get(searchIndex);
        wishFree.setCollegeMajorList(null);

        // 验证一下，该专业组是否已经填报过
        for (WishFree wf : list) {
            // Groups are compared by collegeVId across every slot. A match rejects the new group
            // and leaves the slot's previous position as it was.
            if (wf.getCollegePosition() != null && Objects.equals(wf.getCollegePosition().getCollegeVId(), collegePosition.getCollegeVId())) {
                wishFree.setAdopt(false);
                SysUtils.toastShort(getActivity(), "该专业组已填报。");
                notifyDataSetChanged();
                return;
            }
        }

        // The group is stored before the subject check, so a rejected group stays in the slot,
        // with adopt set to false.
        wishFree.setCollegePosition(collegePosition);
        // 加三不匹配时不可填报
        if (collegePosition.getSubCombi().equals("2")) {
            wishFree.setAdopt(false);
            SysUtils.toastShort(getActivity(), "加三不匹配。");
            notifyDataSetChanged();
            return;
        } else {
            wishFree.setAdopt(true);
        }

        // The config id comes from the parent FreeWishFragment, which must be this fragment's
        // parent when the search result arrives.
        Long configInfoId = ((FreeWishFragment) getParentFragment()).getConfigInfoId();
        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configInfoId.toString());
        params.put("us.collegeId", collegePosition.getCollegeVId().toString());
        // 上一栏的数据
        if (searchIndex > 0 && list.get(searchIndex - 1).getCollegePosition() != null && list.get(searchIndex - 1).getCollegePosition().getAdjustPositionScore() != null) {
            // The previous slot's adjusted score, when present, is sent as us.preCollegeScore with
            // the major list request.
            params.put("us.preCollegeScore", list.get(searchIndex - 1).getCollegePosition().getAdjustPositionScore().toString());
        }

        OkHttpClientManager.postAsyn("https://wish-service.example:4443/app/admin/wish/listMajors.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeMajor>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                wishFree.setAdopt(false);
                SysUtils.toastShort(getActivity(), "专业列表加载失败，请重试。");
                notifyDataSetChanged();
            }

            @Override
            public void onResponse(ResponseMessage<List<CollegeMajor>> response) {
                // The server's major list becomes the slot's majors with no selections carried
                // over, because the old list was cleared above.
                List<CollegeMajor> majorList = response.getObject();
                wishFree.setCollegeMajorList(majorList);
                notifyDataSetChanged();
            }
        }, params);
    }

    /**
     * 展开时初始化专业列表
     */
    private void initMajorListForEdit(final WishFree wishFree, final int position) {
        // Slots with no group have nothing to fetch, so expanding them sends no request.
        if (wishFree.getCollegePosition() == null) {
            return;
        }

        // Builds the same request as initMajorList, using this slot's group and its previous
        // slot's adjusted score.
        Long configInfoId = ((FreeWishFragment) getParentFragment()).getConfigInfoId();
        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configInfoId.toString());
        params.put("us.collegeId", wishFree.getCollegePosition().getCollegeVId().toString());   // 当前专业组id
        if (position > 0 && list.get(position - 1).getCollegePosition() != null && list.get(position - 1).getCollegePosition().getAdjustPositionScore() != null) {
            params.put("us.preCollegeScore", list.get(position - 1).getCollegePosition().getAdjustPositionScore().toString());  // 上一组学校
        }

        OkHttpClientManager.postAsyn("https://wish-service.example:4443/app/admin/wish/listMajors.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeMajor>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<List<CollegeMajor>> response) {
                // The fresh list replaces the old one, but selections are copied across first by
                // matching majorId. A major missing from the new list loses its selection.
                List<CollegeMajor> majorList = response.getObject();
                // 判断该专业组是否有已经选中的专业
                if (wishFree.getCollegeMajorList() != null) {
                    // For each new major, the old list is scanned until a selected entry with the
                    // same majorId is found.
                    for (CollegeMajor collegeMajor : majorList) {
                        for (CollegeMajor major : wishFree.getCollegeMajorList()) {
                            if (collegeMajor.getMajorId().equals(major.getMajorId()) && major.getSelected() != null && major.getSelected()) {
                                collegeMajor.setSelected(true);
                                break;
                            }
                        }
                    }
                }

                // When the old list is null, the server list is stored as returned.
                wishFree.setCollegeMajorList(majorList);
                notifyDataSetChanged();
            }
        }, params);
    }

    /*
            （排序状态下 排序切换功能）
     */

    /**
     * 初始化排序按钮
     */
    private void initRankBtn() {
        // Rank mode starts in score order. The button text names the mode a click will switch to.
        rankStatus = 1;
        rankBtn.setText("切换自由排序");
        toYfRank();

        rankBtn.setVisibility(View.VISIBLE);
        rankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankStatus == 0) { // 自由排序 切换 推荐排序
                    rankStatus = 1;
                    rankBtn.setText("切换自由排序");   // 点击后的操作
                    toYfRank();

                } else {    // 推荐排序 切换 自由排序
                    rankStatus = 0;
                    rankBtn.setText("切换示例学堂排序");
                    toFreeRank();
                }
            }
        });
    }

    /**
     * 取消推荐排序 设置为用户自由排序
     */
    private void toFreeRank() {
        // Refills the same list object from the snapshot rather than reassigning it.
        list.clear();
        list.addAll(listBackUp);

        initWishName();
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置为推荐排序
     */
    private void toYfRank() {
        if (list == null) {
            return;
        }
        // 冒泡排序
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                // A slot with no group or no score sorts as 0. Since scoreA < scoreB is a strict
                // test, equal scores keep their order.
                float scoreA = list.get(j).getCollegePosition() == null || list.get(j).getCollegePosition().getAdjustPositionScore() == null ? 0 : list.get(j).getCollegePosition().getAdjustPositionScore();
                float scoreB = list.get(j + 1).getCollegePosition() == null || list.get(j + 1).getCollegePosition().getAdjustPositionScore() == null ? 0 : list.get(j + 1).getCollegePosition().getAdjustPositionScore();
                // 为空时，该志愿置后
                if (scoreA < scoreB) {
                    // The swap inserts the later element at j and then removes its old copy, now
                    // at j+2. Scores [0,5,3] become [5,0,3] and then [5,3,0] in the first pass.
                    list.add(j, list.get(j + 1));
                    list.remove(j + 2);
                }
            }
        }

        initWishName();
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the adapter and keeps listBackUp in line with the list after any edit.
     */
    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // In recommended mode, deletes and adds are carried into the free order backup.
        if (rankStatus == 0) {  // 当前在自由排序状态，调整后，同时保存为排序状态
            // In free order the snapshot simply becomes the current order.
            listBackUp.clear();
            listBackUp.addAll(list);
        } else {
            // In score order, deletes and adds are carried into the free order snapshot.
            listBackUp.retainAll(list);
            // After retainAll drops removed entries (by equals), new ones are appended at the end,
            // while moves made in score order leave the snapshot order unchanged. For example,
            // backup [A,B,C] and list [C,A,X] give [A,C,X].
            for (WishFree wish : list) {
                if (!listBackUp.contains(wish)) {
                    listBackUp.add(wish);
                }
            }
        }
    }

    /**
     * 初始化展开状态
     */
    private void initExpand() {
        // Reapplies each slot's expand flag by index after the order changes, so open rows follow
        // their slots to new positions.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getExpand()) {
                expandableListView.expandGroup(i);
            } else {
                expandableListView.collapseGroup(i);
            }
        }
    }

    /**
     * 得到当前已选择的专业组id
     */
    private List<Long> getSelectedColleges(List<WishFree> list) {
        // The parameter shadows the field; null groups and null ids are skipped.
        List<Long> collegeVIds = new ArrayList<>();
        for (WishFree wishFree : list) {
            if (wishFree.getCollegePosition() != null && wishFree.getCollegePosition().getCollegeVId() != null) {
                collegeVIds.add(wishFree.getCollegePosition().getCollegeVId());
            }
        }
        return collegeVIds;
    }

    /**
     * Renumbers every label from 志愿1 by current position, so names always match the order after a
     * move, delete or sort.
     */
    private void initWishName() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setWishName("志愿" + (i + 1));
        }
    }
}
