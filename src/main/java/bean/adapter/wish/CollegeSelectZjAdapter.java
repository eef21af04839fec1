/*
 * Draws the Zhejiang plan as a flat table. Every row is a fresh view filled from one
 * CollegeSelect's college, govCode1 and major1Name. Position 0 gets header styling whatever it
 * holds, so the column-name row has to stay first.
 */
package bean.adapter.wish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.wish.CollegeSelect;

import com.evvinix.R;

import java.util.List;

/**
 * Zhejiang plan table: one row a college and major (college, govCode1, major1Name). Callers put a
 * title row at index 0 whose texts are the column names; it is drawn bold on grey.
 */
public class CollegeSelectZjAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; when callers refill it, index 0 must remain the header row.
     */
    public List<CollegeSelect> mData;

    public CollegeSelectZjAdapter(List<CollegeSelect> mData, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CollegeSelect data = mData.get(position);
        // Fresh inflation per call keeps data rows plain. The bold face and background set for row
        // 0 can never reach a reused view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_college_select_zj, parent, false);
        TextView college = view.findViewById(R.id.zj_college);
        TextView code = view.findViewById(R.id.zj_code);
        TextView major = view.findViewById(R.id.zj_major);

        college.setText(data.getCollege());
        code.setText(data.getGovCode1());
        major.setText(data.getMajor1Name());

        // Only the position decides header styling, not the row's content. For example, if the
        // list is emptied and a single data row added, that row is drawn as a header.
        if (position == 0) {
            college.setTypeface(Typeface.DEFAULT_BOLD);
            code.setTypeface(Typeface.DEFAULT_BOLD);
            major.setTypeface(Typeface.DEFAULT_BOLD);
            view.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        return view;
    }
}
