/*
 * Lets a fragment bind a given view to the item at a position.
 */
package common;

import android.view.View;

public interface MyFragmentInterface {
    /**
     * 按位置设置对象
     */
    void setObjectForPosition(View view,int position);
}
