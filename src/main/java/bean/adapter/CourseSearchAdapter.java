package bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.result.AppVideoDir;

import com.evvinix.R;

import java.util.LinkedList;

/**
 * 课程搜索结果，每行显示课程目录名称。
 */
public class CourseSearchAdapter extends BaseAdapter {
    public LinkedList<AppVideoDir> mData;
    public Context context;
    private OnItemClickListener onItemClickListener;

    public CourseSearchAdapter(LinkedList<AppVideoDir> mData, Context context) {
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
        AppVideoDir videoDir = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_search, parent, false);
        TextView name = view.findViewById(R.id.item_name);
        name.setText(videoDir.getName());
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
