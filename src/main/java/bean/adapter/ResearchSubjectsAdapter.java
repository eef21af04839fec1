/*
 * Shows each ResearchSubjects as a topic row: the custom major name, an image picked from
 * customMajorId, and a count line whose wording depends on the message given to the constructor.
 * Taps on the topic body are reported by position to OnItemClickListener, which is read at tap
 * time. Rows are inflated fresh on each getView call.
 */
package bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.ResearchSubjects;

import com.evvinix.R;

import java.util.LinkedList;

/**
 * 研究课题的渲染加载
 */
public class ResearchSubjectsAdapter extends BaseAdapter {
    private Context mContext;
    private LinkedList<ResearchSubjects> mData;
    /**
     * This mode key is compared with equals in getView, so it must not be null. Only
     * "guanzhuAndyixiang" and "guanzhu" set the count text; any other value leaves the layout's
     * default.
     */
    private String message;

    public ResearchSubjectsAdapter(LinkedList<ResearchSubjects> mData, Context mContext,String message) {
        this.mContext = mContext;
        this.mData = mData;
        this.message = message;
    }

    private OnItemClickListener onItemClickListener;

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
        ResearchSubjects researchSubjects = mData.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_topic, parent, false);
        ImageView pic = view.findViewById(R.id.topic_pic);
        TextView name = view.findViewById(R.id.topic_name);
        TextView number = view.findViewById(R.id.topic_number);
        LinearLayout topic_body = view.findViewById(R.id.topic_body);
        name.setText(researchSubjects.getCusMajorName());
        Long customMajorId = researchSubjects.getCustomMajorId();
        // Comparing the Long with an int literal unboxes it, so the test is numeric and
        // customMajorId must not be null. Each of the eight ids from 50010001 to 50010008 selects
        // its own drawable, and any other id leaves the layout's default image.
        if (customMajorId==50010001){
            pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_wen_xue));
        }else if (customMajorId==50010002){
            pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_li_shi));
        }else if (customMajorId==50010003){
            pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_she_hui));
        }else if (customMajorId==50010004){
            pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_jing_guan));
        }else if (customMajorId==50010005){
            pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_fa_xue));
        }else if (customMajorId==50010006){
            pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_li_gong));
        }else if (customMajorId==50010007){
            pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_yi_xue));
        }else if (customMajorId==50010008){
            pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kt_yi_shu));
        }
        if(message.equals("guanzhuAndyixiang")){
            // For example, subNum 3 gives "3个推荐课题".
            number.setText(researchSubjects.getSubNum()+"个推荐课题");
        }else if (message.equals("guanzhu")){
            // For example, gbNum 2 gives "与你关注的2个专业相匹配", and a null count is concatenated as
            // "null".
            number.setText("与你关注的"+researchSubjects.getGbNum()+"个专业相匹配");
        }
        // Only topic_body takes the tap, not the whole row.
        topic_body.setOnClickListener(new View.OnClickListener() {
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
        void onClick(int i);
    }
}
