/*
 * Exposes a list of strings to a WheelView by handing count, lookup and search straight to the
 * list it was given, which it keeps by reference.
 */
package bean.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Lists the given strings on a WheelView, in order.
 */
public class ArraWheelAdapter implements WheelAdapter<String> {

    private List<String> mItems;

    public ArraWheelAdapter(List<String> items) {
        this.mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int index) {
        // An index outside the list throws from List.get.
        return mItems.get(index);
    }

    @Override
    public int indexOf(String o) {
        // Returns -1 when the string is absent, matching by equals as List.indexOf does.
        return mItems.indexOf(o);
    }
}
