/*
 * Fills a news list from Article objects and opens an article on tap. Each row shows the title
 * and, when a type code is present, the tab label Constants.NewsTypes gives for it. A tap goes
 * through toArticle, which picks the page from whether newsUrl is set. For a linked article with
 * an id, toArticle first posts an asynchronous read-count update through OkHttpClientManager.
 */
package bean.adapter.article;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.article.Article;
import bean.result.ResponseMessage;

import com.evvinix.R;
import com.squareup.okhttp.Request;

import common.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.IntentUtils;
import utils.StringUtil;
import utils.http.OkHttpClientManager;

/**
 * News list: one row an article with its title and category. A tap opens the article as the home
 * headlines do: an article with its own newsUrl is counted and opened with a title bar, any other
 * one opens the news page by id.
 */
public class ArticleAdapter extends BaseAdapter {
    public List<Article> mData;
    public Context context;

    public ArticleAdapter(List<Article> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // final so the click listener below captures this row's article.
        final Article article = mData.get(position);
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        TextView title = view.findViewById(R.id.article_title);
        TextView type = view.findViewById(R.id.article_type);

        title.setText(article.getTitle());
        // getTab1Str unboxes its argument, so an article without a type shows none.
        if (article.getNewsTpCd() != null) {
            type.setText(Constants.NewsTypes.getTab1Str(article.getNewsTpCd()));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toArticle(article);
            }
        });
        return view;
    }

    /**
     * Chooses the target by newsUrl. A non-empty url opens directly in a page with a title bar:
     * for example, a url with id 42 posts a count for "42" and then opens. A null or empty url
     * builds the news page address with the id appended as its query value.
     */
    private void toArticle(Article article) {
        if (!StringUtil.isEmpty(article.getNewsUrl())) {
            String url = article.getNewsUrl();
            // 添加阅读量
            if (article.getId() != null) {
                addNewsUseCount(article.getId().toString());
            }
            IntentUtils.toUrlWithHead(url, "文章详情", context);
        } else {
            IntentUtils.toUrl("https://www.service.example:4443/app/pages/news/news.html?id=" + article.getId(), context);
        }
    }

    /**
     * The page opens without waiting for this post, and the outcome is only logged. A transport
     * error prints its stack trace, and the response status picks which of the two log lines is
     * written.
     */
    private void addNewsUseCount(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpClientManager.postAsyn("https://www.service.example:4443/app/news/addNewsUseCount.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage responseMessage) {
                if (responseMessage.getStatus()) {
                    Log.i("addNewsUseCount", "添加微信文章阅读量成功");
                } else {
                    Log.i("addNewsUseCount", "添加微信文章阅读量失败");
                }
            }
        }, params);
    }
}
