/*
 * Step 1 of the wizard, with two toggle buttons for a school position (positionType 1) and a test
 * position (positionType 2). The parent reads positionType by tag when its next button is clicked.
 * Each switch restyles both buttons and tells the parent to re-initialise its rainbow for the new
 * location.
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

public class OneKeyWishFragment1 extends Fragment {

    private View view;
    /**
     * Starts at 1, so the school option counts as selected until the test button is clicked.
     */
    public int positionType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key_1, container, false);
        setListener();
        return view;
    }

    private void setListener() {
        final TextView schoolPosition = view.findViewById(R.id.school_position);
        final TextView testPosition = view.findViewById(R.id.test_position);
        schoolPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the option already selected are ignored, so the parent's rainbow is
                // only re-initialised on a real change.
                if (positionType != 1){
                    schoolPosition.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    schoolPosition.setBackgroundResource(R.drawable.wish_button3);
                    testPosition.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
                    testPosition.setBackgroundResource(R.drawable.wish_button2);
                    positionType = 1;
                    OneKeyWishFragment parent = (OneKeyWishFragment) getParentFragment();
                    parent.toCollegeRainbow();
                }
            }
        });
        testPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType != 2){
                    // Mirrors the school handler: the chosen button gets the accent style and the
                    // other gets the plain style.
                    testPosition.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    testPosition.setBackgroundResource(R.drawable.wish_button3);
                    schoolPosition.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
                    schoolPosition.setBackgroundResource(R.drawable.wish_button2);
                    positionType = 2;
                    OneKeyWishFragment parent = (OneKeyWishFragment) getParentFragment();
                    parent.toTestRainbow();
                }
            }
        });
    }

}
