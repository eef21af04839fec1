/*
 * Backs a search result list. Each row is freshly inflated and shows the text the subclass's
 * getName gives for the item at that position, and a tap is reported as that position to a single
 * listener. The list is kept by reference, so caller changes to it appear once the adapter is
 * refreshed.
 */
package bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.R;

import java.util.List;

/**
 * 搜索结果列表，每行显示一个名称；子类给出每项的名称。
 */
public abstract class SearchResultAdapter<T> extends BaseAdapter {
    public List<T> mData;
    public Context context;
    private OnItemClickListener onItemClickListener;

    public SearchResultAdapter(List<T> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    /**
     * Text for one row; subclasses pick the field, and a null result shows as empty text.
     */
    protected abstract String getName(T item);

    @Override
    public int getCount() {
        // Row count follows the live size of the shared list.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers map a tapped position back to mData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every row and convertView is ignored, so nothing from an
        // earlier row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_search, parent, false);
        TextView name = view.findViewById(R.id.item_name);
        name.setText(getName(mData.get(position)));
        // The caller reads its own list by position, so the listener must be set before a tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(position);
            }
        });
        return view;
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
