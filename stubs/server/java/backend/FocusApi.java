// Stand-in for the app's backend (which can't be had): focus/* (the career checklist).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;

final class FocusApi {

    private FocusApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("focus/getFocus.do", c -> groups(c, false));
        routes.put("focus/getMainFocus.do", c -> groups(c, true));
    }

    /**
     * Raw [MainFocus{grade, gradeTpCd, finish, need, mainNeed, userFocus:[{focusId, name, mark}]}]:
     * the items of the user's (else the session's) province per grade, marked from the user's
     * marks; mainOnly keeps the main items. finish counts the marked items.
     */
    private static Object groups(Call c, boolean mainOnly) {
        User user = c.user();
        Long areaId = user != null ? user.provinceId : c.areaId();
        Map<String, String> marks = user != null ? user.focusMarks : Collections.<String, String>emptyMap();
        JsonArray groups = new JsonArray();
        for (JsonObject grade : c.store.list("focusGrades")) {
            JsonArray items = new JsonArray();
            int finish = 0;
            int mainNeed = 0;
            for (JsonObject focus : c.store.list("focusItems")) {
                boolean main = Json.flag(focus, "main");
                if (!Json.lng(focus, "gradeTpCd").equals(Json.lng(grade, "gradeTpCd"))
                        || (mainOnly && !main)
                        || (focus.has("provinces") && areaId != null && !Json.listHas(focus, "provinces", areaId))) {
                    continue;
                }
                String mark = marks.get(String.valueOf(Json.lng(focus, "focusId")));
                JsonObject item = Json.pick(focus, "focusId", "name");
                item.addProperty("mark", mark == null ? "" : mark);
                items.add(item);
                if (mark != null && !mark.isEmpty()) {
                    finish++;
                }
                if (main) {
                    mainNeed++;
                }
            }
            if (items.size() == 0) {
                continue;
            }
            JsonObject group = Json.pick(grade, "grade", "gradeTpCd");
            group.addProperty("finish", finish);
            group.addProperty("need", items.size());
            group.addProperty("mainNeed", mainNeed);
            group.add("userFocus", items);
            groups.add(group);
        }
        return groups;
    }
}
