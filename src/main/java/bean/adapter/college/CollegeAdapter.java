/*
 * Feeds a flat list of College rows, inflating a new item_college layout for each one. Each row
 * shows a logo, location and type captions, a rank badge, the name and optional tags. getCount and
 * getView both read the public mData list by position, so the list must not change between those
 * calls without notifying the list view. A tap anywhere on a row sends its position to the
 * listener set through setOnItemClickListener.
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

import bean.college.College;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvinix.R;
import com.evvinix.ViewUtil;

import java.util.LinkedList;

import utils.StringUtil;

public class CollegeAdapter  extends BaseAdapter {
    /**
     * Public and stored as passed, with no copy; code that edits it directly must then have the
     * list view refreshed.
     */
    public  LinkedList<College> mData;
    private OnItemClickListener onItemClickListener;

    public  Context context;

    public  CollegeAdapter(LinkedList<College> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * No item object is served here; the position handed to the listener is what indexes mData.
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
        College html_college=mData.get(position);

        // Inflated against parent but not attached to it, so the parent's layout params apply to
        // the row; the list attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_college, parent, false);
        TextView college_name=(TextView)view.findViewById(R.id.college_name);
        TextView str1=(TextView)view.findViewById(R.id.str1);
        TextView str2=(TextView)view.findViewById(R.id.str2);
        TextView rank=(TextView)view.findViewById(R.id.rank);

        ImageView logo=(ImageView)view.findViewById(R.id.logo);
        ImageView rank_img=(ImageView)view.findViewById(R.id.rank_img);

        Glide.with(context).load("http://www.college-assets.example/static/app/college/"+html_college.getId()+".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);

        String str1String="所在地："+html_college.getProvinceName();
        String str2String="类型："+html_college.getSyscodename();

        str1.setText(str1String);
        str2.setText(str2String);

        // A null or 0 rank shows "N/A". Ranks 1 to 3 swap the text for a medal drawable. Other
        // ranks show the number, e.g. 7 shows "7".
        if(html_college.getCollegeRank()==null||html_college.getCollegeRank()==0){
            rank.setText("N/A");
        }else {
            if(html_college.getCollegeRank()==1){
                rank_img.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_rank_one));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            }else if(html_college.getCollegeRank()==2){
                rank_img.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_rank_two));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            }else if(html_college.getCollegeRank()==3){
                rank_img.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_rank_three));
                rank_img.setVisibility(View.VISIBLE);
                rank.setVisibility(View.GONE);
            }else{
                rank.setText(html_college.getCollegeRank()+"");
            }
        }

        college_name.setText(html_college.getName());


        String natureStr = html_college.getNatureIds();


        // When tags exist the strip is shown and given weight 1, so it takes a share of its
        // LinearLayout parent's free space. The cast to LinearLayout.LayoutParams needs that
        // parent to be a LinearLayout.
        if (!StringUtil.isEmpty(natureStr)) {
            LinearLayout tag_group=(LinearLayout)view. findViewById(R.id.tag_group);
            tag_group.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) tag_group.getLayoutParams();
            p.weight=1;
            tag_group.setLayoutParams(p);

            ViewUtil.intTagView(context,tag_group,natureStr);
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
