/*
 * Shows a list of video directories as course rows, each with a cover image, a name, a lesson
 * count and a use count. The list and the context come in through a constructor. getView builds
 * each row by position. A row tap is passed on as its position to the listener set through
 * setOnItemClickListener. The type chosen at construction decides whether each row also shows a
 * history line with a date and watch progress.
 */
package bean.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.result.AppVideoDir;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvinix.R;

import java.util.Calendar;
import java.util.LinkedList;

public class AppVideoDirAdapter extends BaseAdapter {
    public LinkedList<AppVideoDir> mData;
    public Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Mode flag that defaults to 1; only the value 2 fills the history line in getView.
     */
    private int type = 1;

    public AppVideoDirAdapter(LinkedList<AppVideoDir> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    public AppVideoDirAdapter(LinkedList<AppVideoDir> data, Context context, int type) {
        this.mData = data;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned here, and getItemId returns the position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppVideoDir appVideoDir = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
        ImageView coursePic = (ImageView) view.findViewById(R.id.course_item_pic);
        TextView courseName = (TextView) view.findViewById(R.id.course_item_name);
        TextView historyTv = (TextView) view.findViewById(R.id.course_history);
        TextView courseTime = (TextView) view.findViewById(R.id.course_item_time);
        TextView playCount = (TextView) view.findViewById(R.id.course_item_count);
        // The stored picture path is appended to a fixed base address. DiskCacheStrategy.ALL lets
        // Glide keep both the source and the resized image on disk.
        Glide.with(context)
                .load("http://www.coursehost.example/static/app/dir/" + appVideoDir.getPicPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(coursePic);
        courseName.setText(appVideoDir.getName());
        // For any other type the history view keeps whatever text the layout gives it.
        if(type==2){
            Calendar calendar = Calendar.getInstance();
            // createTime is read as epoch milliseconds. One is added to Calendar.MONTH because it
            // counts from zero, and no zero padding is applied, so the second day of the third
            // month ends in "-3-2".
            calendar.setTimeInMillis(appVideoDir.getCreateTime());
            String text = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
            // Remaining lessons are vdCount minus watchCount; for example, 10 lessons with 3
            // watched gives "已听3节，还剩7节".
            text+= " (已听"+appVideoDir.getWatchCount()+"节，还剩"+(appVideoDir.getVdCount()-appVideoDir.getWatchCount())+"节)";
            historyTv.setText(text);
        }
        courseTime.setText(appVideoDir.getVdCount() + "课时");
        // The empty string turns the count into text, so the int is not passed to setText(int),
        // which would treat it as a resource id.
        playCount.setText(appVideoDir.getUseCount() + "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is used without a check, so setOnItemClickListener must be
                // called before any row is tapped.
                onItemClickListener.onClick(position);
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
