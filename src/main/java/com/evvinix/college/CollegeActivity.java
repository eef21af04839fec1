package com.evvinix.college;

import android.app.Fragment;

import com.evvinix.fragment.college.CollegeAllFragment;
import com.evvinix.look.LookListActivity;

/**
 * 高校库: all colleges and my cared colleges as two tabs. Extras: type ("2" opens my colleges) and
 * searchStr (handed to the college list when non-empty).
 */
public class CollegeActivity extends LookListActivity {

    @Override
    protected Fragment newAllFragment() {
        return new CollegeAllFragment();
    }
}
