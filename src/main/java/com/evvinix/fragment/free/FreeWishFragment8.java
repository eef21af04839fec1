/*
 * Shows the diagnosis of one free-form application plan inside a parent FreeWishFragment: a header
 * with score, tips, ticket count and a rainbow chart, above an expandable list of the chosen
 * colleges. onCreateView reads the plan ids from the parent, installs the pay-to-rank button and
 * starts four requests; the detail response fills the header, splits the colleges into three batch
 * lists and decides whether the ranking is unlocked. Unlocking happens either because the server
 * reports a used ticket or VIP status, or after a successful doRank call. Once unlocked, the rank
 * button opens a batch picker that hands one batch list back to the parent.
 */
package com.evvinix.fragment.free;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bean.adapter.wish.free.FreeWishDreamAdapter;
import bean.result.Response;
import bean.result.ResponseMessage;
import bean.wish.CollegeGroup;
import bean.wish.CollegeMajor;
import bean.wish.CollegePosition;
import bean.wish.CollegeSelect;
import bean.wish.Rain;
import bean.wish.RainbowResult;
import bean.wish.ShowSendCollegeDetailRainRst;
import bean.wish.ShowSendCollegeDetailRst;
import bean.wish.WishFree;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IconTextView;
import myview.IosDialog;
import myview.RainbowView;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

/**
 * Must be hosted as a child of FreeWishFragment, because the ids, the doRank parameter and the
 * page switches are all read from or sent to getParentFragment() through a cast.
 */
public class FreeWishFragment8 extends Fragment {
    private View view;
    /**
     * Carries listViewHead as its header view, so every header lookup below goes through
     * listViewHead rather than view.
     */
    private ExpandableListView listView;
    private View listViewHead;
    //各批次的志愿
    public List<WishFree> batch1 = new ArrayList<>();
    /**
     * batch2 and batch3, like batch1, are rebuilt by batchDataSplit on each detail response and
     * read by toCanRankBtn when the user picks a batch.
     */
    public List<WishFree> batch2 = new ArrayList<>();
    public List<WishFree> batch3 = new ArrayList<>();

    /**
     * Header text that switches to the unlocked message when a ticket is used or the user is VIP.
     */
    private TextView rankTipView;
    private RainbowView rainbowView;
    /**
     * Kept as a string so showRain can be called again after doRank with the index from the last
     * detail response; empty when the server sent none.
     */
    private String rainCollegeIndex;
    private Long configInfoId;
    private Long dreamUsId;
    /**
     * Stays 0 until the detail response reports 1 or doRank succeeds; a null from the server is
     * read as 0.
     */
    public Integer yfbState = 0;
    /**
     * Only ever set to true, so once the tips are unlocked every later adapter built from the
     * detail response shows them.
     */
    private boolean canViewTip = false;
    /**
     * The college list from the last detail response, reused to rebuild the adapter with tips on
     * after doRank succeeds.
     */
    private List<CollegeSelect> dataList = new ArrayList<>();

    /**
     * Inflates the list and header, sizes the list, then starts the requests; the rank button gets
     * its pay-to-rank handler first so it works before any response arrives and can be replaced by
     * toCanRankBtn later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_free_wish_8, container, false);
        // Inflated without a parent so it can be added as a list header.
        listViewHead = inflater.inflate(R.layout.item_free_wish_8_head, null);
        rankTipView = (TextView) listViewHead.findViewById(R.id.rank_tip);
        rainbowView = (RainbowView) listViewHead.findViewById(R.id.rainbow);

        listView = (ExpandableListView) view.findViewById(R.id.list_view);
        listView.addHeaderView(listViewHead);

        //设置listView的高度
        int transparentHeight = SysUtils.getScreenHeightPx(getActivity())
                - SysUtils.getStatusBarHeight(getActivity())
                - SysUtils.dp2px(getActivity(), 60 + 46);
        // The list height is the screen height minus the status bar and 106 dp; with a 2000 px
        // screen, a 60 px status bar and dp2px returning 318, the list gets 1622 px.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = transparentHeight;
        listView.setLayoutParams(layoutParams);
        //指示器在右边
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Places the group expand indicator near the right edge; on a 1080 px wide display with
        // dp2px giving 90 and 15, the indicator spans x 990 to 1065.
        listView.setIndicatorBounds(width - SysUtils.dp2px(getActivity(), 30),
                width - SysUtils.dp2px(getActivity(), 5));

        // Both ids may be null; the requests below then simply omit those parameters.
        configInfoId = ((FreeWishFragment) getParentFragment()).getConfigInfoId();
        dreamUsId = ((FreeWishFragment) getParentFragment()).getDreamUsId();

        toCantRankBtn();
        showSendCollegeDetail();
        // These two views belong to the hosting activity, not to this fragment's header.
        getActivity().findViewById(R.id.buy_ticket).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.rank_btn).setVisibility(View.GONE);
        getPrice();
        initYfbCount();
        return view;
    }

    /**
     * 获取该自由填报的院校
     */
    private void showSendCollegeDetail() {
        // Posts the plan ids with fixed collegeIndex and volType values; the response drives the
        // unlock state, the rainbow chart, the batch split, the score header and the college list,
        // all inside one try so any exception stops the remaining steps.
        Map<String, String> map = new HashMap<>();
        map.put("configInfo.collegeIndex", "-1");
        if (configInfoId != null) {
            map.put("configInfo.id", configInfoId.toString());
        }
        if (dreamUsId != null) {
            map.put("configInfo.dreamUsId", dreamUsId.toString());
        }
        map.put("configInfo.volType", "4");
        OkHttpClientManager.postAsyn("https://www.server.example:4443/app/admin/wish/showSendCollegeDetail.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRst>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(ResponseMessage<ShowSendCollegeDetailRst> response) {
                        try {
                            ShowSendCollegeDetailRst object = response.getObject();
                            if (object != null) {
                                Integer yfb = object.getYfbState();
                                // If yfbState is 1 and the user is also VIP, both texts are set
                                // and the VIP one, written second, is what stays visible.
                                yfbState = yfb == null ? 0 : yfb;
                                int isVip = object.getIsVip() == null ? 0 : object.getIsVip();
                                if (yfbState == 1) {//已使用了券
                                    rankTipView.setText("您已使用星桥书苑券，尊享星桥书苑志愿诊断和排序！");
                                    toCanRankBtn();
                                }
                                if (isVip != 0) {
                                    rankTipView.setText("您是星桥书苑VIP,尊享星桥书苑志愿诊断！");
                                    toCanRankBtn();
                                }
                                // Stored before the rainbow decision so showRain here and after
                                // doRank use the same value.
                                rainCollegeIndex = object.getRainCollegeIndex() == null ? "" : object.getRainCollegeIndex().toString();

                                //展示彩虹图
                                if (isVip != 0 || yfbState == 1) {//已使用了券或者是VIP
                                    showRain(rainCollegeIndex);
                                } else {
                                    // For users without a ticket or VIP status the chart container
                                    // inside the rainbow view is hidden instead of loading data.
                                    RelativeLayout transparent = (RelativeLayout) rainbowView.findViewById(R.id.rainbow_container);
                                    if (transparent != null) {
                                        transparent.setVisibility(View.GONE);
                                    }
                                }

                                //三个批次分别存入集合中
                                batchDataSplit(object);
                                Log.i("1111", new Gson().toJson(object));
                                //显示分数等信息数据
                                TextView scoreMsg = (TextView) listViewHead.findViewById(R.id.score_msg);
                                TextView majorMsg = (TextView) listViewHead.findViewById(R.id.major_msg);
                                LinearLayout scoreLayout = (LinearLayout) listViewHead.findViewById(R.id.score_layout);
                                TextView wishScoreView = (TextView) listViewHead.findViewById(R.id.wish_score);
                                TextView wishScoreTipView = (TextView) listViewHead.findViewById(R.id.wish_score_tip);
                                IconTextView faceIconView = (IconTextView) listViewHead.findViewById(R.id.icon_face);
                                scoreMsg.setText(object.getSubScore());
                                // A null configInfo throws here and the catch skips the score
                                // colours and the list adapter.
                                majorMsg.setText(object.getConfigInfo().getLikeBigTypeName());
                                //判断等级，展示颜色
                                Double diaScore = object.getDiaScore();
                                int color = 0;
                                String faIconName = "";
                                String tip = "";
                                if (diaScore != null) {
                                    wishScoreView.setText(diaScore.toString());
                                    if (diaScore >= 100) {
                                        color = ContextCompat.getColor(getActivity(), R.color.risk_green);
                                        tip = "恭喜你，该志愿为完美志愿！";
                                        faIconName = getString(R.string.fa_smile);
                                        faceIconView.setTextColor(ContextCompat.getColor(getActivity(), R.color.risk_green));
                                    } else if (diaScore < 100 && diaScore >= 80) {
                                        color = ContextCompat.getColor(getActivity(), R.color.risk_blue);
                                        tip = "该志愿为合理志愿，略有风险，优化一下就变完美志愿啦！";
                                        faIconName = getString(R.string.fa_smile);
                                        faceIconView.setTextColor(ContextCompat.getColor(getActivity(), R.color.risk_green));
                                    } else if (diaScore < 80 && diaScore >= 60) {
                                        color = ContextCompat.getColor(getActivity(), R.color.risk_yellow);
                                        tip = "该志愿为合格志愿，存在一定的风险，调整调整就能规避风险！";
                                        faIconName = getString(R.string.fa_sad);
                                        faceIconView.setTextColor(ContextCompat.getColor(getActivity(), R.color.risk_red));
                                    } else {
                                        color = ContextCompat.getColor(getActivity(), R.color.risk_red);
                                        tip = "该志愿为不合格志愿，存在较大的风险，快去调整一下吧！";
                                        faIconName = getString(R.string.fa_sad);
                                        faceIconView.setTextColor(ContextCompat.getColor(getActivity(), R.color.risk_red));
                                    }
                                    wishScoreTipView.setText(tip);
                                    wishScoreView.setTextColor(color);
                                    wishScoreTipView.setTextColor(color);
                                    scoreLayout.setBackgroundColor(color);
                                    // setBackgroundColor gives the layout a colour drawable, and
                                    // alpha 10 of 255 turns it into a faint tint of the band
                                    // colour.
                                    scoreLayout.getBackground().setAlpha(10);
                                    faceIconView.setText(faIconName);
                                }

                                //显示学校
                                dataList = object.getUniversitys();
                                if (isVip != 0 || yfbState == 1) {
                                    canViewTip = true;
                                }
                                FreeWishDreamAdapter adapter = new FreeWishDreamAdapter(dataList, canViewTip, getActivity());
                                listView.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, map);
    }

    /**
     * Requests the rainbow data for the plan with fixed paging and type values; the plan id is
     * sent under both id and expConfigId, and the college index only when non-empty.
     */
    private void showRain(String collegeIndex) {
        Map<String, String> map = new HashMap<>();
        if (configInfoId != null) {
            map.put("configInfo.id", configInfoId.toString());
        }
        if (configInfoId != null) {
            map.put("configInfo.expConfigId", configInfoId.toString());
        }
        if (dreamUsId != null) {
            map.put("configInfo.dreamUsId", dreamUsId.toString());
        }
        if (!StringUtil.isEmpty(collegeIndex)) {
            map.put("configInfo.rainCollegeIndex", collegeIndex);
        }
        map.put("configInfo.collegeVPageNo", "0");
        map.put("configInfo.sendCollegeType", "0");
        map.put("configInfo.volType", "4");
        map.put("configInfo.collegeIndex", "-1");
        map.put("configInfo.rainPage", "0");
        map.put("configInfo.pageNo", "0");
        map.put("configInfo.pageType", "1");
        OkHttpClientManager.postAsyn("https://www.server.example:4443/app/admin/wish/showSendCollegeDetailRain.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRainRst>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ResponseMessage<ShowSendCollegeDetailRainRst> response) {
                        // No object means the chart keeps whatever it showed before.
                        ShowSendCollegeDetailRainRst object = response.getObject();
                        if (object == null) {
                            return;
                        }
                        // Turns each Rain into a CollegeGroup holding only its name and people
                        // rank, with the province rank taken from positionRank.
                        RainbowResult result = new RainbowResult();
                        result.setProvinceRank(object.getPositionRank());
                        List<CollegeGroup> collegeGroups = new ArrayList<>();
                        // The chart is only initialised when a rain list is present; an empty list
                        // still initialises it with no groups.
                        if (object.getRain() != null) {
                            for (Rain rain : object.getRain()) {
                                CollegeGroup group = new CollegeGroup();
                                group.setCollegeVName(rain.getCollegeVName());
                                group.setPeopleRank(rain.getPeopleRank());
                                collegeGroups.add(group);
                            }
                            result.setCollegeGroups(collegeGroups);
                            rainbowView.init(result, false, (FragmentActivity) getActivity(), false);
                        }

                    }
                }, map);
    }

    /**
     * 获取券的数量
     */
    private void initYfbCount() {
        // Fetches the user's ticket count into the header; called at start and again after doRank
        // succeeds so the count reflects the spent tickets.
        String url = "https://www.server.example:4443/app/pay/getYfb.do";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<Response<Integer>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response<Integer> response) {
                try {
                    TextView yfbView = (TextView) listViewHead.findViewById(R.id.yfb_number);
                    // A null count throws inside the try, leaving the previous text in place.
                    yfbView.setText(response.getObj().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取券的价格
     */
    private void getPrice() {
        // Fetches the price of one ticket and only then makes the ticket tip clickable, so with no
        // price the tip has no click handler from here.
        String url = "https://www.server.example:4443/app/courseVideo/getPrice.do";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Double>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ResponseMessage<Double> response) {
                try {
                    Double payPrice = response.getObject();
                    if (payPrice == null) {
                        return;
                    }
                    TextView msgView = (TextView) listViewHead.findViewById(R.id.yfb_tip);
                    msgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tipTemplate = "星桥书苑券为星桥书苑在线付费的凭证，可用于听付费课程和下载一键填报的志愿方案。" +
                                    "如您需听付费课程或下载志愿方案，请按需购买相应数量的星桥书苑券。星桥书苑券{{0}}元1张，" +
                                    "听1节在线付费课程需要1张星桥书苑券，下载1个志愿方案需要5张星桥书苑券。";
                            // The price is inserted with Double.toString, so a price of 2.0 shows
                            // as "2.0" in the message.
                            String tip = tipTemplate.replace("{{0}}", payPrice.toString());
                            new IosDialog((FragmentActivity) getActivity()).setMessage(tip)
                                    .setNegativeButton("了解", new SuperDialog.OnClickNegativeListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 未开通排序时的按钮：确认后消耗券进行排序
     */
    private void toCantRankBtn() {
        // Binds the pay-to-rank handler: a confirm dialog, then a spinner while doRank is posted
        // with the plan id, and the outcome either unlocks the page, offers the shop or shows the
        // server message.
        TextView rankBtn = (TextView) listViewHead.findViewById(R.id.rank_btn);
        rankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IosDialog((FragmentActivity) getActivity())
                        .setMessage("是否确认使用5张星桥书苑券，查看星桥书苑对该自由填报志愿的排序和诊断？")
                        .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setPositiveButton("确认", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        //消耗券
                        final KProgressHUD loadingView = KProgressHUD.create(getActivity())
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setCancellable(true)
                                .setAnimationSpeed(1)
                                .setDimAmount(0.5f)
                                .show();
                        Map<String, String> map = new HashMap<>();
                        //得到自由填报id
                        map.put("configInfoId", ((FreeWishFragment) getParentFragment()).getConfigInfoId().toString());

                        OkHttpClientManager.postAsyn("https://www.server.example:4443/app/admin/wish/doRank.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Integer>>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                loadingView.dismiss();
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(ResponseMessage<Integer> response) {
                                loadingView.dismiss();
                                // On success everything the detail response would unlock is done
                                // locally: yfbState becomes 1, the count is refreshed, the list is
                                // rebuilt with tips on, the chart is loaded and the button
                                // switches to batch picking.
                                if (response.getStatus()) {
                                    initYfbCount();
                                    yfbState = 1;
                                    rankTipView.setText("您已使用星桥书苑券，尊享星桥书苑志愿诊断和排序！");
                                    FreeWishDreamAdapter adapter = new FreeWishDreamAdapter(dataList, true, getActivity());
                                    listView.setAdapter(adapter);
                                    showRain(rainCollegeIndex);
                                    toCanRankBtn();
                                } else if (response.getObject() != null && response.getObject() == 1) {
                                    new IosDialog((FragmentActivity) getActivity())
                                            .setMessage("你的星桥书苑券不足，马上去购买")
                                            .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    IntentUtils.toShopping((FragmentActivity) getActivity());
                                                }
                                            }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                                } else {
                                    SysUtils.toastShort(getActivity(), response.getMessage());
                                }
                            }
                        }, map);
                    }
                }).show();
            }
        });
    }

    /**
     * 可排序时的按钮：选择批次进行排序
     */
    private void toCanRankBtn() {
        // Switches the rank button to batch picking; the three labels are in the same order as
        // batch1, batch2 and batch3.
        String[] batchs = new String[]{"零批次", "提前批次", "本科批次"};
        TextView rankBtn = (TextView) listViewHead.findViewById(R.id.rank_btn);
        rankBtn.setText("星桥书苑排序");
        rankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("请选择需要排序的批次").setCancelable(true).setSingleChoiceItems(batchs, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each choice hands its batch list to a different parent page,
                                // e.g. the second entry sends batch2 to toPage6, so the lists must
                                // already be filled by batchDataSplit.
                                if (which == 0) {
                                    ((FreeWishFragment) getParentFragment()).toPage5(true, true, batch1);
                                } else if (which == 1) {
                                    ((FreeWishFragment) getParentFragment()).toPage6(true, true, batch2);
                                } else if (which == 2) {
                                    ((FreeWishFragment) getParentFragment()).toPage7(true, true, batch3);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

    }

    /**
     * 在接口返回数据的时候就按批次分组
     */
    private void batchDataSplit(ShowSendCollegeDetailRst object) {
        // Clearing first keeps a second detail response from appending duplicates to the lists.
        batch1.clear();
        batch2.clear();
        batch3.clear();
        // One counter per batch so wish names restart at 1 in each; codes 2004001, 2004002,
        // 2004001 yield 志愿1 and 志愿2 in batch1 and 志愿1 in batch2.
        int batch1Index = 1;
        int batch2Index = 1;
        int batch3Index = 1;
        for (CollegeSelect select : object.getUniversitys()) {
            WishFree wishFree = new WishFree();
            // Every converted entry is marked adopted and starts collapsed.
            wishFree.setAdopt(true);
            wishFree.setExpand(false);
            //院校相关
            CollegePosition college = new CollegePosition();
            // the group id (collegeVId) and the college id
            college.setCollegeVId(select.getCollegeVId());
            college.setCollegeId(select.getCollegeId());
            // A null college score throws here, which ends the split and is caught in the detail
            // response handler.
            college.setAdjustPositionScore(select.getCollegeScore().floatValue());
            college.setGovCode(select.getGovCode());
            college.setCollege(select.getCollege());
            wishFree.setCollegePosition(college);
            //专业列表
            List<CollegeMajor> majors = new ArrayList<>();
            // Up to six majors are copied in slot order, each only when its id is non-null and
            // always marked selected; with only major1 and major3 set, the list holds those two in
            // that order.
            if (select.getMajor1() != null) {
                CollegeMajor major1 = new CollegeMajor();
                major1.setMajor(select.getMajor1Name());
                major1.setGovCode(select.getGovCode1());
                major1.setMajorId(select.getMajor1());
                major1.setSelected(true);
                majors.add(major1);
            }
            if (select.getMajor2() != null) {
                CollegeMajor major2 = new CollegeMajor();
                major2.setMajor(select.getMajor2Name());
                major2.setGovCode(select.getGovCode2());
                major2.setMajorId(select.getMajor2());
                major2.setSelected(true);
                majors.add(major2);
            }
            if (select.getMajor3() != null) {
                CollegeMajor major3 = new CollegeMajor();
                major3.setMajor(select.getMajor3Name());
                major3.setGovCode(select.getGovCode3());
                major3.setMajorId(select.getMajor3());
                major3.setSelected(true);
                majors.add(major3);
            }
            if (select.getMajor4() != null) {
                CollegeMajor major4 = new CollegeMajor();
                major4.setMajor(select.getMajor4Name());
                major4.setGovCode(select.getGovCode4());
                major4.setMajorId(select.getMajor4());
                major4.setSelected(true);
                majors.add(major4);
            }
            if (select.getMajor5() != null) {
                CollegeMajor major5 = new CollegeMajor();
                major5.setMajor(select.getMajor5Name());
                major5.setGovCode(select.getGovCode5());
                major5.setMajorId(select.getMajor5());
                major5.setSelected(true);
                majors.add(major5);
            }
            if (select.getMajor6() != null) {
                CollegeMajor major6 = new CollegeMajor();
                major6.setMajor(select.getMajor6Name());
                major6.setGovCode(select.getGovCode6());
                major6.setMajorId(select.getMajor6());
                major6.setSelected(true);
                majors.add(major6);
            }
            wishFree.setCollegeMajorList(majors);

            //根据志愿批次放入对应的集合中
            if (select.getBatchTpCd() == 2004001) {
                wishFree.setWishName("志愿" + batch1Index);
                batch1.add(wishFree);
                batch1Index++;
            } else if (select.getBatchTpCd() == 2004002) {
                wishFree.setWishName("志愿" + batch2Index);
                batch2.add(wishFree);
                batch2Index++;
            } else if (select.getBatchTpCd() == 2004010) {
                wishFree.setWishName("志愿" + batch3Index);
                batch3.add(wishFree);
                batch3Index++;
            }
        }
    }
}
