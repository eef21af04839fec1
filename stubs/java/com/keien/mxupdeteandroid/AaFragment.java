// Stand-in for the update module's fragment (com.keien.mxupdeteandroid, not served by any
// registry): an empty fragment that shows nothing.
package com.keien.mxupdeteandroid;

import android.app.Fragment;

public class AaFragment extends Fragment {

    public AaFragment() {
    }
}
