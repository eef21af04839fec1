// Stand-in for the app's backend (which can't be had): admin/wish/* of the 志愿 tab and the
// location screens (feature switches, saving and reading the user's location, the rainbow, the
// recommendations, the target college).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class WishApi {

    static final String SCHOOL_LOCATION = "2007101";
    static final String TEST_LOCATION = "2009101";
    /** The 综合评价 batch, shown only by getCollegeGroups2.do. */
    static final long BATCH_ZP = 2004000L;
    /** Groups per rainbow page. */
    private static final int BLOCK = 5;
    private static final long DEFAULT_PROVINCE = 310000L;
    /** The 加三 grades, best first. */
    private static final List<String> GRADES = Arrays.asList("A+", "A", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "E");

    private WishApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("admin/wish/getPositionType.do", WishApi::positionType);
        routes.put("admin/wish/getPeopleRank.do", WishApi::peopleRank);
        routes.put("admin/wish/getCollegeGroups.do", c -> collegeGroups(c, false));
        routes.put("admin/wish/getCollegeGroups2.do", c -> collegeGroups(c, true));
        routes.put("admin/wish/checkPosition2.do", WishApi::recommend);
        routes.put("admin/wish/doPosition.do", WishApi::position);
        routes.put("admin/wish/saveSchoolScore.do", WishApi::saveScore);
        routes.put("admin/wish/saveSchoolScore2.do", WishApi::saveScore);
        routes.put("admin/wish/getGoalCollege.do", WishApi::goalCollege);
    }

    /** RM<TotalPeopleRank>{isOpenPosition, positionType, isOpenWish, year3} of the province. */
    private static Object positionType(Call c) {
        return Json.ok(Json.pick(province(c), "isOpenPosition", "positionType", "isOpenWish", "year3"));
    }

    /** RM{end_rank}: the number of candidates of the province (the rainbow's scale). */
    private static Object peopleRank(Call c) {
        JsonObject object = new JsonObject();
        object.addProperty("end_rank", String.valueOf(Json.lng(province(c), "endRank")));
        return Json.ok(object);
    }

    /**
     * RM<RainbowResult>{collegeGroups, provinceRank}: a page of the province's groups around the
     * user's rank R. Type 0 (or type 1 page 0) is the block around R; type 1 page n the n-th
     * harder block (smaller ranks), type 2 page n the n-th easier one; [] past the ends. Each
     * block goes out by peopleRank descending. Not located: status false, no object.
     */
    private static Object collegeGroups(Call c, boolean withZp) {
        User user = c.loggedIn();
        Double rank = rank(c.store, user, c.param("scoreTpCd"));
        if (rank == null) {
            return Json.fail("请先定位");
        }
        List<JsonObject> groups = groups(c.store, user.provinceId, withZp);
        int center = 0;
        while (center < groups.size() && Json.dbl(groups.get(center), "peopleRank") < rank) {
            center++;
        }
        int start = Math.max(0, Math.min(center - BLOCK / 2, groups.size() - BLOCK));
        int type = c.intParam("sendCollegeType", 0);
        int page = type == 0 ? 0 : c.intParam("collegeVPageNo", 0);
        int from = type == 2 ? start + BLOCK * page : start - BLOCK * page;
        List<JsonObject> block = new ArrayList<>();
        for (int i = Math.max(0, from); i < Math.min(groups.size(), from + BLOCK); i++) {
            block.add(groups.get(i));
        }
        block.sort(Comparator.comparing((JsonObject g) -> Json.dbl(g, "peopleRank")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject group : block) {
            list.add(groupOut(c.store, group));
        }
        JsonObject object = new JsonObject();
        object.add("collegeGroups", list);
        object.addProperty("provinceRank", rank);
        return Json.ok(object);
    }

    /**
     * RM<List<CollegeRecommend>>: the groups (no 综评) whose last rank line lies from 0.85·R to
     * 3·R, easiest to reach last, at most 10. Not logged in or not located: status false.
     */
    private static Object recommend(Call c) {
        User user = c.loggedIn();
        Double rank = rank(c.store, user, null);
        if (rank == null) {
            return Json.fail("请先定位");
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups(c.store, user.provinceId, false)) {
            double line = Json.dbl(group, "peopleRank");
            if (line >= rank * 0.85 && line <= rank * 3 && list.size() < 10) {
                JsonObject item = groupOut(c.store, group);
                item.addProperty("scoreYear", Json.lng(group, "admYear"));
                list.add(item);
            }
        }
        return Json.ok(list);
    }

    /**
     * RM<DoPositionRst>{score, subjects} of a location type: the saved location, or score null
     * with, for the school location, the user's 加三 subjects without grades.
     */
    private static Object position(Call c) {
        User user = c.loggedIn();
        String type = c.param("scoreTpCd");
        if (type == null) {
            return Json.fail("请选择定位类型");
        }
        JsonObject location = user.locations.get(type);
        if (location != null) {
            return Json.ok(location.deepCopy());
        }
        JsonObject object = new JsonObject();
        object.add("subjects", SCHOOL_LOCATION.equals(type) ? courseSubjects(c.store, user) : new JsonArray());
        return Json.ok(object);
    }

    /** The user's 加三 subjects, without grades. */
    private static JsonArray courseSubjects(Store store, User user) {
        JsonArray subjects = new JsonArray();
        for (Long courseId : user.courseIds) {
            JsonObject course = store.find("courses", "courseId", courseId);
            if (course != null && course.has("subjectTpCd")) {
                JsonObject subject = new JsonObject();
                subject.addProperty("subjectTpCd", Json.lng(course, "subjectTpCd"));
                subject.addProperty("subjectTpName", Json.str(course, "name"));
                subject.addProperty("rankValue", "");
                subjects.add(subject);
            }
        }
        return subjects;
    }

    /**
     * Stores a location of the user (replacing the one of the same type, newest last):
     * record.rankRate with the graded subjects[i] for the school location, record.disScore (also
     * read back as score) and record.subjectTpCd? for the test location. A focusId marks that
     * checklist item done.
     */
    private static Object saveScore(Call c) {
        User user = c.loggedIn();
        String type = c.param("record.scoreTpCd");
        JsonObject score = new JsonObject();
        JsonArray subjects = new JsonArray();
        if (SCHOOL_LOCATION.equals(type)) {
            Long rate = c.longParam("record.rankRate");
            if (rate == null || rate < 1 || rate > 100) {
                return Json.fail("请输入校内排名比例");
            }
            score.addProperty("rankRate", rate);
            for (JsonElement e : courseSubjects(c.store, user)) {
                JsonObject subject = e.getAsJsonObject();
                for (int i = 0; c.param("subjects[" + i + "].subjectTpCd") != null; i++) {
                    if (c.longParam("subjects[" + i + "].subjectTpCd").equals(Json.lng(subject, "subjectTpCd"))) {
                        subject.addProperty("rankValue", c.param("subjects[" + i + "].rankValue"));
                    }
                }
                subjects.add(subject);
            }
        } else if (TEST_LOCATION.equals(type)) {
            double points;
            try {
                points = Double.parseDouble(String.valueOf(c.param("record.disScore")));
            } catch (NumberFormatException e) {
                return Json.fail("请输入分数");
            }
            if (points < 0 || points > 750) {
                return Json.fail("分数应在0到750之间");
            }
            score.addProperty("disScore", points);
            score.addProperty("score", points);
            score.addProperty("subjectTpCd", c.longParam("record.subjectTpCd"));
        } else {
            return Json.fail("请选择定位类型");
        }
        score.addProperty("scoreTpCd", Long.valueOf(type));
        JsonObject location = new JsonObject();
        location.add("score", score);
        location.add("subjects", subjects);
        user.locations.remove(type);
        user.locations.put(type, location);
        if (c.param("focusId") != null) {
            user.focusMarks.put(c.param("focusId"), "已定位");
        }
        return Json.rm(true, "定位成功", null);
    }

    /**
     * RM{provinceRank, peopleRank}: the user's rank against the college's easiest group line in
     * the user's province. Not located: status false with an (empty) object.
     */
    private static Object goalCollege(Call c) {
        User user = c.loggedIn();
        Long collegeId = c.longParam("collegeId");
        Double rank = rank(c.store, user, null);
        if (rank == null) {
            return Json.rm(false, "请先进行高考总分定位", new JsonObject());
        }
        Double line = null;
        for (JsonObject group : groups(c.store, user.provinceId, false)) {
            if (Json.lng(group, "collegeId").equals(collegeId)) {
                line = Json.dbl(group, "peopleRank");
            }
        }
        if (line == null) {
            return Json.fail("该高校在本省暂无录取位次");
        }
        JsonObject object = new JsonObject();
        object.addProperty("provinceRank", rank);
        object.addProperty("peopleRank", line);
        return Json.ok(object);
    }

    /** The logged-in user's province, else the session's, else 上海. */
    static JsonObject province(Call c) {
        User user = c.user();
        Long id = user != null ? user.provinceId : c.areaId();
        JsonObject province = c.store.province(id);
        return province != null ? province : c.store.province(DEFAULT_PROVINCE);
    }

    /**
     * The user's rank in the province from a saved location (of the given type, else the newest):
     * school location = rankRate % of the candidates; test location = the score looked up in the
     * province's score→rank table. Null when not located.
     */
    static Double rank(Store store, User user, String type) {
        JsonObject location = null;
        if (type != null) {
            location = user.locations.get(type);
        } else {
            for (Map.Entry<String, JsonObject> entry : user.locations.entrySet()) {
                location = entry.getValue();
                type = entry.getKey();
            }
        }
        if (location == null || !location.has("score") || !location.get("score").isJsonObject()) {
            return null;
        }
        JsonObject score = location.getAsJsonObject("score");
        JsonObject province = store.province(user.provinceId);
        double candidates = Json.dbl(province, "endRank");
        if (SCHOOL_LOCATION.equals(type)) {
            // each 加三 grade above B moves the rank 3% ahead, each below it 3% back
            double factor = 1;
            for (JsonElement subject : location.getAsJsonArray("subjects")) {
                int grade = GRADES.indexOf(Json.str(subject.getAsJsonObject(), "rankValue"));
                factor *= grade < 0 ? 1 : 1 + (grade - 3) * 0.03;
            }
            return (double) Math.max(1, Math.min(candidates, Math.round(Json.dbl(score, "rankRate") / 100 * candidates * factor)));
        }
        return scoreRank(province.getAsJsonArray("scoreRanks"), Json.dbl(score, score.has("score") ? "score" : "disScore"));
    }

    /** Linear between the table's [score, rank] points (scores descending); clamped at both ends. */
    private static double scoreRank(JsonArray table, double score) {
        double prevScore = 0;
        double prevRank = 0;
        for (int i = 0; i < table.size(); i++) {
            JsonArray point = table.get(i).getAsJsonArray();
            double s = point.get(0).getAsDouble();
            double r = point.get(1).getAsDouble();
            if (score >= s) {
                return i == 0 ? r : Math.round(r + (prevRank - r) * (score - s) / (prevScore - s));
            }
            prevScore = s;
            prevRank = r;
        }
        return prevRank;
    }

    /** The province's admission groups by peopleRank ascending; 综评 only when asked. */
    static List<JsonObject> groups(Store store, Long provinceId, boolean withZp) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : store.list("collegeGroups")) {
            if (Json.lng(group, "provinceId").equals(provinceId) && (withZp || Json.lng(group, "batchTpCd") != BATCH_ZP)) {
                groups.add(group);
            }
        }
        groups.sort(Comparator.comparing((JsonObject g) -> Json.dbl(g, "peopleRank")));
        return groups;
    }

    /** A group with its college: CollegeGroup / CollegeRecommend fields. */
    private static JsonObject groupOut(Store store, JsonObject group) {
        JsonObject out = Json.pick(group, "id", "collegeId", "collegeVName", "batchTpCd", "peopleRank", "peopleNumber");
        out.addProperty("positionScore", Json.lng(group, "minScore"));
        JsonObject college = store.find("colleges", "id", Json.lng(group, "collegeId"));
        if (college != null) {
            out.addProperty("college", Json.str(college, "name"));
            for (String key : new String[] {"collegeRank", "natureIds", "provinceName", "syscodename"}) {
                JsonElement value = college.get(key);
                if (value != null) {
                    out.add(key, value.deepCopy());
                }
            }
        }
        return out;
    }
}
