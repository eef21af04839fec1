// Stand-in for the app's backend (which can't be had): major/* — the three-level major catalogue,
// its search and details, and the user's cared and intended majors.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MajorApi {

    /** careType of a care the user made himself. */
    private static final int SELF_CARE = 1;

    private MajorApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("major/getMajors.do", MajorApi::majors);
        routes.put("major/getMajorsearch.do", MajorApi::search);
        routes.put("major/getMajorDetailMore.do", MajorApi::detail);
        routes.put("major/getCareMajor.do", c -> Json.rm(c.user() != null && c.user().careMajorIds.contains(c.longParam("majorId")), null, null));
        routes.put("major/saveCareMajor.do", MajorApi::saveCare);
        routes.put("major/deleteCareMajor.do", MajorApi::deleteCare);
        routes.put("major/checkTestCare.do", MajorApi::testCare);
        routes.put("major/getCareMajorMore.do", MajorApi::careMore);
        routes.put("major/changeCareMajor.do", c -> like(c, true));
        routes.put("major/changeCareMajormyLike.do", c -> like(c, false));
    }

    /**
     * Bare GetMajorResult{dataVer, majors}: the catalogue (three levels of {id, name, sonMajor});
     * dataVer is a hash of it, and majors is [] when the app's dataVer is already that one.
     */
    private static Object majors(Call c) {
        JsonArray majors = new JsonArray();
        for (JsonObject major : c.store.list("majors")) {
            majors.add(tree(major));
        }
        String dataVer = Integer.toHexString(majors.toString().hashCode());
        JsonObject reply = new JsonObject();
        reply.addProperty("dataVer", dataVer);
        reply.add("majors", dataVer.equals(c.param("dataVer")) ? new JsonArray() : majors);
        return reply;
    }

    /** RM{list: [GbMajor{id, name}]}: the majors (third level) whose name holds `name`. */
    private static Object search(Call c) {
        String name = c.param("name");
        JsonArray list = new JsonArray();
        for (JsonObject major : leaves(c.store).keySet()) {
            if (name != null && Json.str(major, "name").contains(name)) {
                list.add(Json.pick(major, "id", "name"));
            }
        }
        JsonObject object = new JsonObject();
        object.add("list", list);
        return Json.ok(object);
    }

    /** RM<MajorDetailMore>{desc, openList (the colleges with a group offering it), simList (its siblings)}. */
    private static Object detail(Call c) {
        Long id = c.longParam("id");
        Map<JsonObject, JsonObject> leaves = leaves(c.store);
        JsonObject major = null;
        for (JsonObject leaf : leaves.keySet()) {
            if (Json.lng(leaf, "id").equals(id)) {
                major = leaf;
            }
        }
        if (major == null) {
            return Json.fail("专业不存在");
        }
        JsonObject desc = major.has("desc") ? major.getAsJsonObject("desc").deepCopy() : new JsonObject();
        desc.addProperty("id", id);

        List<Long> collegeIds = new ArrayList<>();
        for (JsonObject group : c.store.list("collegeGroups")) {
            for (JsonElement item : group.getAsJsonArray("majors")) {
                Long collegeId = Json.lng(group, "collegeId");
                if (id.equals(Json.lng(item.getAsJsonObject(), "majorId")) && !collegeIds.contains(collegeId)) {
                    collegeIds.add(collegeId);
                }
            }
        }
        JsonArray openList = new JsonArray();
        for (Long collegeId : collegeIds) {
            JsonObject college = c.store.find("colleges", "id", collegeId);
            JsonObject open = Json.pick(college, "provinceName", "syscodename", "collegeRank");
            open.addProperty("collegeId", collegeId);
            open.addProperty("collegeName", Json.str(college, "name"));
            open.addProperty("natureId", Json.str(college, "natureIds"));
            openList.add(open);
        }

        JsonArray simList = new JsonArray();
        for (JsonElement sibling : leaves.get(major).getAsJsonArray("sonMajor")) {
            if (!id.equals(Json.lng(sibling.getAsJsonObject(), "id"))) {
                simList.add(Json.pick(sibling.getAsJsonObject(), "id", "name"));
            }
        }
        JsonObject object = new JsonObject();
        object.add("desc", desc);
        object.add("openList", openList);
        object.add("simList", simList);
        return Json.ok(object);
    }

    /** Cares for the major sent as `id`. */
    private static Object saveCare(Call c) {
        User user = c.user();
        Long id = c.longParam("id");
        if (user == null || name(c.store, id) == null) {
            return Json.fail(user == null ? "请先登录" : "专业不存在");
        }
        if (!user.careMajorIds.contains(id)) {
            user.careMajorIds.add(id);
        }
        return Json.ok(null);
    }

    private static Object deleteCare(Call c) {
        User user = c.user();
        Long id = c.longParam("majorId");
        if (user == null || !user.careMajorIds.remove(id)) {
            return Json.fail(user == null ? "请先登录" : "未关注该专业");
        }
        user.likeMajorIds.remove(id);
        return Json.ok(null);
    }

    /**
     * RM{testCount}: what my majors rests on, the majors the user cares for. (The stand-in serves
     * no interest test, so there are no automatic cares to count.)
     */
    private static Object testCare(Call c) {
        User user = c.loggedIn();
        JsonObject object = new JsonObject();
        object.addProperty("testCount", user.careMajorIds.size());
        return Json.ok(object);
    }

    /**
     * RM<CareMajorMore>: myCareList the cared majors, myLikeList those of them marked intended;
     * myLike = myLikeLimit = the intended count (the app shows myLikeLimit as "n/6"). No automatic
     * cares (see testCare).
     */
    private static Object careMore(Call c) {
        User user = c.loggedIn();
        JsonArray cares = new JsonArray();
        JsonArray likes = new JsonArray();
        for (Long id : user.careMajorIds) {
            JsonObject care = new JsonObject();
            care.addProperty("majorId", id);
            care.addProperty("majorName", name(c.store, id));
            care.addProperty("careType", SELF_CARE);
            care.addProperty("isLike", user.likeMajorIds.contains(id) ? 1 : 0);
            care.addProperty("recommendType", 1);
            cares.add(care);
            if (user.likeMajorIds.contains(id)) {
                likes.add(care.deepCopy());
            }
        }
        JsonObject object = new JsonObject();
        object.addProperty("myLikeLimit", likes.size());
        object.addProperty("myLike", likes.size());
        object.addProperty("myCare", cares.size());
        object.addProperty("autoCare", 0);
        object.addProperty("allCareNum", cares.size());
        object.add("myLikeList", likes);
        object.add("autoCareList", new JsonArray());
        object.add("myCareList", cares);
        return Json.ok(object);
    }

    /** Marks a cared major as intended, or not. */
    private static Object like(Call c, boolean like) {
        User user = c.user();
        Long id = c.longParam("majorId");
        if (user == null || !user.careMajorIds.contains(id)) {
            return Json.fail(user == null ? "请先登录" : "未关注该专业");
        }
        user.likeMajorIds.remove(id);
        if (like) {
            user.likeMajorIds.add(id);
        }
        return Json.ok(null);
    }

    /** A catalogue level without the majors' descriptions. */
    private static JsonObject tree(JsonObject major) {
        JsonObject copy = Json.pick(major, "id", "name");
        if (major.has("sonMajor")) {
            JsonArray sons = new JsonArray();
            for (JsonElement son : major.getAsJsonArray("sonMajor")) {
                sons.add(tree(son.getAsJsonObject()));
            }
            copy.add("sonMajor", sons);
        }
        return copy;
    }

    /** The third-level majors, each with its second-level parent. */
    private static Map<JsonObject, JsonObject> leaves(Store store) {
        Map<JsonObject, JsonObject> leaves = new LinkedHashMap<>();
        for (JsonObject top : store.list("majors")) {
            for (JsonElement middle : top.getAsJsonArray("sonMajor")) {
                for (JsonElement leaf : middle.getAsJsonObject().getAsJsonArray("sonMajor")) {
                    leaves.put(leaf.getAsJsonObject(), middle.getAsJsonObject());
                }
            }
        }
        return leaves;
    }

    private static String name(Store store, Long id) {
        for (JsonObject leaf : leaves(store).keySet()) {
            if (Json.lng(leaf, "id").equals(id)) {
                return Json.str(leaf, "name");
            }
        }
        return null;
    }
}
