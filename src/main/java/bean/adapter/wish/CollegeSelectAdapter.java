/*
 * Feeds an expandable list with a generated plan. Each CollegeSelect becomes a group row numbered
 * by its place in the list, showing the college name and code. Its children are the String arrays
 * WishMajorAdapter.getMajors derives from it, each drawn by WishMajorAdapter.getMajorView. Child
 * count, child lookup and child view all call getMajors again on the same group, so they agree as
 * long as that group is unchanged between calls.
 */
package bean.adapter.wish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import bean.wish.CollegeSelect;

import com.evvinix.R;

import java.util.List;

import utils.StringUtil;

/**
 * The colleges of a generated plan: each CollegeSelect is a group (wish number, college name and
 * code), and its filled major slots are the children.
 */
public class CollegeSelectAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference: callers refill the same list and call notifyDataSetChanged.
     */
    public List<CollegeSelect> groupData;

    public CollegeSelectAdapter(List<CollegeSelect> groupData, Context context) {
        this.groupData = groupData;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Recomputed on every call rather than cached, so a refilled groupData is picked up after
        // notifyDataSetChanged.
        return WishMajorAdapter.getMajors(groupData.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return WishMajorAdapter.getMajors(groupData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list view does not rely on ids
        // across a data change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since each group's first child is 0. That is tolerable
        // because ids are declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CollegeSelect data = groupData.get(groupPosition);
        // A fresh group view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_college_select_group, parent, false);
        TextView index = view.findViewById(R.id.select_index);
        TextView college = view.findViewById(R.id.select_college);
        TextView code = view.findViewById(R.id.select_code);

        // Wishes are numbered by list order, starting at 1.
        index.setText("志愿" + (groupPosition + 1));
        college.setText(data.getCollege());
        // A null or empty govCode shows a dash placeholder after the label instead of a blank. For
        // example, a code of 10001 shows as-is, while an empty one shows the dash.
        code.setText("代码：" + (StringUtil.isEmpty(data.getGovCode()) ? "——" : data.getGovCode()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String[] major = WishMajorAdapter.getMajors(groupData.get(groupPosition)).get(childPosition);
        // Child rows are built by WishMajorAdapter from the major's string array.
        return WishMajorAdapter.getMajorView(context, major, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so tapping a major does nothing through this adapter.
        return false;
    }
}
