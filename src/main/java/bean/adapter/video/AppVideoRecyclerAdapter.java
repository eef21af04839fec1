/*
 * Binds video directories to RecyclerView rows built from the item_course layout.
 * onCreateViewHolder inflates a row and wraps it in a CourseRecyclerHolder, which looks up its
 * views once. onBindViewHolder then fills those views with the directory at the given position. A
 * tap on the row layout hands that position to the listener set through setOnItemClickListener.
 */
package bean.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.result.AppVideoDir;

import com.evvinix.R;

import java.util.LinkedList;

import utils.http.OkHttpClientManager;

/**
 * description: 视频列表适配器
 */

public class AppVideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LinkedList<AppVideoDir> mData;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;


    public AppVideoRecyclerAdapter(LinkedList<AppVideoDir> data, Context context) {
        // The inflater is obtained once here and reused for every row that onCreateViewHolder
        // creates.
        this.inflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a CourseRecyclerHolder.
        CourseRecyclerHolder courseRecyclerHolder = (CourseRecyclerHolder) holder;
        AppVideoDir appVideoDir = mData.get(position);
        // Image loading goes through OkHttpClientManager, with the stored path joined to a fixed
        // base address.
        OkHttpClientManager.displayImage(courseRecyclerHolder.coursePic, "http://www.coursehost.example/static/app/dir/" + appVideoDir.getPicPath());
        courseRecyclerHolder.courseName.setText(appVideoDir.getName());
        courseRecyclerHolder.courseTime.setText(appVideoDir.getVdCount() + "课时");
        courseRecyclerHolder.playCount.setText(appVideoDir.getUseCount() + "");
        // The listener is replaced on every bind, so a reused holder reports the position of its
        // latest bind.
        courseRecyclerHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_course, parent, false);
        RecyclerView.ViewHolder holder = new CourseRecyclerHolder(itemView);
        return holder;
    }

    public class CourseRecyclerHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private TextView courseName, courseTime, playCount;
        private ImageView coursePic;

        public CourseRecyclerHolder(View itemView) {
            super(itemView);
            // course_item is cast to LinearLayout, so the layout must declare that id on a
            // LinearLayout.
            layout = (LinearLayout) itemView.findViewById(R.id.course_item);
            coursePic = (ImageView) itemView.findViewById(R.id.course_item_pic);
            courseName = (TextView) itemView.findViewById(R.id.course_item_name);
            courseTime = (TextView) itemView.findViewById(R.id.course_item_time);
            playCount = (TextView) itemView.findViewById(R.id.course_item_count);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
