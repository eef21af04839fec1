/*
 * Shows two mutually exclusive choices and keeps the active one in the public selectType, with 2
 * as the first choice. Each click restyles both buttons, giving the chosen one the accent colour
 * and the wish_button3 background and reverting the other. A tap on the choice that is already
 * active does nothing.
 */
package com.evvinix.fragment.wish;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvinix.R;

public class OneKeyWishFragment3 extends Fragment {

    private View view;
    /**
     * Holds 2 or 3, matching the select2 or select3 view. Only the two listeners below change it.
     */
    public int selectType = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key_3, container, false);
        setListener();
        return view;
    }

    private void setListener() {
        final TextView select2 = (TextView) view.findViewById(R.id.select2);
        final TextView select3 = (TextView) view.findViewById(R.id.select3);
        select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips restyling when this choice is already active.
                if (selectType != 2) {
                    select2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    select2.setBackgroundResource(R.drawable.wish_button3);
                    select3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
                    select3.setBackgroundResource(R.drawable.wish_button2);
                    selectType = 2;
                }
            }
        });
        select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectType != 3) {
                    select2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
                    select2.setBackgroundResource(R.drawable.wish_button2);
                    select3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    select3.setBackgroundResource(R.drawable.wish_button3);
                    selectType = 3;
                }
            }
        });
    }
}
