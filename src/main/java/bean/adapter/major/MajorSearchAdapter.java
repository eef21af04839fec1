/*
 * Shows major search results by giving SearchResultAdapter each GbMajor's name as the row text.
 * Sub-majors are not listed, and taps come from the base class.
 */
package bean.adapter.major;

import android.content.Context;

import bean.GbMajor;
import bean.adapter.SearchResultAdapter;

import java.util.LinkedList;

/**
 * 专业搜索结果，每行显示专业名称。
 */
public class MajorSearchAdapter extends SearchResultAdapter<GbMajor> {

    public MajorSearchAdapter(LinkedList<GbMajor> mData, Context context) {
        super(mData, context);
    }

    @Override
    protected String getName(GbMajor item) {
        return item.getName();
    }
}
