/*
 * Shows a single-column list of major groups in which one row is highlighted as selected, starting
 * with the first. A tap stores the new selection, tells the listener, then asks the list to redraw
 * so that every row recolours itself from selectPosition.
 */
package bean.adapter.major;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.GbMajor;

import com.evvinix.R;

import java.util.List;

public class MajorGroup1Adapter extends BaseAdapter{

    private Context context;

    private List<GbMajor> mData;

    /**
     * Index of the highlighted row; it starts at 0, so the first group is highlighted before any
     * tap.
     */
    private int selectPosition = 0;

    public MajorGroup1Adapter(List<GbMajor> mData, Context context){
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_major_group1, parent, false);

        GbMajor gbMajor = mData.get(position);

        TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
        groupName.setText(gbMajor.getName());

        // selectPosition is set before notifyDataSetChanged so that the rows rebuilt by the redraw
        // pick up the new highlight; the listener must be set before any tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                onItemClickListener.onClick(position);
                notifyDataSetChanged();
            }
        });

        // The selected row gets the accent background with white text, and every other row is set
        // to white with the regular text colour.
        if (selectPosition == position){
            groupName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            groupName.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else {
            groupName.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            groupName.setTextColor(ContextCompat.getColor(context, R.color.text_color3));
        }

        return convertView;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onClick(int position);
    }
}
