// Stand-in for the app's backend (which can't be had): news/* (home headlines and the news feed).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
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
        return Json.rm(true, "阅读量已增加", null);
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
