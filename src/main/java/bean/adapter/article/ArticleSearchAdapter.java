/*
 * Shows article search results by giving SearchResultAdapter each Article's title as the row text.
 * Rows and taps, reported by position, come from the base class.
 */
package bean.adapter.article;

import android.content.Context;

import bean.article.Article;
import bean.adapter.SearchResultAdapter;

import java.util.LinkedList;

/**
 * 文章搜索结果，每行显示文章标题。
 */
public class ArticleSearchAdapter extends SearchResultAdapter<Article> {

    public ArticleSearchAdapter(LinkedList<Article> mData, Context context) {
        super(mData, context);
    }

    @Override
    protected String getName(Article item) {
        return item.getTitle();
    }
}
