/*
 * Shows school search results by giving SearchResultAdapter each School's schoolName as the row
 * text. Rows and taps come from the base class.
 */
package bean.adapter;

import android.content.Context;

import bean.School;

import java.util.LinkedList;

/**
 * 学校搜索结果，每行显示学校名称。
 */
public class SchoolSearchAdapter extends SearchResultAdapter<School> {

    public SchoolSearchAdapter(LinkedList<School> mData, Context context) {
        super(mData, context);
    }

    @Override
    protected String getName(School item) {
        return item.getSchoolName();
    }
}
