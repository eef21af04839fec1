/*
 * Lists the videos of one course as rows with a name and a duration in minutes, and keeps exactly
 * one row highlighted. The highlight is tracked by selectedPosition and by a single ViewHolder
 * that holds the highlighted row's title and play icon. getView reapplies the highlight whenever
 * it builds the selected row. A click moves the accent colour and the visible icon from the held
 * views to the clicked row, then records the new position. The click is then passed on to the
 * listener.
 */
package bean.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.result.AppVideo;

import com.evvinix.R;

import java.util.LinkedList;

import myview.IconTextView;

public class AppVideoItemAdapter extends BaseAdapter {
    private LinkedList<AppVideo> mData;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is treated as selected before any tap.
     */
    private int selectedPosition = 0;
    /**
     * A single holder shared by all rows, not one per row; it points at the views that currently
     * carry the highlight.
     */
    private final ViewHolder holder = new ViewHolder();

    /**
     * These fields hold the one highlighted title and play icon of this adapter and point at
     * views in rows already built.
     */
    static class ViewHolder {
        public TextView videoName;
        public IconTextView playIcon;
    }

    public AppVideoItemAdapter(LinkedList<AppVideo> appVideos, Context context) {
        this.mData = appVideos;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        AppVideo appVideo = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        TextView videoName = (TextView) view.findViewById(R.id.video_name);
        TextView videoDuration = (TextView) view.findViewById(R.id.video_duration);
        //将内容赋值给视图
        videoName.setText(appVideo.getName());
        // getPlayDuration is shown followed by "分钟", the minutes unit.
        videoDuration.setText(appVideo.getPlayDuration() + "分钟");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are looked up in the clicked row itself, so they belong to the row
                // that was just tapped.
                TextView titleTv = (TextView) v.findViewById(R.id.video_name);
                IconTextView playIconTv = (IconTextView) v.findViewById(R.id.video_play_icon);
                // The colours are swapped only when a previous highlight exists and is a different
                // view. Tapping the already highlighted row leaves it as it is. If no selected row
                // has been built yet, the reference stays null and nothing is recoloured.
                if (holder.videoName != null && holder.videoName != titleTv) {
                    titleTv.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.videoName.setTextColor(context.getResources().getColor(R.color.text_color3));
                    holder.videoName = titleTv;
                }
                // The play icon is handled the same way as the title: it is shown on the clicked
                // row, hidden on the old row, and then the reference moves to the clicked row.
                if (holder.playIcon != null && holder.playIcon != playIconTv) {
                    playIconTv.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.INVISIBLE);
                    holder.playIcon = playIconTv;
                }
                // Recording the position lets getView restore the highlight when this row is
                // rebuilt after a refresh or a scroll.
                selectedPosition = position;

                // The listener runs after the highlight has moved; it must have been set before
                // the first tap.
                onItemClickListener.onClick(position);
            }
        });
        // The selected row is highlighted whenever it is built and takes over both references.
        // Row 0 is selected at first, which gives the first video its initial highlight.
        if (position == selectedPosition) {
            videoName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            IconTextView playIcon = (IconTextView) view.findViewById(R.id.video_play_icon);
            playIcon.setVisibility(View.VISIBLE);
            holder.playIcon = playIcon;
            holder.videoName = videoName;
        }
        return view;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
