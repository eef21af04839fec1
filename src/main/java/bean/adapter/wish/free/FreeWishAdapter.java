/*
 * Shows a two-level list of WishFree wishes. Each group header shows the wish name and chosen
 * college, with up, down, delete and add buttons. Each group has exactly one child: the college
 * details plus a nested list of its majors driven by FreeWish2Adapter. Clicks are not handled
 * here; they are passed with the group position to the OnClickListener given to
 * setOnClickListener. That listener is called directly, so it needs to be set before rows can be
 * clicked.
 */
package bean.adapter.wish.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.wish.WishFree;

import com.evvinix.R;

import java.util.List;

import myview.IconTextView;

import utils.ListViewUtil;

public class FreeWishAdapter extends BaseExpandableListAdapter {

    private Context context;
    private int vipType;
    /**
     * Receives every button and text click from both group and child rows.
     */
    private OnClickListener onClickListener;
    /**
     * Public so callers can reorder or remove wishes and then refresh the list.
     */
    public List<WishFree> groupData;

    /**
     * Every method gets the group position. onSearch also gets 0 when the college name was tapped
     * and 1 when the college code was tapped.
     */
    public interface OnClickListener {
        void onUpClick(int position);
        void onDownClick(int position);
        void onDelete(int position);
        void onAdd(int position);
        void onSearch(int position, int type);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public FreeWishAdapter(List<WishFree> groupData, int vipType, Context context) {
        super();
        this.groupData = groupData;
        this.context = context;
        this.vipType = vipType;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single child, and that child holds the whole detail panel for the wish.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The one child shows the same wish as its group, so it returns the group's own WishFree.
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
        // IDs are positions, which change when wishes move up or down, so they are not stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new header is inflated on each call; convertView is not reused.
        View root_view = LayoutInflater.from(context).inflate(R.layout.item_wish_free_head, null);
        final WishFree data = groupData.get(groupPosition);

        ImageView btn_up = root_view.findViewById(R.id.btn_up);
        ImageView btn_down = root_view.findViewById(R.id.btn_down);
        ImageView btn_delete = root_view.findViewById(R.id.btn_delete);
        ImageView btn_add = root_view.findViewById(R.id.btn_add);

        TextView wish_name = root_view.findViewById(R.id.wish_name);
        TextView college_name = root_view.findViewById(R.id.college_name);

        wish_name.setText(data.getWishName());

        // A null major list means nothing is chosen and shows "未选择". A list with no college
        // position keeps the layout's text.
        if (data.getCollegeMajorList() == null) {
            college_name.setText("未选择");
        } else {
            if (data.getCollegePosition() != null) {
                college_name.setText(data.getCollegePosition().getCollege());
            }
        }

        // The first row hides "up" and the last row hides "down", since neither move is possible
        // there; a single wish hides both.
        if (groupPosition == 0) {
            btn_up.setVisibility(View.GONE);
        }
        if (groupPosition == groupData.size()-1) {
            btn_down.setVisibility(View.GONE);
        }

        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so after a move the list must be
                // redrawn for the handlers to carry the new positions.
                onClickListener.onUpClick(groupPosition);
            }
        });

        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onDownClick(groupPosition);
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onDelete(groupPosition);
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onAdd(groupPosition);
            }
        });

        return root_view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View root_view = LayoutInflater.from(context).inflate(R.layout.item_wish_free_body, null);


        final WishFree data = groupData.get(groupPosition);

        ListView list_view = root_view.findViewById(R.id.list_view);

        TextView collegeName = root_view.findViewById(R.id.college_name);
        TextView collegeCode = root_view.findViewById(R.id.major_code);

        LinearLayout listHead = root_view.findViewById(R.id.list_head);

        IconTextView status = root_view.findViewById(R.id.status);
        IconTextView status2 = root_view.findViewById(R.id.status2);

        if (data.getCollegePosition() != null) {
            collegeName.setText(data.getCollegePosition().getCollege());
            collegeCode.setText(data.getCollegePosition().getGovCode());

        }

        // The majors header and nested list appear only when the wish has a major list.
        if (data.getCollegeMajorList() != null) {

            listHead.setVisibility(View.VISIBLE);

            // Each child builds a new FreeWish2Adapter over this wish's own list. Toggling a major
            // therefore changes that list directly, and the four-item cap counts only this wish's
            // majors.
            FreeWish2Adapter adapter = new FreeWish2Adapter(data.getCollegeMajorList(),
                    vipType, context);
            list_view.setAdapter(adapter);
            ListViewUtil.setListViewBasedOnChildren(list_view);

        }

        // isAdopt is nullable. Null leaves both status views as laid out, true shows the check
        // glyph, and false shows the close glyph in the dangerous color on both.
        if (data.isAdopt() != null) {
            if (data.isAdopt()) {
                status.setText(context.getResources().getString(R.string.fa_check));
                status2.setText(context.getResources().getString(R.string.fa_check));
            } else {
                status.setTextColor(ContextCompat.getColor(context, R.color.dangerous));
                status.setText(context.getResources().getString(R.string.fa_close));
                status2.setTextColor(ContextCompat.getColor(context, R.color.dangerous));
                status2.setText(context.getResources().getString(R.string.fa_close));
            }
        }

        collegeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 marks a tap on the college name.
                onClickListener.onSearch(groupPosition, 0);
            }
        });

        collegeCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks a tap on the college code.
                onClickListener.onSearch(groupPosition, 1);
            }
        });

        return root_view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
