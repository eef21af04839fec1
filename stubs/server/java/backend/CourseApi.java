// Stand-in for the app's backend (which can't be had): courseVideo/* (the course catalogue).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        routes.put("courseVideo/getVideoByDirId.do", CourseApi::withVideos);
        routes.put("focus/listFocusVideo.do", CourseApi::focusVideos);
        routes.put("courseVideo/canPlay.do", c -> c.user() == null ? Json.fail("请先登录") : Json.ok(canPlay(c.user(), c.longParam("id"), c.store)));
        routes.put("courseVideo/playBack.do", CourseApi::playBack);
        routes.put("courseVideo/listMyVideoDir.do", CourseApi::watched);
        routes.put("guide/getSelfIntSvc.do", c -> Json.ok(c.store.guideMode));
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

    /** RM{Dir with videos}: one course dir with its videos; no object for an unknown dirId. */
    private static Object withVideos(Call c) {
        JsonObject dir = c.store.find("videoDirs", "id", c.longParam("dirId"));
        if (dir == null) {
            return Json.fail("课程不存在");
        }
        JsonObject reply = out(dir);
        reply.add("videos", dir.getAsJsonArray("videos").deepCopy());
        return Json.ok(reply);
    }

    /** Bare [Video]: the videos of a checklist item (busiId is its focusId). */
    private static Object focusVideos(Call c) {
        JsonArray videos = new JsonArray();
        JsonObject focus = c.store.find("focusItems", "focusId", c.longParam("busiId"));
        if (focus != null && focus.has("videoIds")) {
            for (JsonElement id : focus.getAsJsonArray("videoIds")) {
                videos.add(video(c.store, id.getAsLong()).deepCopy());
            }
        }
        return videos;
    }

    /** The dir holding a video, or null. */
    private static JsonObject dirOf(Store store, Long videoId) {
        for (JsonObject dir : store.list("videoDirs")) {
            for (JsonElement v : dir.getAsJsonArray("videos")) {
                if (videoId != null && videoId.equals(Json.lng(v.getAsJsonObject(), "id"))) {
                    return dir;
                }
            }
        }
        return null;
    }

    private static JsonObject video(Store store, long videoId) {
        for (JsonElement v : dirOf(store, videoId).getAsJsonArray("videos")) {
            if (videoId == Json.lng(v.getAsJsonObject(), "id")) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 1 may play (free, free to signed-school accounts, unlocked, or VIP-free for a VIP); 2 paid and
     * a ticket left; 3 paid and none left; 4 VIP-only for a non-VIP. isCharge: 1 free, 2 paid, 3 VIP
     * free, 20 free for signed-school (school account) users, paid for the others.
     */
    static int canPlay(User user, Long videoId, Store store) {
        JsonObject dir = dirOf(store, videoId);
        if (dir == null) {
            throw new Call.BadParam("id");
        }
        long charge = Json.lng(dir, "isCharge");
        boolean vip = Long.valueOf(1001003L).equals(user.userTpCd);
        if (charge == 1 || (charge == 20 && Integer.valueOf(1).equals(user.useLogin))
                || user.unlockedVideoIds.contains(videoId)) {
            return 1;
        }
        if (charge == 3) {
            return vip ? 1 : 4;
        }
        return user.yfb > 0 ? 2 : 3;
    }

    /** RM{object 1}: plays the video, spending a ticket on a paid one, and records the watch; 0 when refused. */
    private static Object playBack(Call c) {
        User user = c.loggedIn();
        Long videoId = c.longParam("vdId");
        int may = canPlay(user, videoId, c.store);
        if (may == 2) {
            user.yfb--;
            user.unlockedVideoIds.add(videoId);
        } else if (may != 1) {
            return Json.rm(false, may == 3 ? "观课券不足" : "仅限VIP播放", 0);
        }
        JsonObject dir = dirOf(c.store, videoId);
        Long dirId = Json.lng(dir, "id");
        List<Long> seen = user.watchedVideos.computeIfAbsent(dirId, k -> new ArrayList<>());
        if (!seen.contains(videoId)) {
            seen.add(videoId);
        }
        user.watchTimes.put(dirId, System.currentTimeMillis());
        dir.addProperty("useCount", Json.lng(dir, "useCount") + 1);
        return Json.ok(1);
    }

    /** RM[Dir]: the user's watched dirs of one category, last watched first; createTime is the last watch, watchCount the videos watched. */
    private static Object watched(Call c) {
        User user = c.loggedIn();
        Long cata = c.longParam("cataTpCd");
        List<Long> dirIds = new ArrayList<>(user.watchedVideos.keySet());
        dirIds.sort(Comparator.comparing((Long id) -> user.watchTimes.get(id)).reversed());
        JsonArray list = new JsonArray();
        for (Long dirId : dirIds) {
            JsonObject dir = c.store.find("videoDirs", "id", dirId);
            if (cata == null || cata.equals(Json.lng(dir, "cataTpCd"))) {
                JsonObject row = out(dir);
                row.addProperty("createTime", user.watchTimes.get(dirId));
                row.addProperty("watchCount", user.watchedVideos.get(dirId).size());
                list.add(row);
            }
        }
        return Json.ok(list);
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
