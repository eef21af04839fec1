/*
 * Shows selected colleges (CollegeSelect) as an expandable list, one group per college. Each group
 * heading names the batch and wish number. The single child shows the score line, plan count, an
 * optional risk hint and the majors, which are listed by WishMajorAdapter. Nothing here handles
 * clicks or writes to the data; canViewTip alone decides whether the risk block is filled and
 * shown.
 */
package bean.adapter.wish.free;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.adapter.wish.WishMajorAdapter;
import bean.wish.CollegeSelect;

import com.evvinix.R;

import java.util.List;

import utils.ListViewUtil;
import utils.StringUtil;

public class FreeWishDreamAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * When false, the risk section is left exactly as the layout defines it.
     */
    private boolean canViewTip;
    public List<CollegeSelect> groupData;

    public FreeWishDreamAdapter(List<CollegeSelect> groupData, boolean canViewTip, Context context) {
        super();
        this.groupData = groupData;
        this.context = context;
        this.canViewTip = canViewTip;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group carries all the detail views for that college.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CollegeSelect data = groupData.get(groupPosition);
        View view = LayoutInflater.from(context).inflate(R.layout.item_wish_free_dream_head, null);
        TextView wishName = view.findViewById(R.id.wish_name);
        TextView collegeName = view.findViewById(R.id.college_name);
        TextView collegeCode = view.findViewById(R.id.college_code);
        TextView subjectSelect = view.findViewById(R.id.subject_select);

        String wishNameText;
        // The batch code picks the heading prefix, and the zero-based index gets 1 added. For
        // example, code 2004001 with index 0 gives "零批次1志愿". Codes other than the three listed
        // give an empty heading.
        if (data.getBatchTpCd() == 2004001L) wishNameText = "零批次"+ (data.getIndex() + 1) + "志愿";
        else if (data.getBatchTpCd() == 2004002L) wishNameText = "提前批次"+ (data.getIndex() + 1) + "志愿";
        else if (data.getBatchTpCd() == 2004010L) wishNameText = "本科批次"+ (data.getIndex() + 1) + "志愿";
        else wishNameText = "";

        wishName.setText(wishNameText);
        collegeName.setText(data.getCollege());
        // A null gov code leaves only the "代码：" prefix.
        collegeCode.setText("代码：" + (data.getGovCode() != null ? data.getGovCode() : ""));
        subjectSelect.setText("加三要求：" + data.getCollegeVSubjects());

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View root_view =
                LayoutInflater.from(context).inflate(R.layout.item_wish_free_dream_body, null);

        CollegeSelect data = groupData.get(groupPosition);

        ListView list_view = root_view.findViewById(R.id.list_view);

        TextView scoreLine = root_view.findViewById(R.id.score_line);
        TextView plan = root_view.findViewById(R.id.plan);

        if (canViewTip) {
            LinearLayout risk = root_view.findViewById(R.id.risk);
            TextView risk_tip = root_view.findViewById(R.id.risk_tip);
            ImageView risk_icon = root_view.findViewById(R.id.risk_icon);

            String diag = data.getDiag();
            // Only one trailing comma is removed, ASCII or full-width, so "A，B，" becomes "A，B".
            if (!StringUtil.isEmpty(diag) && (diag.endsWith(",") || diag.endsWith("，"))) {
                diag = diag.substring(0, diag.length() - 1);
            }
            risk_tip.setText(diag);
            risk.setVisibility(View.VISIBLE);
            // A null risk level keeps the layout's icon and text color, but the section stays
            // visible. Levels 0, 1 and 2 map to green, blue and yellow; any other value, negative
            // ones included, falls to red.
            if (data.getRiskLvl() != null) {
                int color; Drawable drawable;
                if (data.getRiskLvl() == 0) {
                    color = ContextCompat.getColor(context, R.color.risk_green);
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_risk_green);
                } else if (data.getRiskLvl() == 1) {
                    color = ContextCompat.getColor(context, R.color.risk_blue);
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_risk_blue);
                } else if (data.getRiskLvl() == 2) {
                    color = ContextCompat.getColor(context, R.color.risk_yellow);
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_risk_yellow);
                } else {
                    color = ContextCompat.getColor(context, R.color.risk_red);
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_risk_red);
                }
                risk_icon.setImageDrawable(drawable);
                risk_tip.setTextColor(color);
                risk.setBackgroundColor(color);
                // Drawable alpha runs from 0 to 255, so 10 turns the background into a faint tint
                // of the same color as the text.
                risk.getBackground().setAlpha(10);
            }
        }

        if (data.getAdmYear() != null) {
            // The plan year is the admission year plus one. For admission year Y, the rows read
            // "Y分数线：…" and "Y+1计划数：…".
            int plan_year = data.getAdmYear() + 1;
            scoreLine.setText(data.getAdmYear() +"分数线："+ data.getMinScore());
            plan.setText(plan_year + "计划数："+ data.getPeopleNumber());
        } else {
            // Without an admission year, the whole score and plan row is hidden.
            View scorePlan = root_view.findViewById(R.id.score_plan);
            scorePlan.setVisibility(View.GONE);
        }

        // WishMajorAdapter receives the whole CollegeSelect rather than a list, and builds the
        // nested major rows from it.
        WishMajorAdapter adapter = new WishMajorAdapter(data, context);
        list_view.setAdapter(adapter);
        ListViewUtil.setListViewBasedOnChildren(list_view);

        return root_view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
