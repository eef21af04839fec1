/*
 * Caps a ListView's measured height at a set pixel value while still letting it be shorter when
 * its rows need less. setListViewHeight stores the cap and asks for a new layout. onMeasure
 * rewrites the height spec to AT_MOST the cap before the normal ListView measurement.
 */
package myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose height is capped by setListViewHeight (px); 0 means no cap.
 */
public class MaxListView extends ListView {

    /**
     * Zero or a negative value leaves measurement untouched.
     */
    private int listViewHeight = 0;

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // For example, with a cap of 500, a parent offering EXACTLY 800 becomes AT_MOST 500,
            // and an UNSPECIFIED parent such as a ScrollView, whose size is 0, also becomes
            // AT_MOST 500.
            int max = (mode == MeasureSpec.UNSPECIFIED) ? listViewHeight : Math.min(size, listViewHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
