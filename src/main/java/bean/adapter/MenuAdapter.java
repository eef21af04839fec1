/*
 * Renders each Menu as an icon and a label, optionally in a compact form with a smaller icon, and
 * forwards taps on the menu group to OnItemClickListener by position. The two constructors differ
 * only in whether isSmall is supplied. The listener field is read when the tap happens, so it can
 * be set after rows are built, but it must be set before any tap.
 */
package bean.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.Menu;

import com.evvinix.R;

import java.util.LinkedList;

/**
 * 子菜单选项适配渲染
 */
public class MenuAdapter extends BaseAdapter {

    private LinkedList<Menu> mData;
    private Context context;
    private Boolean isSmall = false;//底部菜单小的格式
    private MenuAdapter.OnItemClickListener onItemClickListener;

    public MenuAdapter(LinkedList<Menu> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    /**
     * Passing null for isSmall makes getView throw when the if test unboxes it.
     */
    public MenuAdapter(LinkedList<Menu> mData, Context context, Boolean isSmall) {
        this.mData = mData;
        this.context = context;
        this.isSmall = isSmall;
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
        Menu menu = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        ImageView icon = view.findViewById(R.id.menu_icon);
        TextView name = view.findViewById(R.id.menu_name);
        LinearLayout menu_group = view.findViewById(R.id.menu_group);
        // getMenuIcon holds a drawable resource id, and intValue turns it into the int that
        // getDrawable expects.
        icon.setImageDrawable(context.getResources().getDrawable(menu.getMenuIcon().intValue()));
        name.setText(menu.getMenuName());
        // Only the menu_group layout receives the tap, not the whole inflated row.
        menu_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(position);
            }
        });
        if (isSmall) {
            // The cast requires the icon's parent in item_menu to be a LinearLayout; any other
            // parent gives a ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            // 小图标尺寸（dp）
            float widthDp = 30.0f;
            float heightDp = 30.0f;
            float topMarginDp = 10.0f;
            // applyDimension multiplies dp by the screen density, and the cast truncates. At
            // density 2.75, 30dp becomes 82.5 and then 82px, and the 10dp margin becomes 27px.
            int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                    context.getResources().getDisplayMetrics());
            int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                    context.getResources().getDisplayMetrics());
            int topMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp,
                    context.getResources().getDisplayMetrics());
            params.width = widthPx;
            params.height = heightPx;
            params.topMargin = topMarginPx;
            // Setting the params again makes the icon lay out with the new size and margin.
            icon.setLayoutParams(params);
        }
        return view;
    }

    public void setOnItemClickListener(MenuAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }
}
