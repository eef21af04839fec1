/*
 * Feeds an expandable list of followed majors: each CareMajorExpand in groupData is a group, and
 * its getMajorList entries are that group's children. Group rows show the group name and its major
 * count, with the first group shown against a limit of six. Child rows show the major's name, a
 * recommendation icon and a like heart. Taps on like, delete, the name and the arrow icon go to
 * the OnItemClickListener as group and child indices. Ids are plain positions and hasStableIds is
 * false, so the list matches rows by position only.
 */
package bean.adapter.major;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.major.CareMajor;
import bean.major.CareMajorExpand;

import com.evvinix.R;

import java.util.List;

import myview.IconTextView;

/**
 * 关注专业列表
 */
public class CareMajorAdapter extends BaseExpandableListAdapter {

    /**
     * Each group holds its own major list; getChildrenCount and getChild index into it, so child
     * positions are relative to their group.
     */
    private List<CareMajorExpand> groupData;

    private Context context;

    public CareMajorAdapter(List<CareMajorExpand> groupData, Context context){
        this.context = context;
        this.groupData = groupData;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupData.get(groupPosition).getMajorList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition).getMajorList().get(childPosition);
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
     * A new group row is inflated on each call without being attached to a parent; the count text
     * depends only on the size of the group's list.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        CareMajorExpand careMajorExpand = groupData.get(groupPosition);
        convertView = LayoutInflater.from(context).inflate(R.layout.item_care_college_group, null);
        TextView nameTxt = (TextView) convertView.findViewById(R.id.group_name);
        TextView numberTxt = (TextView) convertView.findViewById(R.id.number);

        nameTxt.setText(careMajorExpand.getName());
        // Only the first group shows a quota, so four majors give "4/6"; any other group shows the
        // bare count, such as "4".
        if(groupPosition == 0){
            numberTxt.setText(careMajorExpand.getMajorList().size() + "/6");
        }else {
            numberTxt.setText("" + careMajorExpand.getMajorList().size());
        }
        return convertView;
    }

    /**
     * Child rows are rebuilt from scratch on each call, so any icon not set here keeps the
     * layout's default.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        final CareMajor careMajor = groupData.get(groupPosition).getMajorList().get(childPosition);
        convertView = LayoutInflater.from(context).inflate(R.layout.item_care_major_delete, null);
        TextView nameText = (TextView) convertView.findViewById(R.id.major_name);
        ImageView likeImg = (ImageView) convertView.findViewById(R.id.like_icon);
        ImageView goodImg = (ImageView) convertView.findViewById(R.id.good_icon);
        LinearLayout likeLayout = (LinearLayout) convertView.findViewById(R.id.like);
        LinearLayout deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete);
        IconTextView goIcon = (IconTextView) convertView.findViewById(R.id.go_icon);

        nameText.setText(careMajor.getMajorName());
        // Recommend type 2 picks the blue icon and 3 picks the red one; any other value leaves the
        // layout's icon.
        if (careMajor.getRecommendType() == 2){
            goodImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_good_blue));
        }else if (careMajor.getRecommendType() == 3){
            goodImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_good_red));
        }
        // An isLike of exactly 1 shows the filled heart; every other value shows the outline.
        if (careMajor.getIsLike() == 1){
            likeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart));
        }else {
            likeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_o));
        }

        // Like and delete only report the tapped row's indices; the adapter changes nothing
        // itself, so any change to groupData and the redraw are left to the listener.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onLikeClick(groupPosition,childPosition);
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onDeleteClick(groupPosition,childPosition);
            }
        });


        // A tap on the name and a tap on the arrow icon both lead to onMsgClick, so the two act
        // the same.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onMsgClick(groupPosition,childPosition);
            }
        });

        goIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onMsgClick(groupPosition,childPosition);
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for the three child actions; each receives indices into groupData and that group's
     * major list, and the listener must be set before any child row is tapped.
     */
    public interface OnItemClickListener {

        void onDeleteClick(int groupPosition, int childPosition);

        void onLikeClick(int groupPosition, int childPosition);

        void onMsgClick(int groupPosition, int childPosition);

    }

}
