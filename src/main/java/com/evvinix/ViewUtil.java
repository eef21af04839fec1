/*
 * Builds small coloured label views for a college and appends them to a horizontal layout.
 * tagViewMaker makes one fixed-size label. intTagView looks for known codes as substrings of a
 * college type string and adds one label per code found, in a fixed order.
 */
package com.evvinix;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import utils.SysUtils;

public class ViewUtil {

    /**
     * Returns a label with white 11sp text on the given colour resource. It is centred and at
     * least 35dp wide, with 2dp side padding, a fixed 16dp height and a 5dp right margin. The
     * margin spaces labels apart when several are added in a row. The dp values are turned into
     * pixels through SysUtils.dp2px.
     */
    public static TextView tagViewMaker(Context context,String name,int color){
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setBackgroundColor(ContextCompat.getColor(context,color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        textView.setMinWidth(SysUtils.dp2px(context,35));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(SysUtils.dp2px(context,2),0,SysUtils.dp2px(context,2),0);
        // These are LinearLayout params, so the label is meant to be added to a LinearLayout such
        // as the one intTagView fills.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,SysUtils.dp2px(context,16));
        params.rightMargin = SysUtils.dp2px(context,5);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * college_tp_cd must not be null, since contains is called on it directly. Labels are appended
     * after any views tagLayout already holds, so callers that refill a layout need to clear it
     * first.
     */
    public static void intTagView(Context context, LinearLayout tagLayout, String college_tp_cd) {

        // When both codes appear, they collapse into a single combined label in colorAccent.
        // Otherwise each one found gets its own label.
        if (college_tp_cd.contains("2001008") && college_tp_cd.contains("2001009")) {
            tagLayout.addView(tagViewMaker(context,"双一流",R.color.colorAccent));
        } else {

            if (college_tp_cd.contains("2001008"))
                tagLayout.addView(tagViewMaker(context,"一流大学",R.color.sign_background));

            if (college_tp_cd.contains("2001009"))
                tagLayout.addView(tagViewMaker(context,"一流学科",R.color.sign_background));

        }
        // Each remaining code is tested on its own, so a string holding several codes gets several
        // labels, added in the order of these checks.
        if (college_tp_cd.contains("2001002"))
            tagLayout.addView(tagViewMaker(context,"211",R.color.sign_background));
        if (college_tp_cd.contains("2001001"))
            tagLayout.addView(tagViewMaker(context,"985",R.color.sign_background));
        if (college_tp_cd.contains("2001003"))
            tagLayout.addView(tagViewMaker(context,"普通本科",R.color.sign_background));
        if (college_tp_cd.contains("2001004"))
            tagLayout.addView(tagViewMaker(context,"中外联办",R.color.sign_background));
        if (college_tp_cd.contains("2001005"))
            tagLayout.addView(tagViewMaker(context,"民办+独立本科",R.color.sign_background));
        if (college_tp_cd.contains("2001006"))
            tagLayout.addView(tagViewMaker(context,"普通专科",R.color.sign_background));
        if (college_tp_cd.contains("2001007"))
            tagLayout.addView(tagViewMaker(context,"民办+独立专科",R.color.sign_background));
    }
}
