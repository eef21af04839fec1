/*
 * Lists generated plan groups, one row per UserWishConfigInfo showing its group name, its college
 * count and a status label. Row taps go to the listener from setOnItemClickListener as positions.
 * That listener must be set before rows are tapped. The count line and the status label hide
 * themselves when their data is missing or has no matching text.
 */
package bean.adapter.wish;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.wish.UserWishConfigInfo;

import com.evvinix.R;

import java.util.List;

/**
 * The generated plans to choose from, one a major direction: its group name, its college count
 * and, by payStatus, whether it still has to be opened (1) or is open (2).
 */
public class WishGroupAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Positions passed to onclick index this list.
     */
    public List<UserWishConfigInfo> mData;
    private OnItemClickListener onItemClickListener;

    public WishGroupAdapter(List<UserWishConfigInfo> mData, Activity activity) {
        this.mData = mData;
        this.activity = activity;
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
        UserWishConfigInfo data = mData.get(position);
        // A new row is inflated on every call, so visibility changes below never carry over to
        // another row.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_wish_group, parent, false);
        TextView name = view.findViewById(R.id.wish_group_name);
        TextView count = view.findViewById(R.id.wish_group_count);
        TextView status = view.findViewById(R.id.wish_group_status);

        name.setText(data.getGroupName());
        // A majorCount of 30 reads 共30所院校. A null count hides the line instead of printing null.
        if (data.getMajorCount() != null) {
            count.setText("共" + data.getMajorCount() + "所院校");
        } else {
            count.setVisibility(View.GONE);
        }
        // payStatus 1 shows 查看 and 2 shows 已查看.
        if (data.getPayStatus() == 1) {
            status.setText("查看");
        } else if (data.getPayStatus() == 2) {
            status.setText("已查看");
        } else {
            // Any other payStatus hides the label entirely.
            status.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed. The owner reads the chosen plan from mData.
                onItemClickListener.onclick(position);
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onclick(int position);
    }
}
