/*
 * Shows each parsed Mark of one event item as a row with an icon and the mark text. Which icon and
 * text colour a row gets depends on which Mark fields are set. A mark with a test paper id is
 * split by whether it also has an id; a mark without one is split by its text.
 */
package bean.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.result.Mark;

import com.evvinix.R;

import java.util.List;

import utils.StringUtil;

/**
 * 重大事件子项List
 */
public class BigEventItemAdapter extends BaseAdapter {
    private List<Mark> mData;
    private Context context;

    public BigEventItemAdapter(List<Mark> mData, Context mContext) {
        super();
        this.context = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows rather than throwing.
        if(mData!= null){
            return mData.size();
        } else {
            return 0;
        }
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
        Mark mark = mData.get(position);
        View markView = LayoutInflater.from(context).inflate(R.layout.item_event_children_item, null);
        TextView markText = (TextView) markView.findViewById(R.id.event_mark);
        ImageView eventImg = (ImageView) markView.findViewById(R.id.event_icon);

        // Test-paper marks with an id get the clock icon and the normal text colour; those without
        // an id get the edit icon and yellow text.
        if (mark.getTestPaperId() != null) {
            if(mark.getId() !=null){
                eventImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_clock_o));
                markText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            } else {
                eventImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_edit));
                markText.setTextColor(ContextCompat.getColor(context, R.color.yellow2));
            }

        } else {
            // The text colour stays at the layout default here. Only marks whose text contains
            // 我的关注 get the care icon; every other mark, including an empty one, gets the eye icon.
            if(!StringUtil.isEmpty(mark.getMark())&&mark.getMark().contains("我的关注")){
                eventImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_care));
            }else{
                eventImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_eye_o));
            }

        }
        markText.setText(mark.getMark());
        return markView;
    }
}
