package bean.adapter.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.college.College;

import com.evvinix.R;

import java.util.List;

/**
 * 高校搜索结果，每行显示高校名称。
 */
public class CollegeSearchAdapter extends BaseAdapter {
    public List<College> mData;
    public Context context;
    private OnItemClickListener onItemClickListener;

    public CollegeSearchAdapter(List<College> mData, Context context) {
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
        College college = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_search, parent, false);
        TextView name = view.findViewById(R.id.item_name);
        name.setText(college.getName());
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
