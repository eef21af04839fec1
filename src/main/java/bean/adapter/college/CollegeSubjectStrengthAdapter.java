/*
 * Lists a college's disciplines for display only. Each row is a fresh view filled with the Major's
 * name, level-type name and level text, and no click handling is attached to any row.
 */
package bean.adapter.college;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.college.Major;

import com.evvinix.R;

import java.util.List;

/**
 * 学科实力: one row a discipline with its category name and level. Display only.
 */
public class CollegeSubjectStrengthAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference from the caller; its size is the row count.
     */
    private List<Major> mData;

    public CollegeSubjectStrengthAdapter(List<Major> mData, Activity activity) {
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

    /**
     * A new view is inflated for every position and convertView is ignored.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list view passes positions from 0 to getCount minus 1, so this lookup stays in range
        // while the list is unchanged.
        Major major = mData.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_college_subject_strength, parent, false);
        TextView name = view.findViewById(R.id.strength_name);
        TextView type = view.findViewById(R.id.strength_type);
        TextView level = view.findViewById(R.id.strength_level);
        // Null texts show as empty.
        name.setText(major.getGbName());
        type.setText(major.getLvlTypeName());
        level.setText(major.getLvlStr());
        return view;
    }
}
