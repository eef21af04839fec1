/*
 * Shows college search results by giving SearchResultAdapter each College's name as the row text.
 * Unlike its sibling search adapters, it accepts any List rather than a LinkedList.
 */
package bean.adapter.college;

import android.content.Context;

import bean.college.College;
import bean.adapter.SearchResultAdapter;

import java.util.List;

/**
 * 高校搜索结果，每行显示高校名称。
 */
public class CollegeSearchAdapter extends SearchResultAdapter<College> {

    public CollegeSearchAdapter(List<College> mData, Context context) {
        super(mData, context);
    }

    @Override
    protected String getName(College item) {
        return item.getName();
    }
}
