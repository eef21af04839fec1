package bean.adapter.wish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.wish.CollegeSelect;

import com.evvinix.R;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtil;

/**
 * The majors of one college choice: a row for each of the slots major1..major6 that has a name,
 * showing the slot's code and name.
 */
public class WishMajorAdapter extends BaseAdapter {

    private Context context;
    private List<String[]> mData;

    public WishMajorAdapter(CollegeSelect collegeSelect, Context context) {
        this.context = context;
        this.mData = getMajors(collegeSelect);
    }

    /**
     * The filled slots in order, each as {code, name}.
     */
    static List<String[]> getMajors(CollegeSelect data) {
        String[] codes = {data.getGovCode1(), data.getGovCode2(), data.getGovCode3(),
                data.getGovCode4(), data.getGovCode5(), data.getGovCode6()};
        String[] names = {data.getMajor1Name(), data.getMajor2Name(), data.getMajor3Name(),
                data.getMajor4Name(), data.getMajor5Name(), data.getMajor6Name()};
        List<String[]> majors = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (!StringUtil.isEmpty(names[i])) {
                majors.add(new String[]{codes[i], names[i]});
            }
        }
        return majors;
    }

    /**
     * Inflates and fills one major row; CollegeSelectAdapter uses it for its child rows too.
     */
    static View getMajorView(Context context, String[] major, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wish_major, parent, false);
        TextView code = view.findViewById(R.id.wish_major_code);
        TextView name = view.findViewById(R.id.wish_major_name);
        // A missing code shows a dash placeholder.
        code.setText(StringUtil.isEmpty(major[0]) ? "——" : major[0]);
        name.setText(major[1]);
        return view;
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
        return getMajorView(context, mData.get(position), parent);
    }
}
