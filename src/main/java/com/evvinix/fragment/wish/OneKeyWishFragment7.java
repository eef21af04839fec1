/*
 * Shows the result of a one-key application fill-in: it reads its ids from the fragment arguments,
 * picks a layout by the user's province, and requests the college detail from the server. For
 * Zhejiang the flat list is used, and a title row is put before the returned colleges. For other
 * provinces the expandable list is used, and a second request fills the rainbow chart in the
 * shared header. That second request starts only after the detail response arrives, because it
 * needs the rainCollegeIndex from it. saveDreamList can be called later and reuses the same
 * argument ids, plus collegeIndex and groupName.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import common.Constants;
import bean.adapter.wish.CollegeSelectAdapter;
import bean.adapter.wish.CollegeSelectZjAdapter;
import bean.result.ResponseMessage;
import bean.wish.CollegeGroup;
import bean.wish.CollegeSelect;
import bean.wish.Rain;
import bean.wish.RainbowResult;
import bean.wish.ShowSendCollegeDetailRainRst;
import bean.wish.ShowSendCollegeDetailRst;
import bean.wish.UserWishConfigInfo;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IosDialog;
import myview.RainbowView;

import utils.ListViewUtil;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 一键填报的结果显示页面
 */
public class OneKeyWishFragment7 extends Fragment {

    /**
     * Set from the fragment arguments in onCreateView; each request adds a parameter for this id
     * only when it is non-empty.
     */
    private String configInfoId;
    /**
     * Sent only by saveDreamList; the detail and rain requests always send "-1" for
     * configInfo.collegeIndex instead.
     */
    private String collegeIndex;
    private String expConfigId;
    private String groupName;
    private String dreamUsId;
    /**
     * Header view inflated once and attached to whichever list is shown. It holds the rainbow
     * chart and the score, region and major text views filled by the detail responses.
     */
    private View listViewHead;
    private String tips;
    /**
     * Replaced by each detail response. For Zhejiang it also gets a title row inserted at index 0.
     */
    private List<CollegeSelect> collegeSelectList;
    private ExpandableListView listView;
    private RainbowView rainbowView;
    private ListView listViewZj;
    private View view;
    /**
     * Assigned in onAttach, which the platform calls before onCreateView, so it is already set
     * when onCreateView reads the province.
     */
    private Context context;

    public OneKeyWishFragment7() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The header is inflated with no parent because it is later added to a list with
        // addHeaderView, not to this layout.
        view = inflater.inflate(R.layout.fragment_wish_one_key_7, container, false);

        listViewHead = inflater.inflate(R.layout.item_wish_major_head,null);

        rainbowView = (RainbowView) listViewHead.findViewById(R.id.rainbow);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.configInfoId = bundle.getString("configInfoId");
            this.collegeIndex = bundle.getString("collegeIndex");
            this.expConfigId = bundle.getString("expConfigId");
            this.groupName = bundle.getString("groupName");
            this.dreamUsId = bundle.getString("dreamUsId");
            this.tips = bundle.getString("tips");
        }
        // The dialog cannot be cancelled by back or an outside touch; the only way to close it is
        // its button, whose handler does nothing beyond closing it.
        if (!StringUtil.isEmpty(tips)) {
            new IosDialog((FragmentActivity) getActivity()).setMessage(tips)
                    .setCancelable(false)
                    .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }

        // The province decides which list view is found and which request runs. Only the list for
        // the chosen branch is ever assigned; the other list field stays null.
        if (UserUtil.getProvinceId(context).equals(Constants.Province.ZHE_JIANG_L)) {
            //浙江省
            rainbowView.setVisibility(View.GONE);
            listViewZj = (ListView) view.findViewById(R.id.zj_list_view);
            showZjSendCollegeDetail();
        } else {
            rainbowView.setVisibility(View.VISIBLE);
            listView = (ExpandableListView) view.findViewById(R.id.list_view);

            //展开指示图标放在右侧
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // Puts the group indicator at the right edge. For example, with a width of 1080 and
            // dp2px giving 90 for 30 and 15 for 5, the bounds are 990 to 1065.
            listView.setIndicatorBounds(width - SysUtils.dp2px(getActivity(), 30), width - SysUtils.dp2px(getActivity(), 5));
            showSendCollegeDetail();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    //API 23 以下不会回调 onAttach(Context)
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above the Context overload also runs and has already set the field, so
        // this branch only fills it in on older versions.
        if (Build.VERSION.SDK_INT < 23) {
            this.context = activity;
        }
    }

    private void showSendCollegeDetail() {
        Map<String, String> params = new HashMap<>();
        // The detail is always asked for with collegeIndex "-1", whatever index came in the
        // arguments.
        params.put("configInfo.collegeIndex", "-1");
        if (!StringUtil.isEmpty(expConfigId)) {
            params.put("configInfo.expConfigId", expConfigId);
        }
        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        String url = "https://www.wish-service.example:4443/app/admin/wish/showNewSendCollegeDetail.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRst>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ResponseMessage<ShowSendCollegeDetailRst> response) {
                try {
                    TextView scoreMsg = (TextView) listViewHead.findViewById(R.id.score_msg);
                    TextView admReg = (TextView) listViewHead.findViewById(R.id.adm_reg);
                    TextView majorMsg = (TextView) listViewHead.findViewById(R.id.major_msg);

                    // All header updates are inside the try block. An exception at any step is
                    // printed, and the steps after it, including building the list and requesting
                    // the rainbow, are skipped.
                    ShowSendCollegeDetailRst rst = response.getObject();
                    if (rst != null) {
                        collegeSelectList = rst.getUniversitys();

                        scoreMsg.setText(rst.getSubScore());

                        if (rst.getConfigInfos() != null && rst.getConfigInfos().size() > 0) {
                            // The admission region is taken only from the first config entry.
                            if (rst.getConfigInfos().get(0).getAdmRegName() != null) {
                                admReg.setText(rst.getConfigInfos().get(0).getAdmRegName());
                            }
                            String majorMsgStr = "很强 - ";
                            String majorMsgStr2 = "较强 - ";
                            String majorMsgStr3 = "回避 - ";

                            // Each entry's name is appended with no separator to the line for its
                            // level: 4 goes to the first line, 3 to the second and 1 to the third,
                            // and other levels are dropped. For example, levels 4 "A", 4 "B" and 2
                            // "C" give "很强 - AB", "较强 - " and "回避 - ", one per line.
                            for (UserWishConfigInfo configInfo : rst.getConfigInfos()) {
                                if (configInfo.getLevel() == 4) {
                                    majorMsgStr += configInfo.getLikeBigTypeName();
                                } else if (configInfo.getLevel() == 3) {
                                    majorMsgStr2 += configInfo.getLikeBigTypeName();
                                } else if (configInfo.getLevel() == 1) {
                                    majorMsgStr3 += configInfo.getLikeBigTypeName();
                                }
                            }
                            majorMsgStr = majorMsgStr + "\n" + majorMsgStr2 + "\n" + majorMsgStr3;
                            majorMsg.setText(majorMsgStr);
                        }
                        // The list is built only after the header texts are set, because
                        // initListView attaches that header.
                        initListView();

                        // The index is turned into a string here; showRain adds it to the request
                        // only when that string is non-empty.
                        showRain(rst.getRainCollegeIndex() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Same request and header filling as showSendCollegeDetail, but it uses the Zhejiang endpoint
     * and a flat list, and it requests no rainbow chart.
     */
    private void showZjSendCollegeDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("configInfo.collegeIndex", "-1");
        if (!StringUtil.isEmpty(expConfigId)) {
            params.put("configInfo.expConfigId", expConfigId);
        }
        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        String url = "https://www.wish-service.example:4443/app/admin/wish/showZjSendCollegeDetail.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRst>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ResponseMessage<ShowSendCollegeDetailRst> response) {
                try {
                    TextView scoreMsg = (TextView) listViewHead.findViewById(R.id.score_msg);
                    TextView admReg = (TextView) listViewHead.findViewById(R.id.adm_reg);
                    TextView majorMsg = (TextView) listViewHead.findViewById(R.id.major_msg);

                    ShowSendCollegeDetailRst rst = response.getObject();
                    if (rst != null) {
                        collegeSelectList = rst.getUniversitys();

                        scoreMsg.setText(rst.getSubScore());

                        if (rst.getConfigInfos() != null && rst.getConfigInfos().size() > 0) {
                            if (rst.getConfigInfos().get(0).getAdmRegName() != null) {
                                admReg.setText(rst.getConfigInfos().get(0).getAdmRegName());
                            }
                            String majorMsgStr = "很强 - ";
                            String majorMsgStr2 = "较强 - ";
                            String majorMsgStr3 = "回避 - ";

                            for (UserWishConfigInfo configInfo : rst.getConfigInfos()) {
                                if (configInfo.getLevel() == 4) {
                                    majorMsgStr += configInfo.getLikeBigTypeName();
                                } else if (configInfo.getLevel() == 3) {
                                    majorMsgStr2 += configInfo.getLikeBigTypeName();
                                } else if (configInfo.getLevel() == 1) {
                                    majorMsgStr3 += configInfo.getLikeBigTypeName();
                                }
                            }
                            majorMsgStr = majorMsgStr + "\n" + majorMsgStr2 + "\n" + majorMsgStr3;
                            majorMsg.setText(majorMsgStr);
                        }
                        // The list is built only when the response carries an object. If the
                        // request fails or returns no object, the Zhejiang list stays hidden.
                        initZjListView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    //显示彩虹图
    private void showRain(String rainCollegeIndex) {
        // Beyond the ids, it sends fixed values for the paging, page type, send type and volume
        // type fields, with collegeIndex "-1".
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        if (!StringUtil.isEmpty(expConfigId)) {
            params.put("configInfo.expConfigId", expConfigId);
        }
        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        if (!StringUtil.isEmpty(rainCollegeIndex)) {
            params.put("configInfo.rainCollegeIndex", rainCollegeIndex);
        }
        params.put("configInfo.collegeIndex", "-1");
        params.put("configInfo.rainPage", "0");
        params.put("configInfo.pageNo", "0");
        params.put("configInfo.pageType", "1");
        params.put("configInfo.collegeVPageNo", "0");
        params.put("configInfo.sendCollegeType", "0");
        params.put("configInfo.volType", "5");

        String url = "https://www.wish-service.example:4443/app/admin/wish/showNewSendCollegeDetailRain.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<ShowSendCollegeDetailRainRst>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<ShowSendCollegeDetailRainRst> response) {
                try {
                    // A null object or null rain list throws inside the try block, so the chart is
                    // simply not drawn.
                    ShowSendCollegeDetailRainRst showSendCollegeDetailRainRst = response.getObject();
                    RainbowResult rainbowResult = new RainbowResult();
                    rainbowResult.setProvinceRank(showSendCollegeDetailRainRst.getPositionRank());

                    // Only the name and people rank of each rain entry are copied into the chart's
                    // college groups, in the server's order.
                    List<CollegeGroup> collegeGroups = new ArrayList<>();

                    for (Rain rain : showSendCollegeDetailRainRst.getRain()) {
                        CollegeGroup collegeGroup = new CollegeGroup();
                        collegeGroup.setCollegeVName(rain.getCollegeVName());
                        collegeGroup.setPeopleRank(rain.getPeopleRank());
                        collegeGroups.add(collegeGroup);
                    }

                    rainbowResult.setCollegeGroups(collegeGroups);
                    // Draws into the rainbow view inside the list header, which initListView has
                    // already attached.
                    rainbowView.init(rainbowResult, false, (FragmentActivity) getActivity(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    private void initListView() {
        // The adapter gets the list from the latest response. If the server returned no
        // universities, it receives null.
        CollegeSelectAdapter adapter = new CollegeSelectAdapter(collegeSelectList, context);
        listView.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, which older platform versions require for header
        // views.
        listView.addHeaderView(listViewHead);
        listView.setAdapter(adapter);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        int screenHeight = SysUtils.getScreenHeight(getActivity());
        int listHeight = screenHeight - 105;
        // Subtracts 105 from the screen height, converts the result with dp2px, then subtracts the
        // status bar height. For example, with a screen height of 800 and dp2px doubling values,
        // 800 becomes 695, then 1390, and with a status bar of 50 the list is 1340 tall.
        params.height = SysUtils.dp2px(getActivity(), listHeight) - SysUtils.getStatusBarHeight(getActivity());
        listView.setLayoutParams(params);
    }

    private void initZjListView() {
        // Hidden again through the header lookup, in addition to the onCreateView call, before the
        // header joins the flat list.
        listViewHead.findViewById(R.id.rainbow).setVisibility(View.GONE);

        if (collegeSelectList == null) {
            collegeSelectList = new ArrayList<>();
        }

        // A row filled with column titles instead of data, used as the table heading. It is
        // inserted into the response list itself, so the adapter's first row is this heading.
        CollegeSelect collegeSelect = new CollegeSelect();
        collegeSelect.setCollege("高校名称");
        collegeSelect.setGovCode1("专业代码");
        collegeSelect.setMajor1Name("专业名称");

        collegeSelectList.add(0, collegeSelect);

        CollegeSelectZjAdapter adapter = new CollegeSelectZjAdapter(collegeSelectList, context);
        listViewZj.setVisibility(View.VISIBLE);
        listViewZj.addHeaderView(listViewHead);
        listViewZj.setAdapter(adapter);
        // Called after the adapter is set, so the helper works from the rows already bound to the
        // list.
        ListViewUtil.setListViewBasedOnChildren(listViewZj);
    }

    /**
     * 把当前填报结果加入梦想清单
     */
    public void saveDreamList() {
        // Unlike the detail requests, this sends the bundle's collegeIndex and groupName, each
        // only when it is non-empty.
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(configInfoId)) {
            params.put("configInfo.id", configInfoId);
        }
        if (!StringUtil.isEmpty(collegeIndex)) {
            params.put("configInfo.collegeIndex", collegeIndex);
        }
        if (!StringUtil.isEmpty(expConfigId)) {
            params.put("configInfo.expConfigId", expConfigId);
        }
        if (!StringUtil.isEmpty(groupName)) {
            params.put("configInfo.groupName", groupName);
        }
        if (!StringUtil.isEmpty(dreamUsId)) {
            params.put("configInfo.dreamUsId", dreamUsId);
        }
        String url = "https://www.wish-service.example:4443/app/admin/wish/saveNewDreamList.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ResponseMessage response) {
                // Only success is reported to the user. A false status or a network error shows
                // nothing.
                if (response.getStatus()) {
                    SysUtils.toastShort(getActivity(), "成功加入梦想清单");
                }
            }
        }, params);
    }

}
