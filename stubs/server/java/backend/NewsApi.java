// Stand-in for the app's backend (which can't be had): news/* (home headlines and the news feed).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class NewsApi {

    private NewsApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("news/latestNewsList.do", NewsApi::latest);
        routes.put("news/selectNewsList.do", NewsApi::page);
        routes.put("news/addNewsUseCount.do", NewsApi::addUseCount);
        routes.put("news/newsList.do", NewsApi::filter);
        routes.put("news/myNewsList.do", NewsApi::mine);
        routes.put("news/deleteMyNews2.do", NewsApi::deleteMine);
    }

    /** RM[Article]: the 2 newest articles of the session's province. */
    private static Object latest(Call c) {
        List<JsonObject> news = newest(c, c.areaId());
        return Json.ok(Json.array(news.subList(0, Math.min(2, news.size()))));
    }

    /** RM[Article]: page pageNo of the province's news (useAreaId, else the session's), newest first. */
    private static Object page(Call c) {
        Long area = c.longParam("useAreaId");
        return Json.ok(Json.array(Json.page(newest(c, area != null ? area : c.areaId()), c.intParam("pageNo", 1))));
    }

    /** RM: one more read of the article. */
    private static Object addUseCount(Call c) {
        JsonObject article = c.store.find("news", "id", c.longParam("id"));
        if (article == null) {
            return Json.fail("文章不存在");
        }
        article.addProperty("useCount", Json.lng(article, "useCount") + 1);
        User user = c.user();
        if (user != null) {
            user.readNewsIds.remove(Json.lng(article, "id"));
            user.readNewsIds.add(Json.lng(article, "id"));
        }
        return Json.rm(true, "阅读量已增加", null);
    }

    /**
     * RM[Article] of the province (useAreaId, else the session's): by title, or by type (newsTpCd,
     * "0" = every type) and sub-type (subTpCd), newest first unless timeOrder is 1. Never null.
     */
    private static Object filter(Call c) {
        Long area = c.longParam("useAreaId");
        String title = c.param("title");
        Long type = c.longParam("newsTpCd");
        Long subType = c.longParam("subTpCd");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject article : newest(c, area != null ? area : c.areaId())) {
            if ((title == null || Json.str(article, "title").contains(title))
                    && (type == null || type == 0 || type.equals(Json.lng(article, "newsTpCd")))
                    && (subType == null || subType.equals(Json.lng(article, "subTpCd")))) {
                news.add(article);
            }
        }
        if ("1".equals(c.param("timeOrder"))) {
            Collections.reverse(news);
        }
        return Json.ok(Json.array(news));
    }

    /** RM[Article]: the articles the user has read, the last read first. */
    private static Object mine(Call c) {
        User user = c.loggedIn();
        List<JsonObject> news = new ArrayList<>();
        for (Long id : user.readNewsIds) {
            news.add(0, c.store.find("news", "id", id).deepCopy());
        }
        return Json.ok(Json.array(news));
    }

    /** RM: drops an article from the user's read list. */
    private static Object deleteMine(Call c) {
        User user = c.loggedIn();
        if (!user.readNewsIds.remove(c.longParam("id"))) {
            return Json.fail("资讯不存在");
        }
        return Json.rm(true, "删除成功", null);
    }

    /** Article copies {id, title, newsTpCd, subTpCd, newsUrl?, useAreaId?, createTime, useCount, picPath}. */
    private static List<JsonObject> newest(Call c, Long areaId) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject article : c.store.list("news")) {
            if (Json.inArea(article, "useAreaId", areaId)) {
                news.add(article.deepCopy());
            }
        }
        news.sort(Comparator.comparing((JsonObject a) -> Json.lng(a, "createTime")).reversed());
        return news;
    }
}
