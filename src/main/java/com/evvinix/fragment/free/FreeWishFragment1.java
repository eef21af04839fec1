/*
 * Switches between two options, school position and test position, and tells the parent fragment
 * which one is chosen. positionType holds the choice as 1 or 2. Tapping the option that is not
 * selected gives it the accent colour and wish_button3, gives the other option text_color and
 * wish_button2, updates positionType and calls toCollegeRainbow or toTestRainbow on the parent.
 * Tapping the option that is already selected does nothing.
 */
package com.evvinix.fragment.free;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvinix.R;

public class FreeWishFragment1 extends Fragment {
    /**
     * Starts at 1, so a first tap on school position changes nothing until test position has been
     * chosen.
     */
    public int positionType = 1;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key_1, container, false);
        setListener();
        return view;
    }

    private void setListener(){
        TextView school_position = view.findViewById(R.id.school_position);
        TextView test_position = view.findViewById(R.id.test_position);

        school_position.setOnClickListener(v -> {
            if(positionType != 1){
                school_position.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                school_position.setBackgroundResource(R.drawable.wish_button3);
                test_position.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
                test_position.setBackgroundResource(R.drawable.wish_button2);
                positionType = 1;
                // The fragment must be nested as a child of a FreeWishFragment. Otherwise the cast
                // throws, or a null parent fails on the call.
                FreeWishFragment fragment = (FreeWishFragment) getParentFragment();
                fragment.toCollegeRainbow();
            }
        });

        test_position.setOnClickListener(v -> {
            if(positionType != 2){
                test_position.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                test_position.setBackgroundResource(R.drawable.wish_button3);
                school_position.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
                school_position.setBackgroundResource(R.drawable.wish_button2);
                positionType = 2;
                // The same parent rule applies here. This branch tells the parent to switch to the
                // test view.
                FreeWishFragment fragment = (FreeWishFragment) getParentFragment();
                fragment.toTestRainbow();
            }
        });
    }

}
