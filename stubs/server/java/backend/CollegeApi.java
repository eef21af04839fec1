// Stand-in for the app's backend (which can't be had): college/* — the college library, its
// filters and search, a college's detail, plans and score lines, and the user's cared colleges.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CollegeApi {

    private static final long DEFAULT_PROVINCE = 310000L;
    /** typeId of a cared college that can't be compared with the user's location (listed under "all" only). */
    private static final int NOT_COMPARED = 3;

    private CollegeApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("college/getSelectTypes.do", CollegeApi::selectTypes);
        routes.put("college/collegeList.do", CollegeApi::collegeList);
        routes.put("college/goalCollegeList.do", CollegeApi::goalCollegeList);
        routes.put("college/getCollegeDetail.do", CollegeApi::detail);
        routes.put("college/getCollegeVMajor.do", CollegeApi::vMajor);
        routes.put("college/getCareCollege.do", c -> Json.rm(c.user() != null && c.user().careCollegeIds.contains(c.longParam("id")), null, null));
        routes.put("college/saveCareCollege.do", CollegeApi::saveCare);
        routes.put("college/removeCareCollege.do", CollegeApi::removeCare);
        routes.put("college/checkCare.do", CollegeApi::checkCare);
        routes.put("college/getCareCollegeMore.do", CollegeApi::careMore);
    }

    /** RM{cityList (provinces), collegeTypes, natureList}, each [IdName{id: String, name}]. */
    private static Object selectTypes(Call c) {
        JsonArray cities = new JsonArray();
        for (JsonObject province : c.store.list("provinces")) {
            JsonObject city = new JsonObject();
            city.addProperty("id", String.valueOf(Json.lng(province, "id")));
            city.addProperty("name", Json.str(province, "name"));
            cities.add(city);
        }
        JsonObject object = new JsonObject();
        object.add("cityList", cities);
        object.add("collegeTypes", Json.array(c.store.list("collegeTypes")));
        object.add("natureList", Json.array(c.store.list("collegeNatures")));
        return Json.ok(object);
    }

    /** RM{collegeList}: a page of the colleges (by rank) whose name holds `name`, or that match the province, type and nature given. */
    private static Object collegeList(Call c) {
        String name = c.param("name");
        Long provinceId = c.longParam("provinceId");
        Long typeId = c.longParam("typeId");
        String natureId = c.param("natureId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject college : colleges(c.store)) {
            if ((name == null || Json.str(college, "name").contains(name))
                    && (provinceId == null || provinceId.equals(Json.lng(college, "provinceId")))
                    && (typeId == null || typeId.equals(Json.lng(college, "typeId")))
                    && (natureId == null || Json.str(college, "natureIds").contains(natureId))) {
                found.add(row(college));
            }
        }
        JsonObject object = new JsonObject();
        object.add("collegeList", Json.array(Json.page(found, c.intParam("pageNo", 1))));
        return Json.ok(object);
    }

    /** The target-college picker: RM{collegeList} of the colleges whose name holds `name`, or status false with the reason. */
    private static Object goalCollegeList(Call c) {
        String name = c.param("name");
        if (name == null) {
            return Json.fail("请输入院校名称");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject college : colleges(c.store)) {
            if (Json.str(college, "name").contains(name)) {
                found.add(row(college));
            }
        }
        if (found.isEmpty()) {
            return Json.fail("没有找到相关院校");
        }
        JsonObject object = new JsonObject();
        object.add("collegeList", Json.array(found));
        return Json.ok(object);
    }

    /** RM<CollegeDetailRst>{desc, majorList (strong disciplines), recuList (regulations)}. */
    private static Object detail(Call c) {
        JsonObject college = c.store.find("colleges", "id", c.longParam("id"));
        if (college == null) {
            return Json.fail("院校不存在");
        }
        Long id = Json.lng(college, "id");
        JsonObject object = new JsonObject();
        object.add("desc", college.deepCopy());
        object.add("majorList", ofCollege(c.store, "collegeStrengths", id));
        object.add("recuList", ofCollege(c.store, "collegeRecus", id));
        return Json.ok(object);
    }

    /** RM<List<CollegeVRank>>: the college's admission groups (no 综评) in the province of the user, else of the session. */
    private static Object vMajor(Call c) {
        Long collegeId = c.longParam("id");
        Long provinceId = province(c);
        JsonArray list = new JsonArray();
        for (JsonObject group : c.store.list("collegeGroups")) {
            if (Json.lng(group, "collegeId").equals(collegeId) && Json.lng(group, "provinceId").equals(provinceId)
                    && Json.lng(group, "batchTpCd") != WishApi.BATCH_ZP) {
                list.add(group.deepCopy());
            }
        }
        return Json.ok(list);
    }

    private static Object saveCare(Call c) {
        User user = c.user();
        JsonObject college = c.store.find("colleges", "id", c.longParam("id"));
        if (user == null || college == null) {
            return Json.fail(user == null ? "请先登录" : "院校不存在");
        }
        if (!user.careCollegeIds.contains(Json.lng(college, "id"))) {
            user.careCollegeIds.add(Json.lng(college, "id"));
        }
        return Json.ok(null);
    }

    /** Takes the college as `id` (detail screens) or as `careId` (my colleges; a care's id is its college's id). */
    private static Object removeCare(Call c) {
        User user = c.user();
        Long id = c.longParam("id") != null ? c.longParam("id") : c.longParam("careId");
        if (user == null || !user.careCollegeIds.remove(id)) {
            return Json.fail(user == null ? "请先登录" : "未关注该院校");
        }
        return Json.ok(null);
    }

    /**
     * typeId 1: true when the user cares for any college; typeId 0: true when the user has a
     * location. Otherwise status false with message = the province's location mode
     * (positionType: "1" school-rank location, "2" score location, else both).
     */
    private static Object checkCare(Call c) {
        User user = c.loggedIn();
        boolean yes = c.intParam("typeId", 1) == 1 ? !user.careCollegeIds.isEmpty() : WishApi.rank(c.store, user, null) != null;
        if (yes) {
            return Json.ok(null);
        }
        JsonObject province = c.store.province(user.provinceId);
        return Json.fail(String.valueOf(province == null ? 0 : Json.lng(province, "positionType")));
    }

    /**
     * RM<List<College>>: the cared colleges with careId and typeId, their place against the user's
     * rank R: the college's easiest group line L in the user's province; L < 0.85·R higher (1),
     * L > 3·R lower (2), else matching (0) — the band the wish recommendations use. Not located,
     * or no group there: 3, shown under "all" only.
     */
    private static Object careMore(Call c) {
        User user = c.loggedIn();
        Double rank = WishApi.rank(c.store, user, null);
        JsonArray list = new JsonArray();
        for (Long id : user.careCollegeIds) {
            JsonObject college = c.store.find("colleges", "id", id);
            if (college == null) {
                continue;
            }
            Double line = null;
            for (JsonObject group : c.store.list("collegeGroups")) {
                if (id.equals(Json.lng(group, "collegeId")) && Json.lng(group, "provinceId").equals(user.provinceId)
                        && Json.lng(group, "batchTpCd") != WishApi.BATCH_ZP) {
                    line = Math.max(line == null ? 0 : line, Json.dbl(group, "peopleRank"));
                }
            }
            int typeId = rank == null || line == null ? NOT_COMPARED : line < rank * 0.85 ? 1 : line > rank * 3 ? 2 : 0;
            JsonObject item = row(college);
            item.addProperty("careId", id);
            item.addProperty("typeId", typeId);
            list.add(item);
        }
        return Json.ok(list);
    }

    /** The colleges by rank. */
    private static List<JsonObject> colleges(Store store) {
        List<JsonObject> colleges = new ArrayList<>(store.list("colleges"));
        colleges.sort(Comparator.comparing((JsonObject college) -> Json.lng(college, "collegeRank")));
        return colleges;
    }

    /** A college as the lists show it. */
    private static JsonObject row(JsonObject college) {
        return Json.pick(college, "id", "name", "provinceId", "provinceName", "syscodename", "typeId", "natureIds", "natureNames", "collegeRank");
    }

    private static JsonArray ofCollege(Store store, String kind, Long collegeId) {
        JsonArray list = new JsonArray();
        for (JsonObject record : store.list(kind)) {
            if (collegeId.equals(Json.lng(record, "collegeId"))) {
                list.add(record.deepCopy());
            }
        }
        return list;
    }

    /** The logged-in user's province, else the session's, else 上海. */
    private static Long province(Call c) {
        User user = c.user();
        Long id = user != null ? user.provinceId : c.areaId();
        return id != null ? id : DEFAULT_PROVINCE;
    }
}
