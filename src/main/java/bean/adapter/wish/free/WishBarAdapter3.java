/*
 * Shows one rating row per MajorType: the major name and a three-step bar with a label. The
 * initial bars and label come from likeNum. Tapping a step redraws the bars and label in place,
 * then writes 1, 2 or 3 back to the item without rebinding the list, so the view and data stay in
 * step. bar_1 is never changed here, so the first step always keeps its layout image.
 */
package bean.adapter.wish.free;

import android.content.Context;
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

public class WishBarAdapter3 extends BaseAdapter {

    private Context context;
    /**
     * The items are changed by taps, so callers read the chosen levels back from this list.
     */
    public List<MajorType> mData;

    public WishBarAdapter3(List<MajorType> mData, Context context) {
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
        View root_view = LayoutInflater.from(context).inflate(R.layout.item_wish_bar3, parent, false);
        final MajorType data = mData.get(position);

        final ImageView bar_1 = root_view.findViewById(R.id.bar_1);
        final ImageView bar_2 = root_view.findViewById(R.id.bar_2);
        final ImageView bar_3 = root_view.findViewById(R.id.bar_3);
        TextView major_name = root_view.findViewById(R.id.major_name);
        final TextView big_text = root_view.findViewById(R.id.bar_text);

        LinearLayout bar_1_layout = root_view.findViewById(R.id.bar_1_layout);
        LinearLayout bar_2_layout = root_view.findViewById(R.id.bar_2_layout);
        LinearLayout bar_3_layout = root_view.findViewById(R.id.bar_3_layout);


        major_name.setText(data.getCustName());

        // Only 2 and 3 set bar images. Any other value, 1 included, shows "一般" with bar_2 and
        // bar_3 left as the layout draws them.
        if (data.getLikeNum() == 2) {
            bar_2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_2));
            bar_3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_0));
            big_text.setText("较高");
        } else if (data.getLikeNum() == 3) {
            bar_2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_2));
            bar_3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_3));
            big_text.setText("很高");
        } else {
            big_text.setText("一般");
        }

        bar_1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both upper bars are reset on each tap, so changing from a higher level back to a
                // lower one clears the extra steps.
                bar_2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_0));
                bar_3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_0));
                big_text.setText("一般");
                // This is the only place level 1 is written; mData.get(position) is the same
                // object as data.
                mData.get(position).setLikeNum(1);
            }
        });
        bar_2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bar_2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_2));
                bar_3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_0));
                big_text.setText("较高");
                mData.get(position).setLikeNum(2);
            }
        });
        bar_3_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bar_2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_2));
                bar_3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bar_3));
                big_text.setText("很高");
                // The top step fills both bars and stores 3, matching what the initial bind shows
                // for likeNum 3.
                mData.get(position).setLikeNum(3);
            }
        });

        return root_view;
    }
}
