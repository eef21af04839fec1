/*
 * Lists related majors as plain rows, each a fresh view showing a GbMajor's name, with sub-majors
 * not shown. Taps hand the row's position to one listener, which looks the major up in the list it
 * passed in; that list is held here by reference.
 */
package bean.adapter.major;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.GbMajor;

import com.evvinix.R;

import java.util.List;

/**
 * 相关专业: one row a major name; a tap goes to the listener with the row's position.
 */
public class MajorRelevantAdapter extends BaseAdapter {

    private Activity activity;
    private List<GbMajor> mData;
    private OnItemClickListener onItemClickListener;

    public MajorRelevantAdapter(List<GbMajor> mData, Activity activity) {
        this.mData = mData;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; a row is identified only by its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listener can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GbMajor major = mData.get(position);
        // Uses the major group item layout and fills only its group name; convertView is not
        // reused.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_major_group_item, parent, false);
        TextView name = (TextView) view.findViewById(R.id.group_name);
        name.setText(major.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invoked without a null check, so a listener has to be set before rows can be
                // tapped.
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
