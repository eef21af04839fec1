/*
 * Backs an expandable list of majors: each GbMajor in groupData is a group whose getSonMajor list
 * supplies its children. Group rows show the name and the number of sub-majors. Child rows show a
 * name and, when tapped, open the major detail screen through IntentUtils with the child's id and
 * name. Both row builders inflate a fresh view first and fill it inside a try block, so a failure
 * while reading the data leaves an unfilled row instead of stopping the list.
 */
package bean.adapter.major;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import bean.GbMajor;

import com.evvinix.R;

import java.util.List;

import utils.IntentUtils;

public class MajorGroup2Adapter extends BaseExpandableListAdapter{

    private List<GbMajor> groupData;
    private Context context;

    public MajorGroup2Adapter(List<GbMajor> groupData, Context context){
        this.groupData = groupData;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    /**
     * getChildrenCount reads the same getSonMajor list that getChild and getChildView index, so
     * the counts and the rows stay in step.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groupData.get(groupPosition).getSonMajor().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition).getSonMajor().get(childPosition);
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

    /**
     * Inflation happens outside the try block, so a view is returned even when filling it throws.
     */
    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_major_group2, null);

        try {
            GbMajor group = groupData.get(groupPosition);

            TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
            TextView groupCount = (TextView) convertView.findViewById(R.id.group_count);

            groupName.setText(group.getName());
            // The count is the size of the sub-major list turned into text by concatenation, so
            // five sub-majors show "5".
            groupCount.setText("" + group.getSonMajor().size());
        }catch (Exception e){
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * The tap handler is attached inside the try block, so a row whose data fails to load is shown
     * without a click action.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_major_group_item, null);

        try {
            // data is final so the click listener can read its id and name when the row is tapped
            // later.
            final GbMajor data = groupData.get(groupPosition).getSonMajor().get(childPosition);

            TextView name = (TextView) convertView.findViewById(R.id.group_name);
            name.setText(data.getName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens here directly, which is why this adapter has no listener
                    // interface of its own.
                    IntentUtils.toMajorDetail(data.getId(), data.getName(), context);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
