// Stand-in for the app's backend (which can't be had): research/* and reading/* (the subject
// research and reading topics of the big-event screen).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class TopicApi {

    /** The message under which the app lists the topics. */
    private static final String CARED = "guanzhuAndyixiang";

    private TopicApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("research/selectResearch.do", c -> topics(c, true));
        routes.put("reading/getRecommendTopics.do", c -> topics(c, false));
    }

    /**
     * RM{message, object:[topic]}: the topic categories (customMajors) that hold one of the user's
     * cared majors. Research rows are {customMajorId, cusMajorName, subNum, gbNum}, reading rows
     * {customMajorId, customMajorName, bookCount, majorCount}. No login or no cared major:
     * status false, message "noMajor".
     */
    private static Object topics(Call c, boolean research) {
        User user = c.loggedIn();
        if (user.careMajorIds.isEmpty()) {
            return Json.rm(false, "noMajor", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        for (JsonObject topic : c.store.list("customMajors")) {
            int matched = 0;
            for (Long majorId : user.careMajorIds) {
                if (Json.listHas(topic, "gbMajorIds", majorId)) {
                    matched++;
                }
            }
            if (matched == 0) {
                continue;
            }
            JsonObject row = Json.pick(topic, "customMajorId");
            if (research) {
                row.addProperty("cusMajorName", Json.str(topic, "customMajorName"));
                row.add("subNum", topic.get("subNum"));
                row.addProperty("gbNum", matched);
            } else {
                row.addProperty("customMajorName", Json.str(topic, "customMajorName"));
                row.add("bookCount", topic.get("bookCount"));
                row.addProperty("majorCount", matched);
            }
            rows.add(row);
        }
        return Json.rm(true, CARED, rows);
    }
}
