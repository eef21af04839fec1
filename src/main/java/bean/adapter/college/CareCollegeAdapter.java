/*
 * Feeds a two-level expandable list. Each CollegeExpand in groupData becomes a group row showing
 * its name and how many colleges it holds, and each College in that group's list becomes a child
 * row. A child row has a logo, a rank badge, location and type captions, optional tags and two
 * tappable areas. Positions index straight into groupData and then into each group's college list,
 * so those lists must stay the same between the count calls and the view calls that follow. Taps
 * on a child's delete and message areas pass the group and child positions to the listener given
 * to setOnItemClickListener.
 */
package bean.adapter.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.college.College;
import bean.college.CollegeExpand;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvinix.R;
import com.evvinix.ViewUtil;

import java.util.List;

import utils.StringUtil;

public class CareCollegeAdapter extends BaseExpandableListAdapter {
    /**
     * Groups to show; each group's getCollegeList() supplies its children. The list is stored as
     * passed, with no copy, so the caller's later changes appear once the list view is told to
     * refresh.
     */
    private List<CollegeExpand> groupData;
    private Context context;
    /**
     * Gets delete and message taps; stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public CareCollegeAdapter(List<CollegeExpand> groupData, Context context) {
        this.context = context;
        this.groupData = groupData;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the group's college list, e.g. a group holding 3 colleges
        // reports 3 children, at child positions 0 to 2.
        return groupData.get(groupPosition).getCollegeList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition).getCollegeList().get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false: an item's id changes
     * whenever items before it are added or removed.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final CollegeExpand collegeExpand = groupData.get(groupPosition);
        // A new row is inflated on every call and convertView is not reused, so no state carries
        // over from an earlier row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_care_college_group, null);
        TextView groupNameTextView = (TextView) view.findViewById(R.id.group_name);
        TextView numberTextView = (TextView)view.findViewById(R.id.number);
        groupNameTextView.setText(collegeExpand.getName());
        // The badge shows the size of the group's list as text, e.g. a group with 4 colleges shows
        // "4".
        numberTextView.setText(collegeExpand.getCollegeList().size()+"");

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final CollegeExpand collegeExpand=groupData.get(groupPosition);
        final College college=collegeExpand.getCollegeList().get(childPosition);

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_care_college_delete, null);

        TextView college_name = (TextView) itemView.findViewById(R.id.college_name);
        TextView str1 = (TextView) itemView.findViewById(R.id.str1);
        TextView str2 = (TextView) itemView.findViewById(R.id.str2);
        ImageView logo = (ImageView) itemView.findViewById(R.id.logo);
        ImageView rank_img = (ImageView) itemView.findViewById(R.id.rank_img);
        TextView rank = (TextView) itemView.findViewById(R.id.rank);

        // The logo is loaded by college id from a remote static path; DiskCacheStrategy.ALL has
        // Glide keep both the fetched and the resized image on disk.
        Glide.with(context).load("http://www.college-assets.example/static/app/college/" + college.getId() + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);
        // A null or 0 rank shows "N/A". Ranks 1 to 3 put a medal drawable in rank_img and hide the
        // text. Any other rank shows its number, e.g. 12 shows "12".
        if (college.getCollegeRank() == null || college.getCollegeRank() == 0) {
            rank.setText("N/A");
        } else {
            if (college.getCollegeRank() == 1) {
                rank_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_one));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            } else if (college.getCollegeRank() == 2) {
                rank_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_two));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            } else if (college.getCollegeRank() == 3) {
                rank_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_three));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            } else {
                rank.setText(college.getCollegeRank() + "");
            }
        }

        // Location and type get fixed captions in front; string concatenation turns a null field
        // into the text "null".
        String str1String = "所在地：" + college.getProvinceName();
        String str2String = "类型：" + college.getSyscodename();

        str1.setText(str1String);
        str2.setText(str2String);

        college_name.setText(college.getName());

        String natureStr = college.getNatureIds();

        // The tag strip is shown and filled only when StringUtil.isEmpty rejects the nature id
        // string; the strip and that string are passed to ViewUtil.intTagView.
        if (!StringUtil.isEmpty(natureStr)) {
            LinearLayout tag_group = (LinearLayout)itemView. findViewById(R.id.tag_group);
            tag_group.setVisibility(View.VISIBLE);

            ViewUtil.intTagView(context,tag_group,natureStr);
        }

        LinearLayout delete=(LinearLayout) itemView.findViewById(R.id.delete);

        // Positions are final and captured, so the tap reports the row this view was built for.
        // The listener field is read at tap time, so a listener set after the row was built still
        // gets the tap.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onDeleteClick(groupPosition,childPosition);
            }
        });
        LinearLayout msg_layout=(LinearLayout) itemView.findViewById(R.id.msg_layout);

        // The message area reports the same group and child positions as the delete area, through
        // the second callback.
        msg_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onMsgClick(groupPosition,childPosition);
            }
        });



        return itemView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Replaces any earlier listener; both child tap handlers read this field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for child row actions. Both methods get the group and child positions that index
     * groupData and that group's college list.
     */
    public interface OnItemClickListener {
        void onDeleteClick(int groupPosition, int childPosition);
        void onMsgClick(int groupPosition, int childPosition);
    }
}
