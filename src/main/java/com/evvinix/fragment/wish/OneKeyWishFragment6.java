/*
 * Loads a list of volunteer-plan groups for the config given in the fragment arguments, shows how
 * many there are and lists them through WishGroupAdapter. It also shows a Yfb count and a help
 * dialog with a per-ticket price. Tapping a payable item goes to canView with flag 1, whose
 * confirm dialog leads to saveDream and then coupon to charge. saveAll marks matching entries from
 * the activity's deleteList as payable and goes to canView with flag 2, whose confirm dialog leads
 * to the bulk saveDreamList. groupList, payCount, thisWish and the activity's deleteList are
 * shared across these asynchronous callbacks, and groupList is null until createCollegeGroup's
 * response arrives.
 */
package com.evvinix.fragment.wish;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.wish.WishGroupAdapter;
import bean.result.Response;
import bean.result.ResponseMessage;
import bean.wish.UserWishConfigInfo;
import bean.wish.WishGroupRst;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.OneKeyWishActivity;
import com.evvinix.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import myview.IosDialog;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

/**
 * 方案列表（支持付费）
 * 
 */
public class OneKeyWishFragment6 extends Fragment {

    /**
     * Read from the fragment arguments, and sent as configInfo.id and configInfo.scoreType when
     * the groups are created; infoId is also the config id for the bulk save.
     */
    private String     infoId;
    private String     scoreType;
    /**
     * Number of groups with payStatus 1 that are waiting to be saved. It is increased on load and
     * in saveAll, reduced by one after a single save and reset to 0 after a bulk save; canView and
     * coupon receive it as the count on the bulk path.
     */
    private int        payCount   = 0;

    /**
     * Filled from the createCollegeGroup response and passed to the adapter, so payStatus changes
     * made here apply to the same objects the list was built from.
     */
    private List<UserWishConfigInfo> groupList;

    /**
     * Cancellable spinner, shown while the groups load and during the bulk save; it is dismissed
     * in both the success and the error callback of each.
     */
    private KProgressHUD loadingView;
    /**
     * Kept so the network callbacks can look up views after onCreateView has returned.
     */
    private View         view;
    /**
     * Position of the last tapped row; saveDream reads it after the asynchronous confirm dialog to
     * update that row's payStatus.
     */
    private int          clickIndex = 0;
    private TextView     tipView;
    /**
     * Last tapped group; saveDream and coupon read it later, after the dialogs and requests
     * complete.
     */
    private UserWishConfigInfo thisWish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key_6, container, false);

        tipView = view.findViewById(R.id.tip);

        // Without arguments, infoId and scoreType stay null and go into the request parameters as
        // null values.
        Bundle extras = getArguments();
        if (extras != null) {
            infoId = extras.getString("infoId");
            scoreType = extras.getString("scoreType");
        }

        loadingView = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍候...")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);

        // All three requests start at once, and nothing orders their responses relative to each
        // other.
        createCollegeGroup();
        initYfbCount();
        getPrice();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-fetched on every resume so the displayed count reflects changes made while another
        // screen, such as the shopping screen opened from canView, was in front.
        initYfbCount();
    }

    /**
     * GET request whose integer result is written as text into yfb_number; coupon also calls it
     * after a successful charge. Errors are ignored, and a null result throws inside the try and
     * is only printed.
     */
    public void initYfbCount() {
        OkHttpClientManager.getAsyn("https://api.service.example:4443/app/pay/getYfb.do", new OkHttpClientManager.ResultCallback<Response<Integer>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response<Integer> response) {
                try {
                    ((TextView) view.findViewById(R.id.yfb_number)).setText(response.getObj().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the unit price; a click listener is attached to yfb_tip only when the price is
     * non-null, so without a price that view does nothing.
     */
    private void getPrice() {
        OkHttpClientManager.getAsyn("https://api.service.example:4443/app/courseVideo/getPrice.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Double>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ResponseMessage<Double> response) {
                try {
                    Double payPrice = response.getObject();
                    if (payPrice != null) {
                        ((TextView) view.findViewById(R.id.yfb_tip)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String msg = "晨光书院券为晨光书院在线付费的凭证，可用于听付费课程和下载一键填报的志愿方案。如您需听付费课程或下载志愿方案，请按需购买相应数量的晨光书院券。晨光书院券{{0}}元1张，听1节在线付费课程需要1张晨光书院券，下载1个志愿方案需要5张晨光书院券。";
                                // The price is inserted with Double.toString, so a price of 2
                                // appears as "2.0" in the dialog text.
                                msg = msg.replace("{{0}}", payPrice.toString());
                                new IosDialog((FragmentActivity) getActivity()).setMessage(msg).setNegativeButton("了解", new SuperDialog.OnClickNegativeListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to build the plan groups for infoId and scoreType, then fills the tip text,
     * payCount and the list.
     */
    private void createCollegeGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("configInfo.id", infoId);
        params.put("configInfo.scoreType", scoreType);

        loadingView.show();

        OkHttpClientManager.postAsyn("https://api.service.example:4443/app/admin/wish/createCollegeGroup.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage<WishGroupRst>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadingView.dismiss();
                        // On failure the tip reports zero plans, and no noWish dialog is shown,
                        // unlike the empty-result path.
                        tipView.setText("基于你的定位信息和偏好信息，我们有0个不同专业方向的志愿方案供选择和查看");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ResponseMessage<WishGroupRst> response) {
                        loadingView.dismiss();

                        WishGroupRst wishGroupRst = response.getObject();
                        if(wishGroupRst != null) {
                            groupList = wishGroupRst.getGroupList();
                            ((OneKeyWishActivity) getActivity()).deleteList.clear();
                            // payCount is added to rather than reset here, so each payable group
                            // in the response raises it by one.
                            for (UserWishConfigInfo userWishConfigInfo : groupList) {
                                if (userWishConfigInfo.getPayStatus() == 1) {
                                    payCount = payCount + 1;
                                }
                            }

                            // With no payable group, the parent fragment is switched to its
                            // toCantAdd state.
                            if(payCount == 0) {
                                ((OneKeyWishFragment)getParentFragment()).toCantAdd();
                            }

                            tipView.setText("基于你的定位信息和偏好信息，我们有" + groupList.size() + "个不同专业方向的志愿方案供选择和查看");

                            // An empty list, like a null result, ends in noWish with its default
                            // message, whose confirm button sends the parent to page 5.
                            if (groupList.size() > 0) {
                                ListView listView = view.findViewById(R.id.list_view);

                                WishGroupAdapter adapter = new WishGroupAdapter(groupList, getActivity());
                                adapter.setOnItemClickListener(new WishGroupAdapter.OnItemClickListener() {
                                    @Override
                                    public void onclick(int position) {
                                        clickIndex = position;
                                        thisWish = groupList.get(clickIndex);

                                        // A row also counts as payable when any deleteList entry
                                        // has the same expConfigId and collegeIndexId; that forces
                                        // its payStatus to 1 before the check below.
                                        for (UserWishConfigInfo item : ((OneKeyWishActivity) getActivity()).deleteList) {
                                            if (item.getExpConfigId() != null && item.getCollegeIndexId() != null &&
                                                    item.getExpConfigId().equals(thisWish.getExpConfigId()) && item.getCollegeIndexId().equals(thisWish.getCollegeIndexId())) {
                                                thisWish.setPayStatus(1);
                                            }
                                        }
                                        // Only payStatus 1 leads to canView for one item on the
                                        // single-view path (flag 1); the status 0 branch has no
                                        // action.
                                        if (thisWish.getPayStatus() == 1) {
                                            canView(1, 1);
                                        } else  if(thisWish.getPayStatus() == 0) {

                                        }
                                    }
                                });

                                listView.setAdapter(adapter);
                                ListViewUtil.setListViewBasedOnChildren(listView);

                            } else {
                                noWish(null);
                            }
                        } else {
                            noWish(null);
                        }
                    }
                }, params);
    }

    /**
     * Asks the server whether num items may be taken. flag 1 is the single-plan path and flag 2
     * the bulk path. The returned status picks the message: 1 offers free quota, 2 asks to deduct
     * need tickets, 3 and 4 report too few or no tickets.
     */
    private void canView(Integer num, Integer flag) {
        Map<String, String> params = new HashMap<>();
        params.put("number", num.toString());
        OkHttpClientManager.postAsyn("https://api.service.example:4443/app/admin/wish/canView.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage<Result>>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ResponseMessage<Result> response) {
                        // When the response status is false, no dialog is shown at all.
                        if (response.getStatus()) {
                            Result result = response.getObject();
                            int status = result.getStatus();
                            String msg = "";
                            // Any status other than 1 to 4 leaves msg empty, and confirming that
                            // dialog does nothing.
                            if (status == 1) {
                                if (flag == 1) {
                                    msg = "你可免费查看"+result.getFreeTimes()+"个志愿方案，确定使用该免费额度查看该方案？";
                                } else if (flag == 2) {
                                    msg = "你可免费加入"+result.getFreeTimes()+"个专业组到梦想清单，确定使用该免费额度加入？";
                                }
                            } else if (status == 2) {
                                if (flag == 1) {
                                    msg = "确定要扣除"+result.getNeed()+"张晨光书院券查看该志愿方案吗？";
                                } else if (flag == 2) {
                                    msg = "确定要扣除"+result.getNeed()+"张晨光书院券全部加入梦想清单？";
                                }
                            } else if (status == 3) {
                                msg = "你的晨光书院券不足，马上去购买";
                            } else if (status == 4) {
                                msg = "你的晨光书院券已用完，马上去购买";
                            }
                            IosDialog dialog = new IosDialog((FragmentActivity) getActivity());
                            dialog.setMessage(msg);
                            dialog.setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    // Statuses 1 and 2 continue to the save matching flag;
                                    // statuses 3 and 4 open the shopping screen instead.
                                    if (status == 1 || status == 2) {
                                        if (flag == 1) {
                                            saveDream();
                                        } else if (flag == 2) {
                                            saveDreamList();
                                        }
                                    } else if (status == 3 || status == 4) {
                                        IntentUtils.toShopping((FragmentActivity) getActivity());
                                    }
                                }
                            }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                        }
                    }
                }, params);
    }

    /**
     * Reports num viewed items to the server for thisWish's configInfoId, on the bulk path too,
     * and refreshes the Yfb count when the server accepts.
     */
    private void coupon(Integer num) {
        Map<String, String> params = new HashMap<>();
        params.put("number", num.toString());
        // String concatenation turns a null id into the text "null" rather than leaving the
        // parameter out.
        params.put("configInfoId", thisWish.getConfigInfoId()+"");

        OkHttpClientManager.postAsyn("https://api.service.example:4443/app/admin/wish/viewWish.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(ResponseMessage response) {
                        if (response.getStatus()) {
                            initYfbCount();
                        }
                    }
                }, params);
    }

    /**
     * Saves the tapped group as a single plan, sending only the fields that are set, with volType
     * fixed at 3.
     */
    public void saveDream() {
        Long configInfoId = thisWish.getConfigInfoId();
        Long expConfigId = thisWish.getExpConfigId();
        Integer collegeIndex = thisWish.getCollegeIndex();
        Long dreamUsId = thisWish.getDreamUsId();
        Map<String, String> params = new HashMap<>();

        if (configInfoId != null) {
            params.put("configInfo.id", configInfoId.toString());
        }
        if (collegeIndex != null) {
            params.put("configInfo.collegeIndex", collegeIndex.toString());
        }
        if (expConfigId != null) {
            params.put("configInfo.expConfigId", expConfigId.toString());
        }
        if (!StringUtil.isEmpty(thisWish.getGroupName())) {
            params.put("configInfo.groupName", thisWish.getGroupName());
        }
        if (dreamUsId != null) {
            params.put("configInfo.dreamUsId", dreamUsId.toString());
        }
        params.put("configInfo.volType", "3");

        OkHttpClientManager.postAsyn("https://api.service.example:4443/app/admin/wish/saveNewDreamList.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        SysUtils.toastShort(getActivity(), "系统出错，请联系管理员");
                    }
                    @Override
                    public void onResponse(ResponseMessage response) {
                        if (response.getStatus()) {
                            // After a successful save, one item is charged, the row is marked
                            // saved (status 0) and payCount drops by one.
                            coupon(1);
                            groupList.get(clickIndex).setPayStatus(0);
                            payCount = payCount - 1;
                            SysUtils.toastShort(getActivity(), "已加入到梦想清单");
                            // The iterator's remove is needed here; removing from deleteList
                            // inside a for-each loop would throw ConcurrentModificationException.
                            for (Iterator<UserWishConfigInfo> it = ((OneKeyWishActivity) getActivity()).deleteList.iterator(); it.hasNext(); ) {
                                UserWishConfigInfo item = it.next();
                                if (item.getCollegeIndexId().equals(thisWish.getCollegeIndexId()) &&
                                        item.getExpConfigId().equals(thisWish.getExpConfigId())) {
                                    it.remove();
                                }
                            }
                        } else {
                           // A failed save shows the server's message through noWish, or that
                           // method's default text when the message is empty.
                           noWish(response.getMessage());
                        }
                    }
                }, params);
    }

    /**
     * A null or empty msg falls back to the default text saying no plan could be generated.
     */
    private void noWish(String msg) {
        msg = StringUtil.isEmpty(msg) ? "基于你的定位和偏好信息，无法一键生成志愿方案，请适当放宽偏好条件" : msg;
        new IosDialog((FragmentActivity) getActivity()).setMessage(msg).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                ((OneKeyWishFragment)getParentFragment()).toPage5();
            }
        }).show();
    }

    //保存
    public void saveAll() {
        // For each deleteList entry, only the first groupList item with the same expConfigId and
        // collegeIndexId is marked payable and counted; break stops one entry from counting twice.
        // For example, two matching entries on top of one already payable group make payCount 3,
        // so canView(3, 2) is called.
        for (UserWishConfigInfo userWishConfigInfo : ((OneKeyWishActivity) getActivity()).deleteList) {
            for (UserWishConfigInfo item : groupList) {
                if (item.getExpConfigId() != null && item.getCollegeIndexId() != null &&
                        item.getExpConfigId().equals(userWishConfigInfo.getExpConfigId()) && item.getCollegeIndexId().equals(userWishConfigInfo.getCollegeIndexId())) {
                    item.setPayStatus(1);
                    payCount = payCount + 1;
                    break;
                }
            }
        }

        // With nothing payable, no request or dialog is made.
        if (payCount > 0) {
            canView(payCount, 2);
        }
    }

    /**
     * Bulk-saves every group with payStatus 1, after canView has been confirmed with flag 2.
     */
    public void saveDreamList() {
        if (groupList.size() < 1) {
            SysUtils.toastShort(getActivity(), "没有志愿方案");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("configInfo.id", infoId);

        // payI numbers only the payable items, so the usList indexes run from 0 without gaps;
        // payable rows at positions 0 and 2 become usList[0] and usList[1].
        int payI = 0;
        for (UserWishConfigInfo userWishConfigInfo : groupList) {
            if (userWishConfigInfo.getPayStatus() == 1) {
                params.put("usList[" + payI + "].collegeIndex", "" + userWishConfigInfo.getCollegeIndex());
                params.put("usList[" + payI + "].expConfigId", "" + userWishConfigInfo.getExpConfigId());
                params.put("usList[" + payI + "].groupName", userWishConfigInfo.getGroupName());
                params.put("usList[" + payI + "].volType", "" + 3);
                payI = payI + 1;
            }
        }

        loadingView.show();

        OkHttpClientManager.postAsyn("https://api.service.example:4443/app/admin/wish/saveNewDreamList.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadingView.dismiss();
                    }

                    @Override
                    public void onResponse(ResponseMessage response) {
                        loadingView.dismiss();
                        if (response.getStatus()) {
                            // coupon receives payCount's value before the reset to 0 below, so
                            // moving that reset above this call would charge nothing.
                            coupon(payCount);
                            // After a successful bulk save, every row is marked saved, the count
                            // and deleteList are cleared, and the parent moves to toCantAdd.
                            for (UserWishConfigInfo userWishConfigInfo : groupList) {
                                userWishConfigInfo.setPayStatus(0);
                            }
                            payCount = 0;
                            ((OneKeyWishActivity) getActivity()).deleteList.clear();
                            ((OneKeyWishFragment)getParentFragment()).toCantAdd();
                        }
                    }
                }, params);
    }

    /**
     * Holds the canView response: status picks the dialog and action, need is the ticket count to
     * deduct, and freeTimes is the free quota left.
     */
    private class Result {
        private Integer status;
        private Integer need;
        private Integer freeTimes;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getNeed() {
            return need;
        }

        public void setNeed(Integer need) {
            this.need = need;
        }

        public Integer getFreeTimes() {
            return freeTimes;
        }

        public void setFreeTimes(Integer freeTimes) {
            this.freeTimes = freeTimes;
        }
    }
}
