package bean.adapter.major;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.GbMajor;

import com.evvinix.R;

import java.util.LinkedList;

/**
 * 专业搜索结果，每行显示专业名称。
 */
public class MajorSearchAdapter extends BaseAdapter {
    public LinkedList<GbMajor> mData;
    public Context context;
    private OnItemClickListener onItemClickListener;

    public MajorSearchAdapter(LinkedList<GbMajor> mData, Context context) {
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
        GbMajor major = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_search, parent, false);
        TextView name = view.findViewById(R.id.item_name);
        name.setText(major.getName());
        // The caller reads its own list by position, so the listener must be set before a tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
