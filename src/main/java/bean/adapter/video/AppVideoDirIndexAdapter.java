/*
 * Shows the home page's video directories as course rows, each with a cover image, a name, a
 * lesson count, a use count and a category tip. Each row handles its own taps rather than
 * reporting them to a caller. Tapping the row opens playback for that directory's id through
 * IntentUtils. Tapping the tip opens one of three course lists, chosen by matching the category
 * name.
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

import common.Constants;

import java.util.LinkedList;

import utils.IntentUtils;
import utils.StringUtil;

/**
 * description: 首页视频列表适配器
 */

public class AppVideoDirIndexAdapter extends BaseAdapter {
    public LinkedList<AppVideoDir> mData;
    public Context context;

    public AppVideoDirIndexAdapter(LinkedList<AppVideoDir> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; row data is read from mData by position in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppVideoDir video = mData.get(position);
        // A fresh item_course_index row is inflated on every call, and convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_index, parent, false);
        ImageView picView = (ImageView) view.findViewById(R.id.course_item_pic);
        TextView nameView = (TextView) view.findViewById(R.id.course_item_name);
        TextView timeView = (TextView) view.findViewById(R.id.course_item_time);
        TextView useCountView = (TextView) view.findViewById(R.id.course_item_count);
        TextView typeView = (TextView) view.findViewById(R.id.tip);
        // The picture path is joined to a fixed base address, and Glide caches the source and
        // resized image on disk.
        Glide.with(context).load("http://www.coursehost.example/static/app/dir/" + video.getPicPath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(picView);
        nameView.setText(video.getName());
        timeView.setText(video.getVdCount() + "课时");
        useCountView.setText(video.getUseCount() + "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is opened by the directory's id, not by its list position.
                IntentUtils.toCoursePlay(video.getId(), context);
            }
        });
        // When cataTpCd is null, the tip keeps its layout text and gets no click handler.
        if (video.getCataTpCd() != null) {
            final String typeName = Constants.getTypeNameByCataTpCd(video.getCataTpCd());
            // A category code with no name from Constants falls back to the label "其他".
            if (!StringUtil.isEmpty(typeName)) {
                typeView.setText(typeName);
            } else {
                typeView.setText("其他");
            }
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only these three names map to list indexes 0, 1 and 2. The "其他" fallback or
                    // any other name makes the tap do nothing.
                    if (typeName.equals("政策解读")) {
                        IntentUtils.toCourseList(0, context);
                    } else if (typeName.equals("高校解读")) {
                        IntentUtils.toCourseList(1, context);
                    } else if (typeName.equals("专业解读")) {
                        IntentUtils.toCourseList(2, context);
                    }
                }
            });
        }
        return view;
    }
}
