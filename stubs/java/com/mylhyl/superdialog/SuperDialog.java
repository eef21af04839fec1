// Stand-in for SuperDialog (com.mylhyl:superdialog, not served by any registry): only the two
// button listener types the app passes to its own IosDialog.
package com.mylhyl.superdialog;

import android.view.View;

public class SuperDialog {

    public interface OnClickPositiveListener {
        void onClick(View v);
    }

    public interface OnClickNegativeListener {
        void onClick(View v);
    }
}
