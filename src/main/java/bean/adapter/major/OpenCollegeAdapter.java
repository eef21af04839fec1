/*
 * Builds one row per OpenCollege for a college list, showing a Glide-loaded logo, location and
 * type captions, a rank shown as a badge or as text, the name and optional nature tags. getView
 * inflates a new item_college row on every call, fills it from the item at that position, and
 * sends row taps to the OnItemClickListener by position.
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

import androidx.core.content.ContextCompat;

import bean.major.OpenCollege;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvinix.R;
import com.evvinix.ViewUtil;

import java.util.List;

import utils.StringUtil;

/**
 * 院校列表
 */
public class OpenCollegeAdapter extends BaseAdapter{

    /**
     * Holds the caller's list itself, not a copy, and getCount and getView read it by position.
     */
    private List<OpenCollege> mData;

    private Context context;

    public OpenCollegeAdapter(List<OpenCollege> mData, Context context){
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
        final OpenCollege college = mData.get(position);
        convertView = LayoutInflater.from(context).inflate(R.layout.item_college,
                parent, false);
        TextView collegeName = (TextView) convertView.findViewById(R.id.college_name);
        TextView str1 = (TextView) convertView.findViewById(R.id.str1);
        TextView str2 = (TextView) convertView.findViewById(R.id.str2);
        TextView rankTxt = (TextView) convertView.findViewById(R.id.rank);
        ImageView logoImg = (ImageView) convertView.findViewById(R.id.logo);
        ImageView rankImg = (ImageView) convertView.findViewById(R.id.rank_img);


        // The logo address is built from the college id, and Glide stores both the original and
        // the resized image on disk.
        String logoUrl = "http://www.campus-guide.example/static/app/college/"
                + college.getCollegeId() + ".png";
        Glide.with(context)
                .load(logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(logoImg);

        String provinceName = "所在地：" + college.getProvinceName();
        String syscodeName = "类型：" + college.getSyscodename();

        str1.setText(provinceName);
        str2.setText(syscodeName);

        // A null or zero rank shows "N/A"; ranks 1 to 3 show a badge and hide the rank text; any
        // other rank is written as text, so 12 shows "12".
        if (college.getCollegeRank() != null && college.getCollegeRank() != 0){
            if (college.getCollegeRank() == 1){
                rankImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_one));
                rankImg.setVisibility(View.VISIBLE);
                rankTxt.setVisibility(View.GONE);
            }else if(college.getCollegeRank() == 2){
                rankImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_two));
                rankImg.setVisibility(View.VISIBLE);
                rankTxt.setVisibility(View.GONE);
            }else if(college.getCollegeRank() == 3){
                rankImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_three));
                rankImg.setVisibility(View.VISIBLE);
                rankTxt.setVisibility(View.GONE);
            }else {
                rankTxt.setText(college.getCollegeRank() + "");
            }
        }else{
            rankTxt.setText("N/A");
        }
        collegeName.setText(college.getCollegeName());

        // Tags appear only when the nature id string is non-empty, and ViewUtil turns it into tag
        // views inside tag_group; unlike the look list, the group's layout weight is left as
        // inflated.
        String natureId =   college.getNatureId();


        if (!StringUtil.isEmpty(natureId)){
            LinearLayout tagGroup = (LinearLayout) convertView.findViewById(R.id.tag_group);
            tagGroup.setVisibility(View.VISIBLE);
            ViewUtil.intTagView(context, tagGroup, natureId);
        }

        // The whole row is clickable and reports the index captured when the row was built, so the
        // listener must be set first.
        convertView.setOnClickListener(new View.OnClickListener() {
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
     * Callback for row taps, given the index into mData.
     */
    public interface OnItemClickListener {

        void onClick(int position);
    }
}
