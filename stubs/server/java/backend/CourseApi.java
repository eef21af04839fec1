// Stand-in for the app's backend (which can't be had): courseVideo/* (the course catalogue).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CourseApi {

    static final long CATA_COLLEGE = 5007006002L;
    static final long CATA_MAJOR = 5007006003L;
    /** How many dirs the course tab's "for your cares" blocks (…Sy.do) show. */
    private static final int HOME_BLOCK = 3;

    private CourseApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("courseVideo/selectVideoList.do", CourseApi::page);
        routes.put("courseVideo/listVideoDir.do", CourseApi::list);
        routes.put("courseVideo/listRecMajorVideoDirSy.do", c -> forCares(c, true, HOME_BLOCK));
        routes.put("courseVideo/listRecMajorVideoDirXq.do", c -> forCares(c, true, Integer.MAX_VALUE));
        routes.put("courseVideo/listRecCollegeVideoDirSy.do", c -> forCares(c, false, HOME_BLOCK));
        routes.put("courseVideo/listRecCollegeVideoDirXq.do", c -> forCares(c, false, Integer.MAX_VALUE));
    }

    /** RM[Dir]: page pageNo of the province's dirs (useAreaId, else the session's), newest first. */
    private static Object page(Call c) {
        Long area = c.longParam("useAreaId");
        Long areaId = area != null ? area : c.areaId();
        List<JsonObject> dirs = new ArrayList<>();
        for (JsonObject dir : c.store.list("videoDirs")) {
            if (Json.inArea(dir, "useAreaId", areaId)) {
                dirs.add(dir);
            }
        }
        dirs.sort(Comparator.comparing((JsonObject d) -> Json.lng(d, "createTime")).reversed());
        return Json.ok(out(Json.page(dirs, c.intParam("pageNo", 1))));
    }

    /** RM[Dir]: the catalogue filtered by any of cataTpCd, natureTpCd, isCharge, isHot, isNew, name (ANDed). */
    private static Object list(Call c) {
        Long cata = c.longParam("cataTpCd");
        Long nature = c.longParam("natureTpCd");
        Long charge = c.longParam("isCharge");
        Long hot = c.longParam("isHot");
        Long fresh = c.longParam("isNew");
        String name = c.param("name");
        List<JsonObject> dirs = new ArrayList<>();
        for (JsonObject dir : c.store.list("videoDirs")) {
            if ((cata == null || cata.equals(Json.lng(dir, "cataTpCd")))
                    && (nature == null || nature.equals(Json.lng(dir, "natureTpCd")))
                    && (charge == null || charge.equals(Json.lng(dir, "isCharge")))
                    && (hot == null || hot.equals(Json.lng(dir, "isHot")))
                    && (fresh == null || fresh.equals(Json.lng(dir, "isNew")))
                    && (name == null || Json.str(dir, "name").contains(name))) {
                dirs.add(dir);
            }
        }
        // Hot lists by play count, the others newest first.
        dirs.sort(Comparator.comparing((JsonObject d) -> Json.lng(d, hot != null ? "useCount" : "createTime")).reversed());
        return Json.ok(out(dirs));
    }

    /**
     * RM{message:"true"|"false", object:[Dir]}: the major (or college) dirs of the user's cared
     * majors (colleges). message says whether the user cares about any.
     */
    private static Object forCares(Call c, boolean majors, int limit) {
        User user = c.user();
        if (user == null) {
            return Json.rm(false, "false", new JsonArray());
        }
        List<Long> cares = majors ? user.careMajorIds : user.careCollegeIds;
        List<JsonObject> dirs = new ArrayList<>();
        for (JsonObject dir : c.store.list("videoDirs")) {
            if (dirs.size() >= limit) {
                break;
            }
            if (Json.lng(dir, "cataTpCd") != (majors ? CATA_MAJOR : CATA_COLLEGE)) {
                continue;
            }
            for (Long id : cares) {
                if (Json.listHas(dir, majors ? "majorIds" : "collegeIds", id)) {
                    dirs.add(dir);
                    break;
                }
            }
        }
        return Json.rm(true, String.valueOf(!cares.isEmpty()), out(dirs));
    }

    /** Dir as the app reads it: no videos; vdCount is the number of videos. */
    static JsonObject out(JsonObject dir) {
        JsonObject copy = Json.pick(dir, "id", "name", "cataTpCd", "natureTpCd", "isCharge", "isNew", "isHot",
                "picPath", "createTime", "useCount");
        copy.addProperty("vdCount", dir.getAsJsonArray("videos").size());
        return copy;
    }

    static JsonArray out(List<JsonObject> dirs) {
        JsonArray list = new JsonArray();
        for (JsonObject dir : dirs) {
            list.add(out(dir));
        }
        return list;
    }
}
