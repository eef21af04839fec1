/*
 * Shows course directory search results by giving SearchResultAdapter each AppVideoDir's name as
 * the row text. Rows and taps come from the base class.
 */
package bean.adapter;

import android.content.Context;

import bean.result.AppVideoDir;

import java.util.LinkedList;

/**
 * 课程搜索结果，每行显示课程目录名称。
 */
public class CourseSearchAdapter extends SearchResultAdapter<AppVideoDir> {

    public CourseSearchAdapter(LinkedList<AppVideoDir> mData, Context context) {
        super(mData, context);
    }

    @Override
    protected String getName(AppVideoDir item) {
        return item.getName();
    }
}
