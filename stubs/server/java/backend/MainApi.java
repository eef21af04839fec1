// Stand-in for the app's backend (which can't be had): main/search.do (the home search).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class MainApi {

    private MainApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("main/search.do", MainApi::search);
    }

    /**
     * Raw {video:[Dir], major:[GbMajor{id, name}], college:[College{id, name, collegeRank}],
     * news:[Article]}: the records whose name (title) holds the text; course dirs and news of the
     * session's province (or of every area).
     */
    private static Object search(Call c) {
        String name = c.param("name");
        JsonArray video = new JsonArray();
        JsonArray major = new JsonArray();
        JsonArray college = new JsonArray();
        JsonArray news = new JsonArray();
        if (name != null) {
            for (JsonObject dir : c.store.list("videoDirs")) {
                if (Json.str(dir, "name").contains(name) && Json.inArea(dir, "useAreaId", c.areaId())) {
                    video.add(Json.pick(dir, "id", "name", "cataTpCd", "picPath", "useCount", "createTime"));
                }
            }
            for (JsonObject root : c.store.list("majors")) {
                addMajors(root, name, major);
            }
            for (JsonObject record : c.store.list("colleges")) {
                if (Json.str(record, "name").contains(name)) {
                    college.add(Json.pick(record, "id", "name", "collegeRank", "provinceName"));
                }
            }
            for (JsonObject article : c.store.list("news")) {
                if (Json.str(article, "title").contains(name) && Json.inArea(article, "useAreaId", c.areaId())) {
                    news.add(article.deepCopy());
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("video", video);
        reply.add("major", major);
        reply.add("college", college);
        reply.add("news", news);
        return reply;
    }

    /** The majors (leaves of the tree) whose name holds the text. */
    private static void addMajors(JsonObject node, String name, JsonArray into) {
        if (!node.has("sonMajor")) {
            if (Json.str(node, "name").contains(name)) {
                into.add(Json.pick(node, "id", "name"));
            }
            return;
        }
        for (JsonElement son : node.getAsJsonArray("sonMajor")) {
            addMajors(son.getAsJsonObject(), name, into);
        }
    }
}
