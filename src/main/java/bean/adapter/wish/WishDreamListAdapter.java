/*
 * Lists saved wish plans (UserWishConfigInfo), one row each with a numbered title, the creation
 * time and a delete button. Tapping a row or its delete button reports the row position to the
 * listener set through setOnItemClickListener. Both handlers call that listener directly, so it
 * must be set before any row can be tapped. The owner then looks the plan up in mData by that
 * position.
 */
package bean.adapter.wish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.wish.UserWishConfigInfo;

import com.evvinix.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.StringUtil;

/**
 * The saved plans of the dream list: a title (the group name, or the plan's kind by volType), the
 * creation time, and a delete button.
 */
public class WishDreamListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public so the owner can read and replace the plans. The positions sent to the listener are
     * indexes into this list.
     */
    public List<UserWishConfigInfo> mData;
    private OnItemClickListener onItemClickListener;

    public WishDreamListAdapter(List<UserWishConfigInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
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
        // A new row is inflated on every call. convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wish_dream_list, parent, false);
        TextView title = view.findViewById(R.id.dream_title);
        TextView time = view.findViewById(R.id.dream_time);
        TextView delete = view.findViewById(R.id.dream_delete);

        String titleStr;
        // A non-empty group name always wins over the volType fallback.
        if (!StringUtil.isEmpty(data.getGroupName())) {
            titleStr = data.getGroupName();
        } else if (data.getVolType() != null && data.getVolType() == 4) {
            titleStr = "自由填报志愿方案";
        } else {
            titleStr = "一键生成志愿方案";
        }
        // Rows are numbered from 1. For example, position 0 with group name "A" shows "1. A".
        title.setText((position + 1) + ". " + titleStr);

        // createTime is taken as epoch milliseconds and shown to the minute.
        if (data.getCreateTime() != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            time.setText("创建时间：" + format.format(new Date(data.getCreateTime())));
        } else {
            // GONE, not INVISIBLE, so a plan without a time takes no space for the line.
            time.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is sent. The owner reads the plan from mData itself.
                onItemClickListener.onClick(position);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete reports the position only. Removing the item from mData and refreshing
                // the list is up to the listener.
                onItemClickListener.onDelete(position);
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the row position, which indexes mData at the time of the tap.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onDelete(int position);
    }
}
