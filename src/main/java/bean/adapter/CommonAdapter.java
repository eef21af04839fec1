/*
 * Renders a list of IdName entries as rows that show only the name, and reports taps by row
 * position through OnItemClickListener. The list is held by reference, so edits to it appear once
 * notifyDataSetChanged is called.
 */
package bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.common.IdName;

import com.evvinix.R;

import java.util.List;

/**
 * 名称列表的展示
 */
public class CommonAdapter extends BaseAdapter {
    private Context context;
    private List<IdName> mData;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(List<IdName> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No element is returned here. The click callback passes the position instead, so the
        // caller indexes its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_common, parent, false);
        IdName idName = mData.get(position);
        TextView name = view.findViewById(R.id.name);
        name.setText(idName.getName());
        // The listener is checked when the row is built. Rows drawn before setOnItemClickListener
        // stay unclickable until they are rebuilt.
        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onItemClickListener.onClick(position);
                }
            });
        }
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }
}
