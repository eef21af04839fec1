/*
 * Builds the rows of the user page menu from UserMenu entries, each row a fresh view with the
 * entry's icon and title. Taps report only the position. The listener looks the entry up in the
 * list it passed in and reads its path and menuType there. That list is held by reference.
 */
package bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.UserMenu;

import com.evvinix.R;

import java.util.LinkedList;

/**
 * 我的 page menu: one row an icon and title; a tap goes to the listener with the row's position.
 */
public class UserMenuAdapter extends BaseAdapter {

    /**
     * Same list the caller owns, so entries it adds or removes show after the adapter is
     * refreshed.
     */
    private LinkedList<UserMenu> mData;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public UserMenuAdapter(LinkedList<UserMenu> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the position with the caller's list is the only way to reach an entry.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final because the click listener below captures it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserMenu menu = mData.get(position);
        // Inflated anew on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_menu, parent, false);
        ImageView icon = view.findViewById(R.id.user_menu_icon);
        TextView title = view.findViewById(R.id.user_menu_title);
        // A null drawable leaves the icon empty.
        icon.setImageDrawable(menu.getIcon());
        title.setText(menu.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no null check, so setOnItemClickListener must run before the first
                // tap.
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
