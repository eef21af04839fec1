/*
 * Holds one news article's id, title, type code and optional external link as plain properties
 * with no logic.
 */
package bean.article;

/**
 * A news article.
 */
public class Article {

    /**
     * The id and newsTpCd are boxed, so an article from a reply lacking them has null, not 0.
     */
    private Long id;
    private String title;
    /** news type */
    private Long newsTpCd;
    /** external url; empty = app page */
    private String newsUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getNewsTpCd() {
        return newsTpCd;
    }

    public void setNewsTpCd(Long newsTpCd) {
        this.newsTpCd = newsTpCd;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }
}
