/*
 * Lets the user fill an ordered list of at least three wish slots, each a WishFree holding a
 * chosen college position and its majors, and save them to the server. Adapter callbacks move,
 * clear and insert slots in the shared list, or start a search activity whose result is routed by
 * searchIndex into initMajorList. Every edit ends in notifyDataSetChanged, which refreshes the
 * adapter and keeps listBackUp as the user's free order. Expanding a slot refetches its majors
 * while keeping earlier selections. In rank mode a button toggles the list between a descending
 * sort by adjusted position score and the free order held in listBackUp, and saveGroupWish, called
 * from outside, optionally validates through checkData before posting the filled slots as indexed
 * form fields.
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

import myview.IosDialog;

import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * description : 专业组
 */
public class FreeWishFragment5 extends Fragment {
    /**
     * Built once in initListView over list; toYfRank and toFreeRank call it directly, so they must
     * not run before initListView.
     */
    private FreeWishAdapter adapter;
    /**
     * Taken from the host activity, not from this fragment's layout, and only looked up when the
     * arguments ask for rank mode.
     */
    private TextView rankBtn;
    private ExpandableListView expandableListView;
    /**
     * Slots in display order, whose indices are the group positions of the expandable list; once
     * the adapter exists, the edit handlers and rank toggles change it in place.
     */
    private List<WishFree> list = new ArrayList<>();
    /**
     * Snapshot of the free order that toFreeRank restores; it holds the same WishFree objects as
     * list, so changes inside a slot show in both.
     */
    private List<WishFree> listBackUp = new ArrayList<>();
    /**
     * Sent unchanged as the batch code to the search screen and in the save request.
     */
    private String batchTpCd = "2004001";
    /**
     * Slot that the last onSearch opened the search for; onActivityResult relies on it to know
     * which slot receives the chosen position.
     */
    private int searchIndex = 0;
    private Integer vipType;
    private View view;
    private boolean isRank = false;
    /**
     * 1 means score order and 0 means free order. It stays 1 outside rank mode, so
     * notifyDataSetChanged then merges changes into the snapshot instead of replacing it.
     */
    private int rankStatus = 1;//用于记录不同路排序【点击事件导致状态改变】


    /**
     * Resolves vipType and parses the slots before initListView because the adapter built there
     * takes both; rank setup runs last since sorting needs the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_free_wish_5, container, false);
        ((TextView)view.findViewById(R.id.tab1)).setTextColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
        ((TextView)view.findViewById(R.id.tab2)).setTextColor(ContextCompat.getColor(getActivity(),R.color.text_color3));
        ((TextView)view.findViewById(R.id.tab3)).setTextColor(ContextCompat.getColor(getActivity(),R.color.text_color3));
        expandableListView = view.findViewById(R.id.list_view);
        // A null or zero type falls back to the parent fragment's yfbState, and anything still
        // null becomes 0.
        vipType = UserUtil.getVipType(getActivity());
        if (vipType == null || vipType == 0) {
            vipType = ((FreeWishFragment)getParentFragment()).yfbState;
        }
        vipType = (vipType == null ? 0 : vipType);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The slots arrive as a JSON array under "data"; Gson gives null for a null string,
            // which the check below turns into an empty list, later padded to three slots by
            // initListView.
            String collegeList = bundle.getString("data");
            list = new Gson().fromJson(collegeList, new TypeToken<List<WishFree>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
            listBackUp.clear();
            listBackUp.addAll(list);
            isRank = bundle.getBoolean("isRank");
        }
        initListView();
        // Rank mode hides the activity's ticket view, tells the activity about the mode and starts
        // in score order through initRankBtn.
        if (isRank) {
            rankBtn = getActivity().findViewById(R.id.rank_btn);
            getActivity().findViewById(R.id.buy_ticket).setVisibility(View.GONE);
            ((FreeWishActivity) getActivity()).setRank(isRank);
            initRankBtn();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying a "data" extra is treated as a search pick; neither request code nor
        // result code is checked. The JSON is read as one CollegePosition and applied to the slot
        // at searchIndex.
        if (data != null) {
            String str = data.getStringExtra("data");
            if (str != null) {
                CollegePosition collegePosition = new Gson().fromJson(str, CollegePosition.class);
                initMajorList(collegePosition);
            }
        }
    }

    private void initListView() {
        // Height is screen minus status bar minus 154 dp; with a 2000 px screen, an 80 px status
        // bar and 154 dp converting to 462 px, it is 1458 px.
        int height = SysUtils.getScreenHeightPx(getActivity()) - SysUtils.getStatusBarHeight(getActivity()) - SysUtils.dp2px(getActivity(), 154);
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        params.height = height;
        expandableListView.setLayoutParams(params);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Only the added blanks get names: one parsed slot gains 志愿2 and 志愿3. Lists of three or
        // more are left as they are.
        if (list.size() < 3) {
            int start = list.size();
            for (int i = start; i < 3; i++) {
                WishFree wishFree = new WishFree();
                wishFree.setWishName("志愿" + (i + 1));
                list.add(wishFree);
            }
        }
        // Rebuilt after padding so the blanks belong to the free order.
        listBackUp.clear();
        listBackUp.addAll(list);

        // The guard keeps listeners from being attached twice; later calls only resize and pad.
        if (adapter == null) {
            //初始化adapter
            adapter = new FreeWishAdapter(list, vipType, getActivity());
            adapter.setOnClickListener(new FreeWishAdapter.OnClickListener() {
                @Override
                public void onUpClick(int position) {
                    // Swaps with the slot above by inserting a second reference above and removing
                    // the original, now one index lower: [A,B,C] at position 1 becomes [B,A,B,C],
                    // then [B,A,C]. Position 0 is ignored.
                    if (position > 0) {
                        list.add(position - 1, list.get(position));
                        list.remove(position + 1);

                        // After each edit the labels are renumbered, each slot's stored expand
                        // flag is reapplied to its new index, then the adapter is refreshed and
                        // the snapshot synced; every handler repeats this order.
                        initWishName();
                        initExpand();
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onDownClick(int position) {
                    // Swaps with the slot below: [A,B,C] at position 0 becomes [A,B,A,C], then
                    // [B,A,C]. For the second-to-last slot the insert index equals the size, which
                    // appends.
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
                    // Removal happens only on confirm, and a blank slot is appended so the slot
                    // count stays the same; initWishName names it.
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
                                    WishFree wishFree = new WishFree();
                                    list.add(wishFree);
                                    initWishName();
                                    initExpand();
                                    notifyDataSetChanged();

                                }
                            })
                            .show();

                }

                @Override
                public void onAdd(int position) {
                    // Makes room for a blank right after position by taking the first other slot
                    // whose major list is null, so a slot with a position but no loaded majors
                    // also counts as free.
                    for (int i = 0; i < list.size(); i++) {
                        if (i != position && list.get(i).getCollegeMajorList() == null) {
                            list.remove(i);
                            // Removing an earlier slot shifts the clicked one down a place, so
                            // inserting at position still lands after it: [E,A,B] with position 2
                            // becomes [A,B] then [A,B,blank]. With [A,B,E] and position 0 the
                            // blank goes to index 1.
                            if (i < position) {
                                list.add(position, new WishFree());
                            } else {
                                list.add(position + 1, new WishFree());
                            }
                            initWishName();
                            initExpand();
                            notifyDataSetChanged();
                            break;
                        } else {
                            // Reached only when the loop gets to the last index without finding a
                            // free slot, since the break above ends the loop once one is used.
                            if (i == list.size() - 1) {
                                SysUtils.toastShort(getActivity(), "已填满3个志愿，请先删除志愿后再添加");
                            }
                        }
                    }

                }

                @Override
                public void onSearch(int position, int type) {
                    // The collegeVIds already held by any slot are sent as a JSON array under
                    // selectedCodes, and the search type as a string.
                    searchIndex = position;
                    Intent intent = new Intent(getActivity(), MajorGroupSearchActivity.class);
                    intent.putExtra("batchTpCd", batchTpCd);
                    intent.putExtra("searchType", "" + type);
                    intent.putExtra("selectedCodes", new Gson().toJson(getSelectedColleges(list)));
                    startActivityForResult(intent, 0);
                }
            });

            expandableListView.setAdapter(adapter);

            // The flag stored on each WishFree lets initExpand restore group states after slots
            // move; expanding also reloads that slot's majors.
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int i) {
                            initMajorListForEdit(list.get(i), i);
                            list.get(i).setExpand(true);
                        }
                    }
            );

            expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int i) {
                    list.get(i).setExpand(false);
                }
            });
            // Group 0 always exists here because padding guarantees three slots.
            expandableListView.expandGroup(0);
        }
    }

    /**
     * The slot's majors are cleared first, so it reads as unfilled for onAdd, checkData and saving
     * until a major list loads.
     */
    private void initMajorList(final CollegePosition collegePosition) {
        WishFree wishFree = list.get(searchIndex);
        wishFree.setCollegeMajorList(null);
        // When any slot already holds the same collegeVId, the position is stored but marked not
        // adopted and no majors are fetched.
        for (WishFree original : list) {
            if (original.getCollegePosition() != null && original.getCollegePosition().getCollegeVId().equals(collegePosition.getCollegeVId())) {
                wishFree.setAdopt(false);
                SysUtils.toastShort(getActivity(), "该专业组已填报。");
                wishFree.setCollegePosition(collegePosition);
                notifyDataSetChanged();
                return;
            }
        }
        wishFree.setCollegePosition(collegePosition);
        // A subCombi of "2" is likewise kept as not adopted without a fetch; any other value goes
        // on to the request.
        if (collegePosition.getSubCombi().equals("2")) {
            wishFree.setAdopt(false);
            SysUtils.toastShort(getActivity(), "加三不匹配。");
            notifyDataSetChanged();
            return;
        }
        wishFree.setAdopt(true);
        // Majors are requested with the config id, this position's collegeVId as us.collegeId and,
        // when the slot above has an adjusted score, that score as us.preCollegeScore; slot 0
        // never sends it.
        Long configId = ((FreeWishFragment) getParentFragment()).getConfigInfoId();
        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configId.toString());
        params.put("us.collegeId", collegePosition.getCollegeVId().toString());
        if (searchIndex > 0
                && list.get(searchIndex - 1).getCollegePosition() != null
                && list.get(searchIndex - 1).getCollegePosition().getAdjustPositionScore() != null) {
            params.put("us.preCollegeScore", list.get(searchIndex - 1).getCollegePosition().getAdjustPositionScore().toString());
        }

        // The callbacks write into the captured WishFree, so the result reaches the right slot
        // even if the list is reordered or searchIndex changes before it returns.
        OkHttpClientManager.postAsyn("https://www.wish-service.example:4443/app/admin/wish/listMajors.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeMajor>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                wishFree.setAdopt(false);
                SysUtils.toastShort(getActivity(), "专业列表加载失败，请重试。");
                notifyDataSetChanged();
            }

            @Override
            public void onResponse(ResponseMessage<List<CollegeMajor>> response) {
                // This local shadows the field; the response list becomes the slot's major list as
                // it is.
                List<CollegeMajor> list = response.getObject();

                wishFree.setCollegeMajorList(list);
                notifyDataSetChanged();
            }
        }, params);
    }

    /**
     * Reloads majors for an expanded slot with the same parameters as initMajorList, using
     * position to find the previous slot's score. Slots without a position make no request, and a
     * failed request leaves the old list in place.
     */
    private void initMajorListForEdit(final WishFree wishFree, final int position) {
        if (wishFree.getCollegePosition() == null) {
            return;
        }
        Long configId = ((FreeWishFragment) getParentFragment()).getConfigInfoId();
        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configId.toString());
        params.put("us.collegeId", wishFree.getCollegePosition().getCollegeVId().toString());
        if (position > 0
                && list.get(position - 1).getCollegePosition() != null
                && list.get(position - 1).getCollegePosition().getAdjustPositionScore() != null) {
            params.put("us.preCollegeScore", list.get(position - 1).getCollegePosition().getAdjustPositionScore().toString());
        }

        OkHttpClientManager.postAsyn("https://www.wish-service.example:4443/app/admin/wish/listMajors.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<CollegeMajor>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<List<CollegeMajor>> response) {
                List<CollegeMajor> list = response.getObject();

                // 保留之前已选中的专业
                if (wishFree.getCollegeMajorList() != null) {
                    // Selections carry over by majorId: old majors 11 selected and 12 not, fresh
                    // list 11, 12, 13, gives only 11 selected; selections for majors no longer
                    // returned are dropped.
                    for (CollegeMajor collegeMajor : list) {
                        for (CollegeMajor m : wishFree.getCollegeMajorList()) {
                            if (collegeMajor.getMajorId().equals(m.getMajorId()) && m.getSelected() != null && m.getSelected()) {
                                collegeMajor.setSelected(true);
                                break;
                            }
                        }
                    }
                }

                wishFree.setCollegeMajorList(list);
                notifyDataSetChanged();
            }
        }, params);
    }

    public void saveGroupWish(final String writeState, Long configId, Long expConfigId, final boolean isEdit) {

        // Only writeState "0" is validated; other states are sent without checks.
        if (writeState.equals("0") && !checkData()) {
            return;
        }


        Map<String, String> params = new HashMap<>();
        params.put("us.configId", configId.toString());
        params.put("us.batchTpCd", batchTpCd);
        params.put("us.writeState", writeState);
        params.put("us.expConfigId", expConfigId.toString());
        int k = 0;
        // Only slots with a loaded major list are sent. k numbers the entries densely while index
        // keeps the slot's place: slots [filled, empty, filled] give usList[0] with index 0 and
        // usList[1] with index 2.
        for (int i = 0; i < list.size(); i++) {
            WishFree wishFree = list.get(i);
            if (wishFree.getCollegeMajorList() != null) {
                params.put("usList[" + k + "].collegeId", wishFree.getCollegePosition().getCollegeId().toString());
                params.put("usList[" + k + "].collegeVId", wishFree.getCollegePosition().getCollegeVId().toString());
                params.put("usList[" + k + "].volType", "4");
                params.put("usList[" + k + "].majorSortTpCd", batchTpCd);
                params.put("usList[" + k + "].configId", configId.toString());
                params.put("usList[" + k + "].batchTpCd", batchTpCd);
                params.put("usList[" + k + "].index", "" + i);
                params.put("usList[" + k + "].college", wishFree.getCollegePosition().getCollege());

                // 每个志愿最多提交4个已选专业
                int m = 0;
                // m counts selected majors, giving major1 to major4 and govCode1 to govCode4 in
                // list order; a fifth selected one fails m < 4. A slot with none selected sends no
                // major fields.
                for (CollegeMajor major : wishFree.getCollegeMajorList()) {
                    if (major.getSelected() != null && major.getSelected() && m < 4) {
                        ++m;
                        params.put("usList[" + k + "].major" + m, major.getMajorId().toString());
                        params.put("usList[" + k + "].govCode" + m, major.getGovCode());
                    }
                }
                ++k;
            }
        }

        OkHttpClientManager.postAsyn("https://www.wish-service.example:4443/app/admin/wish/saveGroupWish.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                SysUtils.toastShort(getActivity(), "保存失败，请检查网络后重试");
            }

            // The response body is not inspected. Edits go to page 8, writeState "0" goes to page
            // 6, and anything else clicks the activity's dreamBtn.
            @Override
            public void onResponse(ResponseMessage response) {
                //保存成功后该做的事
                if (isEdit) {
                    ((FreeWishFragment) getParentFragment()).toPage8();
                } else {
                    if (writeState.equals("0")) {
                        ((FreeWishFragment) getParentFragment()).toPage6(false, false, null);
                    } else {//志愿填报完成(点击下一步)跳转
                        ((FreeWishActivity) getActivity()).dreamBtn.callOnClick();
                    }
                }
            }
        }, params);

    }

    /**
     * Starts in score order and sorts at once; each click flips rankStatus and the label together
     * and reorders to match.
     */
    private void initRankBtn() {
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
                    rankBtn.setText("切换起风学府排序");
                    toFreeRank();
                }
            }
        });
    }

    /**
     * Refills list from the snapshot instead of reassigning the field, so the list given to the
     * adapter stays the same object.
     */
    private void toFreeRank() {
        list.clear();
        list.addAll(listBackUp);

        initWishName();
        initExpand();
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps are done by insert and remove. The strict < leaves equal scores in their existing
     * order. A slot without a college position or adjusted score sorts as score 0, so blanks sink
     * to the end.
     */
    private void toYfRank() {//按调整位次分数从高到低冒泡排序
        if (list == null) {
            return;
        }
        // Example with scores blank, 500, 480: pass one swaps indices 0 and 1 giving 500, blank,
        // 480, then 1 and 2 giving 500, 480, blank; pass two swaps nothing.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                CollegePosition collegePositionJ = list.get(j).getCollegePosition();
                float collegePositionJscore = collegePositionJ == null || collegePositionJ.getAdjustPositionScore() == null ? 0 : list.get(j).getCollegePosition().getAdjustPositionScore();
                float collegePositionJnscore = list.get(j + 1).getCollegePosition() == null || list.get(j + 1).getCollegePosition().getAdjustPositionScore() == null ? 0 : list.get(j + 1).getCollegePosition().getAdjustPositionScore();
                if (collegePositionJscore < collegePositionJnscore) {
                    // Inserting the right-hand slot at j pushes the left one to j+1 and the old
                    // reference to j+2, which is then removed.
                    list.add(j, list.get(j + 1));
                    list.remove(j + 2);
                }
            }
        }
        initWishName();
        initExpand();
        // Refreshing the adapter directly keeps the sort out of the snapshot, so switching to free
        // order restores the user's order.
        adapter.notifyDataSetChanged();//刷新
    }

    private void notifyDataSetChanged() {//刷新并更新自由排序的备份
        adapter.notifyDataSetChanged();
        // Example in score order: snapshot [A,B,C] and list [C,A,N] after deleting B and adding N
        // gives [A,C,N]; survivors keep their free order and new slots go last. Membership uses
        // WishFree.equals.
        if (rankStatus == 0) {//自由排序时志愿有变更就更新备份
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

    /**
     * Blank slots fail only when they come before the first filled slot, so trailing blanks and an
     * all-blank list pass. Numbers are 1-based and joined with 、; [blank, filled, filled] fails
     * with wish 1 before majors are checked.
     */
    public boolean checkData() {
        boolean isNotFull = true;
        String blankMajors = "";
        String blankWishes = "";
        for (int i = 0; i < list.size(); i++) {
            List<CollegeMajor> majorList = list.get(i).getCollegeMajorList();
            if (majorList != null) {
                isNotFull = false;
                // A slot is recorded only when the loop reaches its last major without a break, so
                // an empty major list is never reported.
                for (int j = 0; j < majorList.size(); j++) {
                    if (majorList.get(j).getSelected() != null && majorList.get(j).getSelected()) {
                        break;
                    } else {
                        if (j == majorList.size() - 1) {
                            if (!StringUtil.isEmpty(blankMajors)) {
                                blankMajors += "、" + (i + 1);
                            } else {
                                blankMajors += (i + 1);
                            }
                        }
                    }
                }
            } else {
                if (isNotFull) {
                    if (!StringUtil.isEmpty(blankWishes)) {
                        blankWishes += "、" + (i + 1);
                    } else {
                        blankWishes += (i + 1);
                    }
                }
            }
        }
        if (!StringUtil.isEmpty(blankWishes) && !isNotFull) {
            SysUtils.toastShort(getActivity(), "您还未填写零批次" + blankWishes + "志愿");
            return false;
        }
        if (!StringUtil.isEmpty(blankMajors)
        ) {
            SysUtils.toastShort(getActivity(), "您还未选择零批次" + blankMajors + "志愿的专业");
            return false;
        }
        return true;
    }

    /**
     * Makes the view's expansion state match each slot's stored flag at its current index, which
     * changes after moves, deletes and inserts.
     */
    private void initExpand() {
        for (int i = 0; i < list.size(); i++) {
            boolean isExpand = list.get(i).getExpand();
            if (isExpand) {
                expandableListView.expandGroup(i);
            } else {
                expandableListView.collapseGroup(i);
            }
        }
    }

    /**
     * Skips slots without a position or collegeVId; an all-blank list gives an empty list.
     */
    private List<Long> getSelectedColleges(List<WishFree> list) {
        List<Long> collegeVIds = new ArrayList<>();
        for (WishFree wishFree : list) {
            if (wishFree.getCollegePosition() != null && wishFree.getCollegePosition().getCollegeVId() != null) {
                collegeVIds.add(wishFree.getCollegePosition().getCollegeVId());
            }
        }
        return collegeVIds;
    }

    /**
     * Labels follow position, so every edit relabels all slots as 志愿1, 志愿2 and so on.
     */
    private void initWishName() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setWishName("志愿" + ((i + 1)));
        }
    }
}
