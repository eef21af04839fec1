// Stand-in for the app update module (com.keien.mxupdateandroidmodule, not served by any
// registry): there is no update service, so no update is ever found.
package com.keien.mxupdateandroidmodule;

import android.app.Activity;

public class MxUpdateManage {

    public MxUpdateManage(Activity activity) {
    }

    public void update(String appId, Activity activity) {
    }
}
