/*
 * Shows each MajorType as a row of four preference bars and lets the user change the level by
 * tapping. getView inflates a new row on every call, paints it from likeNum through showLevel, and
 * gives each of the four tap areas a listener. A tap stores its level on the item in mData and
 * repaints that row, so the row updates without notifyDataSetChanged. The caller reads the chosen
 * levels from the same list objects afterwards.
 */
package bean.adapter.wish;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.wish.MajorType;

import com.evvinix.R;

import java.util.List;

/**
 * Each row lets the user rate a MajorType on four levels: 1 回避, 2 一般, 3 较强, 4 很强. A tap
 * writes the level back with setLikeNum, so the caller reads the result from mData.
 */
public class WishBarAdapter4 extends BaseAdapter {

    private Activity activity;
    /**
     * Taps write into these items, so the list the caller passed in holds the result.
     */
    public List<MajorType> mData;

    public WishBarAdapter4(List<MajorType> mData, Activity activity) {
        this.mData = mData;
        this.activity = activity;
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
        // A new row is inflated on each call and convertView is ignored, so a row never carries
        // listeners or bar states from another position.
        View root_view = LayoutInflater.from(activity).inflate(R.layout.item_wish_bar4, parent, false);
        final MajorType data = mData.get(position);

        final ImageView bar_2 = root_view.findViewById(R.id.bar4_2);
        final ImageView bar_3 = root_view.findViewById(R.id.bar4_3);
        final ImageView bar_4 = root_view.findViewById(R.id.bar4_4);
        TextView major_name = root_view.findViewById(R.id.bar4_major_name);
        final TextView bar_text = root_view.findViewById(R.id.bar4_text);

        major_name.setText(data.getCustName());
        // Levels other than 2 to 4 show as level 1; bar 1 always stays lit.
        showLevel(data.getLikeNum(), bar_2, bar_3, bar_4, bar_text);

        int[] layouts = {R.id.bar4_1_layout, R.id.bar4_2_layout, R.id.bar4_3_layout, R.id.bar4_4_layout};
        for (int i = 0; i < layouts.length; i++) {
            // A fresh final copy is made on each loop pass, so each listener keeps its own level:
            // layout index 0 sets level 1 and index 3 sets level 4.
            final int level = i + 1;
            LinearLayout layout = root_view.findViewById(layouts[i]);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by position when the tap happens, so the write goes to
                    // whatever object mData holds at that index then.
                    mData.get(position).setLikeNum(level);
                    // Repaints with the tapped level rather than rereading the item, so this row's
                    // bars and text match the value just stored.
                    showLevel(level, bar_2, bar_3, bar_4, bar_text);
                }
            });
        }
        return root_view;
    }

    /**
     * The bars light up cumulatively, with bar 4 using the bar_3 drawable when lit. For example,
     * level 3 lights bars 2 and 3, leaves bar 4 on bar_0 and shows 较强. Level 0, the int default
     * for a MajorType that was never rated, leaves bars 2 to 4 dark and shows 回避.
     */
    private void showLevel(int level, ImageView bar_2, ImageView bar_3, ImageView bar_4, TextView bar_text) {
        bar_2.setImageDrawable(ContextCompat.getDrawable(activity, level >= 2 ? R.drawable.bar_2 : R.drawable.bar_0));
        bar_3.setImageDrawable(ContextCompat.getDrawable(activity, level >= 3 ? R.drawable.bar_3 : R.drawable.bar_0));
        bar_4.setImageDrawable(ContextCompat.getDrawable(activity, level >= 4 ? R.drawable.bar_3 : R.drawable.bar_0));
        if (level == 4) {
            bar_text.setText("很强");
        } else if (level == 3) {
            bar_text.setText("较强");
        } else if (level == 2) {
            bar_text.setText("一般");
        } else {
            bar_text.setText("回避");
        }
    }
}
