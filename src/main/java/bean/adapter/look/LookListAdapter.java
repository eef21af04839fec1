/*
 * Builds one row per College for a list view, showing its logo loaded by Glide, location and type
 * captions, an optional top-three rank badge, its name and optional nature tags. getView reads
 * each College from mData by position and inflates a fresh item_look row on every call, so every
 * row starts from the layout's default visibility and images. A tap on any row is passed by
 * position to the listener given to setOnItemClickListener, which must be set before rows can be
 * tapped.
 */
package bean.adapter.look;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.college.College;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvinix.R;
import com.evvinix.ViewUtil;

import java.util.LinkedList;

import utils.StringUtil;

/**
 * 院校列表
 */
public class LookListAdapter extends BaseAdapter{

    /**
     * Backing list that getCount and getView read by position; changes to it show only after the
     * list is asked to redraw.
     */
    public LinkedList<College> mData;
    public Context context;

    public LookListAdapter(LinkedList<College> mData, Context context){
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

    /**
     * convertView is never reused and a new row is inflated for each call, which is why the rank
     * badge and tag group are only ever made visible here and never hidden again.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final College college = mData.get(position);
        convertView = LayoutInflater.from(context).inflate(R.layout.item_look,
                parent, false);

        TextView collegeName    = (TextView) convertView.findViewById(R.id.look_name);
        TextView str1           = (TextView) convertView.findViewById(R.id.str1);
        TextView str2           = (TextView) convertView.findViewById(R.id.str2);
        TextView countVisit     = (TextView) convertView.findViewById(R.id.str3);
        ImageView logo          = (ImageView) convertView.findViewById(R.id.logo);
        ImageView rankImg       = (ImageView) convertView.findViewById(R.id.rank_img);

        // The logo address is built from the college id, and Glide caches both the original and
        // the resized image on disk, so scrolling back to a row does not download the logo again.
        String logoUrl = "http://www.campus-guide.example/static/app/college/"
                + college.getId() + ".png";
        Glide.with(context)
                .load(logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(logo);

        String provinceName = "所在地：" + college.getProvinceName();
        String syscodeName = "类型：" + college.getSyscodename();

        str1.setText(provinceName);
        str2.setText(syscodeName);
        countVisit.setText("xxxxccc");

        // Only ranks 1, 2 and 3 get a badge; a null, zero or any other rank, such as 5, leaves the
        // badge as the layout defines it.
        if (college.getCollegeRank() != null && college.getCollegeRank() != 0){
            if (college.getCollegeRank() == 1){
                rankImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_one));
                rankImg.setVisibility(View.VISIBLE);
            }else if(college.getCollegeRank() == 2){
                rankImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_two));
                rankImg.setVisibility(View.VISIBLE);
            }else if(college.getCollegeRank() == 3){
                rankImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_three));
                rankImg.setVisibility(View.VISIBLE);
            }
        }
        collegeName.setText(college.getName());


        // Tags are shown only when natureIds is non-empty; the group gets weight 1 so it shares
        // the row's free width, and then ViewUtil fills it from the id string.
        String natureIds = college.getNatureIds();
        if (!StringUtil.isEmpty(natureIds)){
            LinearLayout tagGroup = (LinearLayout) convertView.findViewById(R.id.tag_group);
            tagGroup.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagGroup.getLayoutParams();
            layoutParams.weight = 1;
            tagGroup.setLayoutParams(layoutParams);
            ViewUtil.intTagView(context, tagGroup, natureIds);
        }

        // position is captured as final so each row reports its own index when it is tapped.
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
