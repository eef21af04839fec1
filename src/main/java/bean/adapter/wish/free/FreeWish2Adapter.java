/*
 * Renders one row per CollegeMajor and lets the user mark rows as selected, with at most four
 * selected rows across the whole list. getView inflates a new row on each call and fills it from
 * the item: code, name, planned head count, a selection mark and two status icons. It then
 * attaches a click handler that writes the new selection state straight back into the shared
 * CollegeMajor objects. The four-row cap is counted over mData at click time, so selection state
 * lives only in the items and not in the adapter.
 */
package bean.adapter.wish.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.wish.CollegeMajor;

import com.evvinix.R;

import java.util.List;

import utils.StringUtil;
import utils.SysUtils;

public class FreeWish2Adapter extends BaseAdapter {

    private Context context;
    /**
     * The items are both displayed and changed here, so selection flags set by clicks are seen by
     * any other holder of the same list.
     */
    private List<CollegeMajor> mData;
    /**
     * When zero, icon1 keeps the image and visibility its layout gives it; any other value fills
     * and shows it.
     */
    private int vipType;

    public FreeWish2Adapter(List<CollegeMajor> mData, int vipType, Context context) {
        this.mData = mData;
        this.context = context;
        this.vipType = vipType;
    }

    @Override
    public int getCount() { return mData.size(); }

    @Override
    public Object getItem(int position) { return null; }

    @Override
    public long getItemId(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent) {
        final CollegeMajor data = mData.get(position);
        // convertView is not reused, so the views and listeners below always belong to this
        // position alone.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wish_free_item, parent, false);

        TextView major_code = view.findViewById(R.id.major_code);
        TextView major_name = view.findViewById(R.id.major_name);
        ImageView icon1 = view.findViewById(R.id.icon1);
        ImageView icon2 = view.findViewById(R.id.icon2);
        final ImageView select_img = view.findViewById(R.id.select_img);

        // An empty gov code shows a dash placeholder instead of blank text.
        boolean isEmpty = StringUtil.isEmpty(data.getGovCode());
        major_code.setText(isEmpty ? "——" : data.getGovCode());
        major_name.setText(data.getMajor());

        // The head count is written only when present; otherwise the view keeps its layout text.
        if (data.getPlanPeople() != null) {
            TextView people_number = view.findViewById(R.id.people_number);
            people_number.setText(data.getPlanPeople().toString());
        }

        // Selected is a nullable Boolean, and null counts as not selected, here and in the click
        // handler.
        if (data.getSelected() != null && data.getSelected()) {
            select_img.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_complete));
        } else {
            select_img.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_not_select));
        }

        // 显示icon1
        if (vipType != 0) {
            // Indicator values 0 to 3 pick one of four icons; any other value leaves the layout's
            // image but still makes icon1 visible below.
            if (data.getStateIndeicator() == 0) {
                icon1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kexuan));
            }
            else if (data.getStateIndeicator() == 1) {
                icon1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chong2));
            }
            else if (data.getStateIndeicator() == 2) {
                icon1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tongpo));
            }
            else if (data.getStateIndeicator() == 3) {
                icon1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baodi));
            }
            icon1.setVisibility(View.VISIBLE);
        }

        // 显示icon2
        if (StringUtil.isEmpty(data.getMatchIndicator()) ||
                data.getMatchIndicator().equals("N")) {
            // An empty or "N" match indicator gets the black icon variant; every other value gets
            // the plain one.
            icon2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gongshi_black));
        } else {
            icon2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gongshi));
        }

        // 添加点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 如果是点击显示完成 则变回未完成
                if (data.getSelected() != null && data.getSelected()) {
                    // Clearing a selection needs no limit check.
                    select_img.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_not_select));
                    data.setSelected(false);
                } else {
                    // The count is rebuilt from every item on each click, so it includes rows
                    // selected elsewhere in the list. Example: with three rows already selected,
                    // count is 3 and this row becomes the fourth; a later click on an unselected
                    // row sees 4 and is refused.
                    int count = 0;
                    for (CollegeMajor d: mData) {
                        if (d.getSelected() != null && d.getSelected()) { count++; }
                    }

                    if (count < 4) {
                        select_img.setImageDrawable(
                                ContextCompat.getDrawable(context, R.drawable.ic_complete));
                        data.setSelected(true);
                    } else {
                        // The toast says at most 4 majors may be chosen; the item stays
                        // unselected.
                        SysUtils.toastShort(context, "最多只能选择4个专业");
                    }
                }
            }
        });

        //返回当前条目的UI
        return view;

    }
}
