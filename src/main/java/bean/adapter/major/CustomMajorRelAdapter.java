/*
 * Lists topic entries from a CustomMajorRel list, each showing its name, a caption chosen by the
 * message string given at construction, and a picture picked from its custom major id. Each
 * getView call inflates a new item_topic row, fills it, and wires a tap on the topic body to the
 * OnItemClickListener with the row's position.
 */
package bean.adapter.major;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.CustomMajorRel;

import com.evvinix.R;

import java.util.LinkedList;

/**
 * 专题列表
 */
public class CustomMajorRelAdapter extends BaseAdapter {

    private LinkedList<CustomMajorRel> mData;

    private Context mContext;

    /**
     * Fixed for the adapter's lifetime; it decides which count the caption shows on every row.
     */
    private String message;

    public CustomMajorRelAdapter(LinkedList<CustomMajorRel> mData, Context context,String message){
        this.mContext = context;
        this.mData = mData;
        this.message = message;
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
        final CustomMajorRel customMajorRel = mData.get(position);
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topic,
                parent, false);
        ImageView picImg = (ImageView) convertView.findViewById(R.id.topic_pic);
        TextView nameTxt = (TextView) convertView.findViewById(R.id.topic_name);
        TextView numberTxt = (TextView) convertView.findViewById(R.id.topic_number);
        LinearLayout topicBody = (LinearLayout) convertView.findViewById(R.id.topic_body);

        nameTxt.setText(customMajorRel.getCustomMajorName());
        // "guanzhuAndyixiang" shows the book count, so 3 gives "3本推荐书目", and "guanzhu" shows the
        // matching major count; any other message leaves the caption as the layout defines it.
        if(message.equals("guanzhuAndyixiang")){
            numberTxt.setText(customMajorRel.getBookCount() + "本推荐书目");
        }else if(message.equals("guanzhu")){
            numberTxt.setText("与你关注的"+customMajorRel.getMajorCount() + "个专业相匹配");
        }

        // The id is compared by value against eight fixed ids, 50010001 to 50010008, and each maps
        // to its own picture; any other id keeps the layout's image.
        Long customMajorId = customMajorRel.getCustomMajorId();
        if(customMajorId == 50010001){
            picImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_wen_xue));
        }else if(customMajorId == 50010002){
            picImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_li_shi));
        }else if(customMajorId == 50010003){
            picImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_she_hui));
        }else if(customMajorId == 50010004){
            picImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_jing_guan));
        }
        else if(customMajorId == 50010005){
            picImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_fa_xue));
        }else if(customMajorId == 50010006){
            picImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_li_gong));
        }else if(customMajorId == 50010007){
            picImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_yi_xue));
        }else if(customMajorId == 50010008){
            picImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_yi_shu));
        }

        // Only the topic body is clickable, not the whole row, and a tap reports the position
        // captured when the row was built.
        topicBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(position);
            }
        });
        return convertView;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for topic taps, given the index into the list passed to the constructor.
     */
    public interface OnItemClickListener {

        void onClick(int position);
    }

}
