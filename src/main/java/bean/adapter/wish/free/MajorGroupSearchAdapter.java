/*
 * Lists CollegePosition search results, showing either the college name or the gov code, followed
 * by its short value in parentheses. Rows whose CollegeVId is already in selectedColleges are
 * greyed out, and tapping them only shows a toast. Every other row passes its position to the
 * OnItemClickListener and is colored by its subject-combination flag.
 */
package bean.adapter.wish.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.wish.CollegePosition;

import com.evvinix.R;

import java.util.List;

import utils.StringUtil;
import utils.SysUtils;

public class MajorGroupSearchAdapter extends BaseAdapter {

    private Context context;
    public List<CollegePosition> mData;
    /**
     * IDs are compared with equals, so matching is by Long value rather than identity.
     */
    private List<Long> selectedColleges;
    /**
     * 0 shows the college name; any other value shows the gov code.
     */
    private int searchType;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MajorGroupSearchAdapter(List<CollegePosition> mData, int searchType,
                              List<Long> selectedColleges, Context context) {
        super();
        this.mData = mData;
        this.context = context;
        this.searchType = searchType;
        this.selectedColleges = selectedColleges;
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
        final CollegePosition data = mData.get(position);
        View root_view = LayoutInflater.from(context).inflate(R.layout.item_main_search, parent, false);
        TextView list_text = root_view.findViewById(R.id.item_name);

        String short_Val = data.getShortVal();

        String college_name = data.getCollege();
        if (searchType != 0) college_name = data.getGovCode();

        if (!StringUtil.isEmpty(short_Val)) {
            // Example: name "X" with short value "Y" becomes "X （Y）".
            college_name = college_name + " （"+short_Val+"）";
        }

        boolean exist = false;
        // The scan stops at the first match. equals on a Long is false for null, so a null
        // CollegeVId never counts as selected.
        for (Long college: selectedColleges) {
            if (college.equals(data.getCollegeVId())) {
                exist = true;
                break;
            }
        }

        list_text.setText(college_name);

        if (exist) {
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast says this major group is already chosen.
                    SysUtils.toastShort(context,"该专业组已选择");
                }
            });
            list_text.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(position);
                }
            });
            // A subject-combination value of "1" gets the accent color, any other non-empty value
            // the dangerous color, and an empty one keeps the layout's color.
            if (!StringUtil.isEmpty(data.getSubCombi())) {
                if (data.getSubCombi().equals("1")) {
                    list_text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                } else {
                    list_text.setTextColor(ContextCompat.getColor(context, R.color.dangerous));
                }
            }
        }

        return root_view;
    }
}
