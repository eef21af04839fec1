package bean.adapter.article;

import android.app.Activity;

import bean.article.Article;

import java.util.List;

/**
 * The home page's news feed. Rows and taps are those of ArticleAdapter.
 */
public class ArticleIndexAdapter extends ArticleAdapter {

    public ArticleIndexAdapter(List<Article> mData, Activity activity) {
        super(mData, activity);
    }
}
