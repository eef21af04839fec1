/*
 * Lets the user rate each major category and turns those ratings into a generated wish plan.
 * onCreateView posts the parent's majorLikeType, shows the returned "bmList" through
 * WishBarAdapter4 and sets loadComplete. The parent then calls saveConfigInfo, which checks the
 * ratings in adapter.mData and posts them. A returned configInfoId goes to saveDream, which asks
 * whether viewing is allowed and, once the user confirms, posts the dream list and then calls
 * coupon, which sends the parent to page 7. When no plan can be built, noWish shows a message and
 * sends the parent back to page 5.
 */
package com.evvinix.fragment.wish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import common.Constants;
import bean.adapter.wish.WishBarAdapter4;
import bean.result.ResponseMessage;
import bean.wish.MajorType;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IosDialog;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 选择专业偏好
 */
public class OneKeyWishFragment5 extends Fragment {
    /**
     * Kept so the asynchronous load callback can find the list inside the inflated layout.
     */
    private View view;
    /**
     * Set in onAttach, which runs before onCreateView, so the progress HUD built there has a
     * context; also used later to read the user's province.
     */
    private Context context;
    /**
     * List from the load response; the adapter is built on it, and saveConfigInfo reads the rows
     * back through adapter.mData.
     */
    private List<MajorType> majorTypes;
    private WishBarAdapter4 adapter;
    /**
     * Stored by saveConfigInfo even when it returns early, and read in saveDream's confirm
     * handler; it stays null until saveConfigInfo has run.
     */
    private Integer admReg;
    /**
     * Shown only when the dream list is posted; dismissed when that request fails or returns a
     * false status, or when coupon's request ends.
     */
    private KProgressHUD loadingView;
    /**
     * False until the major list has arrived; saveConfigInfo returns early while it is false, so
     * it never reads an adapter that has not been built.
     */
    private boolean loadComplete = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_wish_one_key_5, container, false);
        // Starts the request before the HUD exists; the load callback touches only view and
        // adapter, never loadingView.
        getBGMajorTypes();
        loadingView = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍候...")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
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
        if (Build.VERSION.SDK_INT < 23) {
            this.context = context;
        }
    }

    private void getBGMajorTypes() {
        // Concatenating with an empty string turns the parent's value into text; the cast requires
        // the parent fragment to be a OneKeyWishFragment.
        String majorLikeType = "" +
                ((OneKeyWishFragment) getParentFragment()).majorLikeType;
        Map<String, String> params = new HashMap<>();
        params.put("majorLikeType", majorLikeType);
        OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, List<MajorType>>>> callback =
                new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, List<MajorType>>>>() {
                    @Override
                    public void onResponse(ResponseMessage<Map<String, List<MajorType>>> response) {
                        // The category list arrives under the "bmList" key of the response map.
                        majorTypes = response.getObject().get("bmList");
                        ListView listView = view.findViewById(R.id.bar_list);
                        adapter = new WishBarAdapter4(majorTypes, getActivity());
                        listView.setAdapter(adapter);
                        ListViewUtil.setListViewBasedOnChildren(listView);
                        // Set only on success; after a load error, later calls to saveConfigInfo
                        // keep returning without saving.
                        loadComplete = true;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        SysUtils.toastShort(getActivity(), "加载专业列表失败");
                    }
                };
        OkHttpClientManager.postAsyn("https://api.wishapp.example:4443/app/admin/wish/getNewBGMajorTypes.do", callback, params);
    }

    /**
     * 保存用户专业选择情况
     */
    public void saveConfigInfo(Integer examType, Integer admReg, Integer majorLikeType) {
        // Stored before the loadComplete check so saveDream can still read the region.
        this.admReg = admReg;
        //数据还没加载完则不保存
        if (!loadComplete) {
            return;
        }
        String msg = "";
        //组装用户专业偏好选择情况
        Map<String, String> params = new HashMap<>();
        params.put("configInfo.scoreType", "" + examType);
        params.put("configInfo.admReg", "" + admReg);
        params.put("configInfo.majorLikeType", "" + majorLikeType);
        // A college index of -1 is sent with every save; saveDream sends the same value.
        params.put("configInfo.collegeIndex", "" + -1);
        int i = 0;
        boolean flag = true;
        int likeNum4 = 0;
        int likeNum1 = 0;
        // Each row becomes an indexed pair of form keys; for example, the third row yields
        // gbAutoMajors[2].id and gbAutoMajors[2].lvlTpCd. A like level of 4 counts as strong
        // interest and 1 counts as avoid.
        for (MajorType major : adapter.mData) {
            params.put("gbAutoMajors[" + i + "].id", "" + major.getCustId());
            params.put("gbAutoMajors[" + i + "].lvlTpCd", "" + major.getLikeNum());
            i++;
            //找出偏好4的数量即意向很强数量
            if (major.getLikeNum() == 4) {
                likeNum4++;
            }
            if (major.getLikeNum() == 1) {
                likeNum1++;
            }
        }
        // The checks run in order and each overwrites msg, so the last failing check is the one
        // shown. With 5 strong picks and 4 avoids, both the second and third checks fail and the
        // user sees the avoid message.
        if(likeNum4 < 1) {
            flag = false;
            msg = "请至少选择1个作为意向“很强”的专业偏好";
        }
        if(likeNum4 > 3) {
            flag = false;
            msg = "最多选择3个意向“很强”的专业偏好";
        }
        if(likeNum1 > 3) {
            flag = false;
            msg = "最多选择3个作为“回避”的专业偏好";
        }
        // On a failed check the dialog's button only closes it, and nothing is posted.
        if (!flag) {
            new IosDialog((FragmentActivity) getActivity())
                    .setMessage(msg)
                    .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
            return;
        }
        OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, Long>>> callback =
                new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, Long>>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        SysUtils.toastShort(getActivity(), "生成志愿方案失败");
                    }

                    @Override
                    public void onResponse(ResponseMessage<Map<String, Long>> response) {
                        try {
                            // A reply with no object means no plan could be generated, so noWish
                            // shows its default text.
                            if (response.getObject() == null) {
                                noWish(null);
                            } else {
                                // If the key is absent this is null; saveDream then leaves
                                // configInfo.id out of its later request.
                                Long configInfoId = response.getObject().get("configInfoId");
                                saveDream(configInfoId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
        OkHttpClientManager.postAsyn("https://api.wishapp.example:4443/app/admin/wish/saveNewConfigInfo.do", callback, params);
    }

    /**
     * Posts canView with a count of 1 and uses the returned status to decide what the confirmation
     * dialog offers. Nothing happens if the reply status is false or the request fails.
     */
    public void saveDream(Long configInfoId) {
        Map<String, String> params = new HashMap<>();
        params.put("number", "1");
        OkHttpClientManager.ResultCallback<ResponseMessage<Result>> callback =
                new OkHttpClientManager.ResultCallback<ResponseMessage<Result>>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ResponseMessage<Result> response) {
                        if (response.getStatus()) {
                            Result result = response.getObject();
                            int status = result.getStatus();
                            // Status 1 offers free views, 2 asks to deduct coupons, 3 and 4 prompt
                            // a purchase, and any other value gives an empty message. For example,
                            // status 2 with need 3 asks whether to deduct 3 coupons.
                            String msg =
                                    status == 1 ? "你可免费查看" + result.getFreeTimes() + "个志愿方案，确定使用该免费额度查看该方案？" :
                                            status == 2 ? "确定要扣除" + result.getNeed() + "张起风学府券查看该志愿方案吗？" :
                                                    status == 3 ? "你的起风学府券不足，马上去购买" :
                                                            status == 4 ? "你的起风学府券已用完，马上去购买" : "";
                            new IosDialog((FragmentActivity) getActivity())
                                    .setMessage(msg)
                                    .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // On confirm, statuses 1 and 2 save the dream list, 3
                                            // and 4 open the shopping screen, and any other status
                                            // does nothing.
                                            if (status == 1 || status == 2) {
                                                Map<String, String> params = new HashMap<>();
                                                if (configInfoId != null) {
                                                    params.put("configInfo.id", configInfoId.toString());
                                                }
                                                String volType;
                                                String url;
                                                // Users whose stored province equals the Zhejiang
                                                // constant get volType 6 and their own endpoint; all
                                                // other users get volType 5.
                                                if (UserUtil.getProvinceId(context).equals(Constants.Province.ZHE_JIANG_L)) {
                                                    //浙江省
                                                    volType = "6";
                                                    url = "https://api.wishapp.example:4443/app/admin/wish/saveZjDreamList.do";
                                                } else {
                                                    volType = "5";
                                                    url = "https://api.wishapp.example:4443/app/admin/wish/saveNewDreamList.do";
                                                }
                                                params.put("configInfo.volType", volType);
                                                // Requires admReg to have been set by an earlier
                                                // saveConfigInfo call.
                                                params.put("configInfo.admReg", admReg.toString());
                                                params.put("configInfo.collegeIndex", "-1");
                                                // The HUD stays visible through this request and the
                                                // following coupon request, which dismisses it.
                                                loadingView.show();
                                                OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, String>>> callback =
                                                        new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, String>>>() {
                                                            @Override
                                                            public void onError(Request request, Exception e) {
                                                                loadingView.dismiss();

                                                            }

                                                            @Override
                                                            public void onResponse(ResponseMessage<Map<String, String>> response) {
                                                                if (response.getStatus()) {
                                                                    SysUtils.toastShort(getActivity(), "已加入到梦想清单");
                                                                    // Here configInfoId is the string returned by the
                                                                    // server, which shadows the Long parameter of
                                                                    // saveDream.
                                                                    String configInfoId = response.getObject().get("configInfoId");
                                                                    String dreamUsId = response.getObject().get("dreamUsId");
                                                                    // loadingView is left showing on purpose; coupon
                                                                    // dismisses it when its own request ends.
                                                                    coupon(configInfoId, dreamUsId, response.getObject().get("tips"));
                                                                } else {
                                                                    loadingView.dismiss();
                                                                    // A failed save shows the server's message, or
                                                                    // noWish's default text if that message is empty.
                                                                    noWish(response.getMessage());
                                                                }
                                                            }
                                                        };
                                                OkHttpClientManager.postAsyn(url, callback, params);
                                            } else if (status == 3 || status == 4) {
                                                IntentUtils.toShopping((FragmentActivity) getActivity());
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .show();
                        }
                    }
                };
        OkHttpClientManager.postAsyn("https://api.wishapp.example:4443/app/admin/wish/canView.do", callback, params);
    }

    /**
     * Replaces an empty or null message with the default explanation; pressing confirm always
     * moves the parent to page 5.
     */
    private void noWish(String msg) {
        if (StringUtil.isEmpty(msg)) {
            msg = "基于你的定位和偏好信息，无法一键生成志愿方案，请适当放宽偏好条件";
        }
        new IosDialog((FragmentActivity) getActivity())
                .setMessage(msg)
                .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        ((OneKeyWishFragment) getParentFragment()).toPage5();
                    }
                })
                .show();
    }

    /**
     * Posts viewWish with a count of 1 and the config id, and dismisses the HUD whether the
     * request succeeds or fails. Only a true reply status moves the parent to page 7, passing
     * along the ids and the tip from the save step.
     */
    private void coupon(final String configInfoId, final String dreamUsId, final String tip) {
        Map<String, String> params = new HashMap<>();
        params.put("number", "1");
        params.put("configInfoId", configInfoId);
        OkHttpClientManager.ResultCallback<ResponseMessage> callback =
                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        loadingView.dismiss();
                    }

                    @Override
                    public void onResponse(ResponseMessage response) {
                        loadingView.dismiss();
                        if (response.getStatus()) {
                            ((OneKeyWishFragment) getParentFragment()).toPage7(configInfoId, dreamUsId, tip);
                        }
                    }
                };
        OkHttpClientManager.postAsyn("https://api.wishapp.example:4443/app/admin/wish/viewWish.do", callback, params);
    }


    /**
     * Holds the canView reply read by saveDream: status picks the dialog, need is the number of
     * coupons to deduct, and freeTimes is the number of free views.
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
