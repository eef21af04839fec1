/*
 * Drives a filter dropdown. Each row shows an IdName's name, the row at the selected position is
 * tinted with the accent colour, and a tap hands that position to one listener. selected starts at
 * -1, so no row is tinted until setSelected is called.
 */
package bean.adapter.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.common.IdName;

import com.evvinix.R;

import java.util.List;

/**
 * Filter dropdown: one IdName name a row, with the selected row in the accent colour.
 */
public class DropdownListCollegeAdapter extends BaseAdapter {
    public List<IdName> mData;
    public Context context;
    /**
     * -1 matches no position, so nothing is highlighted. Any out-of-range value behaves the same
     * way.
     */
    private int selected = -1;
    private OnItemClickListener onItemClickListener;

    public DropdownListCollegeAdapter(List<IdName> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    /**
     * Marks the row at this position; callers refresh with notifyDataSetChanged.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IdName idName = mData.get(position);
        // Fresh inflation on each call means an unselected row never keeps the accent colour from
        // a reused view. Reusing views would require resetting the colour in an else branch.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dropdown_list, parent, false);
        TextView itemView = (TextView) view.findViewById(R.id.item_name);
        itemView.setText(idName.getName());
        // Only the text colour changes. For example, after setSelected(2) and a refresh, row 2
        // turns accent while rows 0, 1 and 3 keep the layout's colour.
        if (position == selected) {
            itemView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does not move the highlight by itself; selected changes only through
                // setSelected.
                onItemClickListener.onClick(position);
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
