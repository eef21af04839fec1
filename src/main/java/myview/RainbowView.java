/*
 * Draws a horizontal strip of college groups and a marker line, each placed by its rank as a share
 * of a total rank fetched from the server. Each init variant inflates the layout, then asks the
 * rank endpoint for end_rank before any drawing, so rankNumber is known when margins are computed.
 * The first variant then pages groups from the server; the second draws a result it was given. The
 * arrow buttons change collegeVPageNo and sendCollegeType, getCollegeGroupData posts them with the
 * server's last cursor strings, and the reply stores new cursors and redraws through initRainView.
 */
package myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;
import bean.wish.CollegeGroup;
import bean.wish.RainbowResult;

import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class RainbowView extends LinearLayout {
    private RelativeLayout line;
    private TextView toLocation;
    private LinearLayout rainText, collegeGroupLayout;
    private IconTextView leftBtn, rightBtn;
    private int collegeVPageNo = 0; // 当前高校页码
    private int sendCollegeType = 0; // 翻页类型
    private boolean isShowLocationBtn = true;
    /**
     * Six point colours, reused in order by item index modulo 6.
     */
    private String[] colors = new String[]{
            "#FFF34C3A", "#FF6484FE", "#FFFCB056",
            "#FFF9FF55", "#FFC357F0", "#FF32EAF1"
    };
    /**
     * When true, an empty first page leaves the current look untouched instead of showing the
     * location prompt.
     */
    private boolean hideLocationTip = false;
    /**
     * Paging cursors copied from each non-null group reply and sent back, when non-empty, with the
     * next request.
     */
    private String upPageNo, downPageNo, lastRank, lastBKPageNo, lastRankPageNo;
    private Integer scoreTpCd;
    private Boolean canChange;
    /**
     * Total rank that maps to the full strip width; end_rank overwrites it, and it keeps its prior
     * value (60000 at first) if that reply fails or cannot be parsed.
     */
    private Double rankNumber = 60000d;
    private boolean showZPBatch = false;// 显示综合评价批次
    private RelativeLayout rainbowContainer, rainbowMain;
    /**
     * Set while a group request is in flight; the right arrow ignores clicks until either callback
     * clears it.
     */
    private boolean loadLock = false;
    private FragmentActivity activity;

    public RainbowView(Context context) {
        super(context);
    }

    public RainbowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RainbowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads and draws groups from the server for the given score type. Both rank callbacks still
     * build the views and load groups, so a failed rank request only means rankNumber keeps its
     * previous value.
     */
    public void init(Integer scoreTpCd, final boolean canChange, final FragmentActivity activity, boolean showZPBatch) {
        this.showZPBatch = showZPBatch;
        this.scoreTpCd = scoreTpCd;
        this.canChange = canChange;
        this.activity = activity;

        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.rainbow, this, true);

        rainbowContainer = (RelativeLayout) findViewById(R.id.rainbow_container);

        rainbowMain = (RelativeLayout) findViewById(R.id.rainbow_main);

        collegeGroupLayout = (LinearLayout) findViewById(R.id.college_group);
        line = (RelativeLayout) findViewById(R.id.rain_line);
        rainText = (LinearLayout) findViewById(R.id.rain_text);
        toLocation = (TextView) findViewById(R.id.to_location);
        leftBtn = (IconTextView) findViewById(R.id.left);
        rightBtn = (IconTextView) findViewById(R.id.right);
        // Paging restarts at page 0 with type 0 on each init, while the cursor strings are kept.
        collegeVPageNo = 0;
        sendCollegeType = 0;

        final Map map = new HashMap();
        // A millisecond timestamp is the only parameter.
        map.put("timestamp", (new Date().getTime()) + "");
        String url = "https://www.app-server.example:4443/app/admin/wish/getPeopleRank.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, String>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                initViews();
                getCollegeGroupData();
            }

            @Override
            public void onResponse(ResponseMessage<Map<String, String>> response) {
                try {
                    // A null object, a missing key or a non-numeric value throws here and is only
                    // logged, leaving rankNumber unchanged.
                    rankNumber = Double.parseDouble(response.getObject().get("end_rank"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initViews();
                getCollegeGroupData();
            }
        }, map);
    }

    /**
     * Draws a result supplied by the caller instead of fetching groups. scoreTpCd is not set here,
     * so later arrow requests use whatever value an earlier init left, which is null at first.
     */
    public void init(final RainbowResult rainbowResult, final boolean canChange, final FragmentActivity activity, boolean showZPBatch) {
        this.showZPBatch = showZPBatch;
        this.canChange = canChange;
        this.activity = activity;
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.rainbow, this, true);

        rainbowContainer = (RelativeLayout) findViewById(R.id.rainbow_container);
        collegeGroupLayout = (LinearLayout) findViewById(R.id.college_group);
        rainbowMain = (RelativeLayout) findViewById(R.id.rainbow_main);

        line = (RelativeLayout) findViewById(R.id.rain_line);
        rainText = (LinearLayout) findViewById(R.id.rain_text);
        toLocation = (TextView) findViewById(R.id.to_location);
        leftBtn = (IconTextView) findViewById(R.id.left);
        rightBtn = (IconTextView) findViewById(R.id.right);
        collegeVPageNo = 0;
        sendCollegeType = 0;

        final Map map = new HashMap();
        map.put("timestamp", (new Date().getTime()) + "");
        String url = "https://www.app-server.example:4443/app/admin/wish/getPeopleRank.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, String>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                initViews();
                // The supplied result is drawn even if the rank request fails, using the default
                // or prior rankNumber.
                initRainView(rainbowResult);
            }

            @Override
            public void onResponse(ResponseMessage<Map<String, String>> response) {
                try {
                    rankNumber = Double.parseDouble(response.getObject().get("end_rank"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initViews();
                initRainView(rainbowResult);
            }
        }, map);
    }


    /**
     * The paging arrows are hidden entirely when changing is not allowed. The choice is kept, so a
     * reply that lands later redraws the arrows the same way.
     */
    public void canChange(boolean canChange) {
        this.canChange = canChange;
        // Must run after an init has inflated the layout; before that the button fields are null.
        if (canChange) {
            leftBtn.setVisibility(VISIBLE);
            rightBtn.setVisibility(VISIBLE);
        } else {
            leftBtn.setVisibility(GONE);
            rightBtn.setVisibility(GONE);
        }
    }

    /**
     * Read only when an empty first page is drawn, so it takes effect on the next empty result.
     */
    public void showLocationBtn(boolean isShow) {
        this.isShowLocationBtn = isShow;
    }

    /**
     * Checked before showLocationBtn: when true, an empty first page changes neither the prompt,
     * the background nor the container.
     */
    public void hideLocationTip(boolean isHideLocationTip) {
        this.hideLocationTip = isHideLocationTip;
    }

    private RainbowView initRainView(RainbowResult rainbowResult) {
        // A null result, a null list and an empty list all count as empty.
        if (rainbowResult == null || rainbowResult.getCollegeGroups() == null || rainbowResult.getCollegeGroups().size() == 0) { // 没有当前页码下的结果
            if (collegeVPageNo == 0) { // 定位页码下也没结果
                if (!hideLocationTip) {
                    if (isShowLocationBtn) {
                        toLocation.setVisibility(VISIBLE);
                    }
                    rainbowMain.setBackgroundResource(R.drawable.rainbow_default);
                    rainbowContainer.setVisibility(GONE);
                }
            } else {
                // A later page that comes back empty steps the page counter back by one and leaves
                // the drawn strip as it was.
                collegeVPageNo--;
                SysUtils.toastShort(getContext(), "没有更多高校了");
            }
            return this;
        }

        // Old items are removed before the new page is drawn; the location prompt is hidden and
        // the strip shown.
        collegeGroupLayout.removeAllViews();
        toLocation.setVisibility(GONE);
        rainbowContainer.setVisibility(VISIBLE);
        rainbowMain.setBackgroundResource(R.color.rainbow_background);
        List<CollegeGroup> groups = rainbowResult.getCollegeGroups();
        List<CollegeGroup> oneBatches = new ArrayList<>();
        // Unless showZPBatch is set, groups with batch code 2004000 are dropped; when they are
        // kept, they get a name prefix below.
        if (!showZPBatch) {
            for (CollegeGroup group : groups) {
                if (group.getBatchTpCd() != null && group.getBatchTpCd().equals(2004000L)) { // 过滤综评
                    continue;
                }
                oneBatches.add(group);
            }
        } else {
            oneBatches.addAll(groups);
        }

        CollegeGroup group;
        LinearLayout itemLayout;
        // Each item gets weight 1 against a weight sum equal to the item count, so items share the
        // width evenly before margins.
        collegeGroupLayout.setWeightSum(oneBatches.size());
        int screenWidthDp = SysUtils.getScreenWidth(getContext());
        // The screen width is treated as dp, reduced by 40 and converted to px; this is the strip
        // length that a rank equal to rankNumber spans.
        int stripWidthPx = SysUtils.dp2px(getContext(), screenWidthDp - 40);
        for (int i = 0; i < oneBatches.size(); i++) {
            group = oneBatches.get(i);
            // Inflated without a parent, so the item has no layout params until it is added below.
            itemLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.rainbow_item, null);
            TextView textView = (TextView) itemLayout.findViewById(R.id.name);
            String name = group.getCollegeVName();
            if (group.getBatchTpCd() != null && group.getBatchTpCd().equals(2004000L)) {
                name = "综评批次-" + name;
            }
            textView.setText(name);
            // Adding first gives the item default LinearLayout params, which the cast two lines
            // down relies on; before this call getLayoutParams would return null.
            collegeGroupLayout.addView(itemLayout);
            View pointView = itemLayout.findViewById(R.id.point);
            // Colours repeat every six items, so item 7 uses the first colour again.
            pointView.setBackgroundColor(Color.parseColor(colors[i % 6]));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            // Right margin is the rank's share of the strip minus 22 dp. For example, stripWidthPx
            // 1000, rank 30000 and rankNumber 60000 give 500 px minus 22 dp in px, so larger ranks
            // get larger right margins.
            Double currentRightMargin = stripWidthPx * group.getPeopleRank() / rankNumber - SysUtils.dp2px(getContext(), 22);
            layoutParams.rightMargin = currentRightMargin.intValue();
            layoutParams.weight = 1;
            itemLayout.setLayoutParams(layoutParams);
        }
        // The marker line uses the same ratio with the result's province rank and no 22 dp offset,
        // truncated to int.
        Double rainbowRightMargin = stripWidthPx * rainbowResult.getProvinceRank() / rankNumber;
        RelativeLayout.LayoutParams rainLayoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
        rainLayoutParams.rightMargin = rainbowRightMargin.intValue();
        line.setLayoutParams(rainLayoutParams);

        RelativeLayout.LayoutParams rainTextLayoutParams = (RelativeLayout.LayoutParams) rainText.getLayoutParams();
        // The label's right margin is 3 dp smaller than the line's, so it sits 3 dp nearer the
        // right edge.
        rainTextLayoutParams.rightMargin = rainbowRightMargin.intValue() + SysUtils.dp2px(getContext(), -3);
        rainText.setLayoutParams(rainTextLayoutParams);
        return this;
    }

    private void initViews() {
        // Reapplies the stored canChange to the freshly inflated arrows.
        canChange(canChange);
        toLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null score type or COLLEGE_LOCATION calls toLocation with 1, and any other
                // type calls it with 2.
                if (scoreTpCd == null || scoreTpCd == Constants.COLLEGE_LOCATION) {
                    IntentUtils.toLocation(1, activity);
                } else {
                    IntentUtils.toLocation(2, activity);
                }
            }
        });

        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 counts pages in the left direction, so a left click increments it.
                // Otherwise the page decrements, and going below 0 switches to type 2 at page 1:
                // from page 0 type 0, left gives page 1 type 2, and left again gives page 2.
                if (sendCollegeType == 2) {
                    collegeVPageNo++;
                } else {
                    collegeVPageNo--;
                    if (collegeVPageNo < 0) {
                        collegeVPageNo = 1;
                        sendCollegeType = 2;
                    }
                }
                getCollegeGroupData();
            }
        });

        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A right click while a load is pending is ignored and leaves both counters
                // unchanged.
                if (loadLock) {
                    return;
                }
                // In type 2 a right click walks back toward 0, and reaching 0 switches to type 1
                // at page 0; otherwise it increments and sets type 1. From page 1 type 2, right
                // gives page 0 type 1, and right again gives page 1 type 1.
                if (sendCollegeType == 2) {
                    collegeVPageNo--;
                    if (collegeVPageNo <= 0) {
                        collegeVPageNo = 0;
                        sendCollegeType = 1;
                    }
                } else {
                    collegeVPageNo++;
                    sendCollegeType = 1;
                }
                getCollegeGroupData();
            }
        });

    }

    private void getCollegeGroupData() {
        Map getGroupsMap = new HashMap();
        getGroupsMap.put("timestamp", (new Date().getTime()) + "");
        // A null or zero score type is left out of the request.
        if (scoreTpCd != null && scoreTpCd != 0) {
            getGroupsMap.put("scoreTpCd", scoreTpCd + "");
        }

        // Each cursor is sent only when the last reply gave a non-empty value.
        if (!StringUtil.isEmpty(upPageNo)) {
            getGroupsMap.put("upPageNo", upPageNo);
        }

        if (!StringUtil.isEmpty(downPageNo)) {
            getGroupsMap.put("downPageNo", downPageNo);
        }

        if (!StringUtil.isEmpty(lastRank)) {
            getGroupsMap.put("lastRank", lastRank);
        }
        if (!StringUtil.isEmpty(lastBKPageNo)) {
            getGroupsMap.put("lastBKPageNo", lastBKPageNo);
        }
        if (!StringUtil.isEmpty(lastRankPageNo)) {
            getGroupsMap.put("lastRankPageNo", lastRankPageNo);
        }
        // The page counter and type are always sent, including page 0 and type 0.
        getGroupsMap.put("collegeVPageNo", collegeVPageNo + "");
        getGroupsMap.put("sendCollegeType", sendCollegeType + "");
        String url = null;

        // showZPBatch also picks the endpoint, on top of the client-side filter in initRainView.
        if (showZPBatch) { // 显示所有批次
            url = "https://www.app-server.example:4443/app/admin/wish/getCollegeGroups2.do";
        } else {
            url = "https://www.app-server.example:4443/app/admin/wish/getCollegeGroups.do";
        }
        // Set before posting and cleared in both callbacks, before any drawing.
        loadLock = true;
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<RainbowResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                loadLock = false;
            }

            @Override
            public void onResponse(ResponseMessage<RainbowResult> response) {
                loadLock = false;
                // Cursors are updated only from a non-null object; a null object keeps the old
                // ones and is drawn as empty.
                if (response.getObject() != null) {
                    upPageNo = response.getObject().getUpPageNo();
                    downPageNo = response.getObject().getDownPageNo();
                    lastRank = response.getObject().getLastRank();
                    lastBKPageNo = response.getObject().getLastBKPageNo();
                    lastRankPageNo = response.getObject().getLastRankPageNo();
                }
                initRainView(response.getObject());
            }
        }, getGroupsMap);
    }
}
