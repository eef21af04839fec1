/*
 * Shows CollegeRecommend entries in the same item_college row layout that CollegeAdapter uses.
 * Each row shows a logo loaded by collegeId, location and type captions, a rank badge, the college
 * name and optional tags. The rank is "N/A" when null or 0, a medal drawable for 1 to 3, and the
 * number otherwise. A tap on a row sends its position to the listener from setOnItemClickListener;
 * that position indexes mData, which is stored as passed.
 */
package bean.adapter.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.college.CollegeRecommend;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvinix.R;
import com.evvinix.ViewUtil;

import java.util.List;

import utils.StringUtil;

public class CollegeRecommendAdapter extends BaseAdapter {
    private List<CollegeRecommend> mData;

    private  Context context;

    private OnItemClickListener onItemClickListener;

    public CollegeRecommendAdapter(List<CollegeRecommend> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * No item object is served here; the position given to the listener is what indexes mData.
     */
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

        // Inflated against parent without attaching, so the list applies its own layout params and
        // attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_college, parent, false);
        CollegeRecommend collegeRecommend=mData.get(position);

        TextView college_name=(TextView)view.findViewById(R.id.college_name);
        TextView str1=(TextView)view.findViewById(R.id.str1);
        TextView str2=(TextView)view.findViewById(R.id.str2);

        TextView rank=(TextView)view.findViewById(R.id.rank);

        ImageView logo=(ImageView)view.findViewById(R.id.logo);
        ImageView rank_img=(ImageView)view.findViewById(R.id.rank_img);

        // The logo key is getCollegeId, and Glide keeps the fetched and resized images in its disk
        // cache.
        Glide.with(context).load("http://www.college-assets.example/static/app/college/"+collegeRecommend.getCollegeId()+".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);

        String str1String="所在地"+collegeRecommend.getProvinceName();
        String str2String="类型："+collegeRecommend.getSyscodename();

        str1.setText(str1String);
        str2.setText(str2String);

        // A null or 0 rank shows "N/A". Ranks 1, 2 and 3 show medal drawables and hide the text.
        // Any other rank shows as a number, e.g. 25 shows "25".
        if(collegeRecommend.getCollegeRank()==null||collegeRecommend.getCollegeRank()==0){
            rank.setText("N/A");
        }else {
            if(collegeRecommend.getCollegeRank()==1){
                rank_img.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_rank_one));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            }else if(collegeRecommend.getCollegeRank()==2){
                rank_img.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_rank_two));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            }else if(collegeRecommend.getCollegeRank()==3){
                rank_img.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_rank_three));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            }else{
                rank.setText(collegeRecommend.getCollegeRank()+"");
            }
        }

        college_name.setText(collegeRecommend.getCollege());
       String str3 = collegeRecommend.getNatureIds();

        // The tag strip is shown and filled only for a non-empty nature id string; unlike
        // CollegeAdapter, its layout weight is left as inflated.
        if (!StringUtil.isEmpty(str3)) {
            LinearLayout tag_group=(LinearLayout)view. findViewById(R.id.tag_group);
            tag_group.setVisibility(View.VISIBLE);

            ViewUtil.intTagView(context,tag_group,str3);
        }
        // The whole row is the tap target; the final position is captured, and the listener field
        // is read only when the row is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(position);
            }
        });

        return view;
    }

    /**
     * Replaces any earlier listener; row taps read this field when they happen.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Row tap callback; the position indexes mData.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
