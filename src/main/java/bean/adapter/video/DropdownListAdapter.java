/*
 * Shows course types as a dropdown list that displays only each type's name. The list and the
 * context come in through the constructor, and getView inflates one item_dropdown_list row per
 * position. A tap on the name text is passed on as a position to the listener set through
 * setOnItemClickListener.
 */
package bean.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.course.CourseType;

import com.evvinix.R;

import java.util.LinkedList;

public class DropdownListAdapter extends BaseAdapter {
    public LinkedList<CourseType> mData;
    public Context context;
    private OnItemClickListener onItemClickListener;

    public DropdownListAdapter(LinkedList<CourseType> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, and getItemId returns the position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CourseType courseType = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_dropdown_list, parent, false);
        TextView itemView = (TextView) view.findViewById(R.id.item_name);
        itemView.setText(courseType.getName());
        // The click is attached to the name TextView only, so taps elsewhere in the row are not
        // reported.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before the list
                // can be tapped.
                onItemClickListener.onClick(position);
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
