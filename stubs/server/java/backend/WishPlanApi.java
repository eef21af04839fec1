// Stand-in for the app's backend (which can't be had): admin/wish/* of the one-key plan, the dream
// list and the free plan: preferences, the ticket check, plans built from the user's rank,
// preferences and the seed's college groups, the user's stored plans, the group search, a group's
// majors, saving a free plan's batch and unlocking its ranking (tickets only come from tests).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class WishPlanApi {

    /** Tickets one plan view costs (the stand-in grants no free views). */
    static final int TICKETS_PER_VIEW = 5;
    /** Provinces of the big cities (北京, 上海, 广州/深圳) added by admReg 3. */
    private static final List<Long> BIG_CITIES = Arrays.asList(110000L, 310000L, 440000L);
    /** Groups one plan holds at most. */
    private static final int PLAN_SIZE = 12;
    private static final AtomicLong IDS = new AtomicLong(10000);
    /** The undergraduate batches: the free plan's 本科批次 (2004010) takes groups of any of them. */
    private static final List<Long> UNDERGRADUATE = Arrays.asList(2004003L, 2004004L, 2004005L, 2004010L);

    private WishPlanApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("admin/wish/getAttentionMajor.do", WishPlanApi::attentionMajor);
        routes.put("admin/wish/getNewBGMajorTypes.do", WishPlanApi::majorTypes);
        routes.put("admin/wish/saveNewConfigInfo.do", WishPlanApi::saveConfig);
        routes.put("admin/wish/canView.do", WishPlanApi::canView);
        routes.put("admin/wish/saveNewDreamList.do", WishPlanApi::saveDream);
        routes.put("admin/wish/saveZjDreamList.do", WishPlanApi::saveDream);
        routes.put("admin/wish/viewWish.do", WishPlanApi::viewWish);
        routes.put("admin/wish/showNewSendCollegeDetail.do", WishPlanApi::detail);
        routes.put("admin/wish/showZjSendCollegeDetail.do", WishPlanApi::detail);
        routes.put("admin/wish/showSendCollegeDetail.do", WishPlanApi::detail);
        routes.put("admin/wish/showNewSendCollegeDetailRain.do", WishPlanApi::rain);
        routes.put("admin/wish/showSendCollegeDetailRain.do", WishPlanApi::rain);
        routes.put("admin/wish/getDreamList.do", WishPlanApi::dreamList);
        routes.put("admin/wish/removeDreamList.do", WishPlanApi::removeDream);
        routes.put("admin/wish/getMajorGroup.do", WishPlanApi::searchGroups);
        routes.put("admin/wish/listMajors.do", WishPlanApi::groupMajors);
        routes.put("admin/wish/saveGroupWish.do", WishPlanApi::saveBatch);
        routes.put("admin/wish/doRank.do", WishPlanApi::unlockRanking);
    }

    static long nextId() {
        return IDS.incrementAndGet();
    }

    /** RM{bmMap:{allName}}: the categories of the majors the user follows. */
    private static Object attentionMajor(Call c) {
        User user = c.loggedIn();
        List<String> names = new ArrayList<>();
        for (Long majorId : user.careMajorIds) {
            JsonObject category = category(c.store, majorId / 100);
            if (category != null && !names.contains(Json.str(category, "name"))) {
                names.add(Json.str(category, "name"));
            }
        }
        JsonObject bmMap = new JsonObject();
        bmMap.addProperty("allName", String.join("、", names));
        JsonObject object = new JsonObject();
        object.add("bmMap", bmMap);
        return Json.ok(object);
    }

    /** RM{bmList:[{custId, custName, likeNum}]}: every category at 较强 (3); with majorLikeType 1 the followed ones at 很强 (4). */
    private static Object majorTypes(Call c) {
        User user = c.loggedIn();
        boolean followed = c.intParam("majorLikeType", 1) == 1;
        JsonArray list = new JsonArray();
        for (JsonObject category : categories(c.store)) {
            long id = Json.lng(category, "id");
            boolean cared = false;
            for (Long majorId : user.careMajorIds) {
                cared |= majorId / 100 == id;
            }
            JsonObject type = new JsonObject();
            type.addProperty("custId", id);
            type.addProperty("custName", Json.str(category, "name"));
            type.addProperty("likeNum", followed && cared ? 4 : 3);
            list.add(type);
        }
        JsonObject object = new JsonObject();
        object.add("bmList", list);
        return Json.ok(object);
    }

    /** RM{configInfoId}: stores the preferences; no object when the user has no location of that type. */
    private static Object saveConfig(Call c) {
        User user = c.loggedIn();
        String scoreType = c.param("configInfo.scoreType");
        if (WishApi.rank(c.store, user, scoreType) == null) {
            return Json.fail("请先定位");
        }
        JsonObject config = new JsonObject();
        config.addProperty("id", nextId());
        config.addProperty("scoreType", Long.valueOf(scoreType));
        config.addProperty("admReg", c.intParam("configInfo.admReg", 1));
        config.addProperty("majorLikeType", c.intParam("configInfo.majorLikeType", 1));
        JsonArray majors = new JsonArray();
        for (int i = 0; c.param("gbAutoMajors[" + i + "].id") != null; i++) {
            JsonObject major = new JsonObject();
            major.addProperty("id", c.longParam("gbAutoMajors[" + i + "].id"));
            major.addProperty("lvlTpCd", c.intParam("gbAutoMajors[" + i + "].lvlTpCd", 2));
            majors.add(major);
        }
        config.add("majors", majors);
        user.wishConfigs.add(config);
        JsonObject object = new JsonObject();
        object.addProperty("configInfoId", Json.lng(config, "id"));
        return Json.ok(object);
    }

    /** RM{status, need, freeTimes}: 2 = costs `need` tickets, 3 = too few, 4 = none (no free views here, so never 1). */
    private static Object canView(Call c) {
        User user = c.loggedIn();
        int need = TICKETS_PER_VIEW * c.intParam("number", 1);
        JsonObject object = new JsonObject();
        object.addProperty("status", user.yfb >= need ? 2 : user.yfb == 0 ? 4 : 3);
        object.addProperty("need", need);
        object.addProperty("freeTimes", 0);
        return Json.ok(object);
    }

    /** Builds the plan of a config from the user's rank now and adds it to the dream list: RM{configInfoId, dreamUsId, tips?}. */
    private static Object saveDream(Call c) {
        User user = c.loggedIn();
        JsonObject config = find(user.wishConfigs, "id", c.longParam("configInfo.id"));
        if (config == null) {
            return Json.fail("志愿配置不存在");
        }
        if (c.param("configInfo.admReg") != null) {
            config.addProperty("admReg", c.intParam("configInfo.admReg", 1));
        }
        String scoreType = String.valueOf(Json.lng(config, "scoreType"));
        Double rank = WishApi.rank(c.store, user, scoreType);
        if (rank == null) {
            return Json.fail("请先定位");
        }
        List<JsonObject> plan = build(c.store, user, config, rank);
        if (plan.isEmpty()) {
            return Json.fail("基于你的定位和偏好信息，无法一键生成志愿方案，请适当放宽偏好条件");
        }
        JsonObject dream = new JsonObject();
        dream.addProperty("dreamUsId", nextId());
        dream.addProperty("configInfoId", Json.lng(config, "id"));
        dream.addProperty("volType", c.intParam("configInfo.volType", 5));
        dream.addProperty("createTime", System.currentTimeMillis());
        dream.addProperty("positionRank", rank);
        dream.addProperty("subScore", subScore(user, scoreType, rank));
        user.dreams.add(dream);
        JsonObject object = new JsonObject();
        object.addProperty("configInfoId", String.valueOf(Json.lng(config, "id")));
        object.addProperty("dreamUsId", String.valueOf(Json.lng(dream, "dreamUsId")));
        if (plan.size() < 3) {
            object.addProperty("tips", "符合你偏好的专业组只有" + plan.size() + "个，建议适当放宽偏好条件");
        }
        return Json.ok(object);
    }

    /** Spends the tickets of `number` plan views. */
    private static Object viewWish(Call c) {
        User user = c.loggedIn();
        int need = TICKETS_PER_VIEW * c.intParam("number", 1);
        if (user.yfb < need) {
            return Json.fail("起风学府券不足");
        }
        user.yfb -= need;
        return Json.rm(true, "已扣除" + need + "张起风学府券", null);
    }

    /**
     * RM{universitys, subScore, configInfos, configInfo, isVip, yfbState, diaScore} of a stored
     * plan: a one-key plan is rebuilt from its config and the rank it was made at; a free plan
     * sends its rows with their risk against that rank.
     */
    private static Object detail(Call c) {
        User user = c.loggedIn();
        JsonObject dream = dream(c);
        if (dream == null) {
            return Json.fail("志愿方案不存在");
        }
        JsonObject config = find(user.wishConfigs, "id", Json.lng(dream, "configInfoId"));
        double rank = Json.dbl(dream, "positionRank");
        List<JsonObject> rows = rows(c.store, user, dream, config);
        JsonObject object = new JsonObject();
        object.add("universitys", Json.array(rows));
        object.addProperty("subScore", Json.str(dream, "subScore"));
        object.addProperty("positionRank", Math.round(rank));
        object.addProperty("isVip", user.vipType == null ? 0 : user.vipType);
        object.addProperty("yfbState", dream.has("yfbState") ? Json.lng(dream, "yfbState") : 0);
        JsonArray configInfos = new JsonArray();
        JsonObject configInfo = new JsonObject();
        if (config != null) {
            String admRegName = admRegName(Json.lng(config, "admReg"));
            String[] labels = {"很强", "较强", "回避"};
            int[] levels = {4, 3, 1};
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < levels.length; i++) {
                List<String> names = new ArrayList<>();
                for (JsonElement e : config.getAsJsonArray("majors")) {
                    JsonObject category = category(c.store, Json.lng(e.getAsJsonObject(), "id"));
                    if (category != null && Json.lng(e.getAsJsonObject(), "lvlTpCd") == levels[i]) {
                        names.add(Json.str(category, "name"));
                    }
                }
                JsonObject level = new JsonObject();
                level.addProperty("level", levels[i]);
                level.addProperty("likeBigTypeName", String.join("、", names));
                level.addProperty("admRegName", admRegName);
                configInfos.add(level);
                lines.add(labels[i] + " - " + String.join("、", names));
            }
            configInfo.addProperty("admRegName", admRegName);
            configInfo.addProperty("likeBigTypeName", String.join("\n", lines));
        }
        object.add("configInfos", configInfos);
        object.add("configInfo", configInfo);
        // 100 less 10 for each group at risk (riskLvl 3) and 5 for each stretch (riskLvl 2)
        double diaScore = 100;
        for (JsonObject row : rows) {
            long risk = Json.lng(row, "riskLvl");
            diaScore -= risk == 3 ? 10 : risk == 2 ? 5 : 0;
        }
        object.addProperty("diaScore", Math.max(0, diaScore));
        return Json.ok(object);
    }

    /** RM{positionRank, rain:[{collegeVName, peopleRank}]}: the plan's groups on the rainbow. */
    private static Object rain(Call c) {
        User user = c.loggedIn();
        JsonObject dream = dream(c);
        if (dream == null) {
            return Json.fail("志愿方案不存在");
        }
        JsonArray rain = new JsonArray();
        for (JsonObject row : rows(c.store, user, dream, find(user.wishConfigs, "id", Json.lng(dream, "configInfoId")))) {
            JsonObject group = c.store.find("collegeGroups", "id", Json.lng(row, "collegeVId"));
            if (group != null) {
                JsonObject dot = new JsonObject();
                dot.addProperty("collegeVName", Json.str(group, "collegeVName"));
                dot.addProperty("peopleRank", Json.dbl(group, "peopleRank"));
                rain.add(dot);
            }
        }
        JsonObject object = new JsonObject();
        object.addProperty("positionRank", Json.dbl(dream, "positionRank"));
        object.add("rain", rain);
        return Json.ok(object);
    }

    /** RM<List<UserWishConfigInfo>>{configInfoId, dreamUsId, volType, createTime}: the user's plans, newest first. */
    private static Object dreamList(Call c) {
        User user = c.loggedIn();
        JsonArray list = new JsonArray();
        for (int i = user.dreams.size() - 1; i >= 0; i--) {
            list.add(Json.pick(user.dreams.get(i), "configInfoId", "dreamUsId", "volType", "createTime"));
        }
        return Json.ok(list);
    }

    private static Object removeDream(Call c) {
        User user = c.loggedIn();
        JsonObject dream = find(user.dreams, "dreamUsId", c.longParam("dreamUsId"));
        if (dream == null) {
            return Json.fail("志愿方案不存在");
        }
        user.dreams.remove(dream);
        return Json.rm(true, "已删除", null);
    }

    /**
     * RM<List<CollegePosition>>: the groups of the user's province in the batch whose college name
     * (searchCollege.college) or code (searchCollege.govCode) holds the text; subCombi "2" when the
     * user's 加三 subjects miss the requirement.
     */
    private static Object searchGroups(Call c) {
        User user = c.loggedIn();
        Long batch = c.longParam("searchCollege.batchTpCd");
        String name = c.param("searchCollege.college");
        String code = c.param("searchCollege.govCode");
        JsonArray list = new JsonArray();
        for (JsonObject group : WishApi.groups(c.store, user.provinceId, true)) {
            long own = Json.lng(group, "batchTpCd");
            JsonObject college = c.store.find("colleges", "id", Json.lng(group, "collegeId"));
            String collegeName = college == null ? Json.str(group, "collegeVName") : Json.str(college, "name");
            boolean batchFits = batch == null || batch == own || UNDERGRADUATE.contains(batch) && UNDERGRADUATE.contains(own);
            boolean textFits = name != null ? collegeName.contains(name) : code != null && Json.str(group, "govCode").contains(code);
            if (batchFits && textFits) {
                JsonObject position = new JsonObject();
                position.addProperty("collegeVId", Json.lng(group, "id"));
                position.addProperty("collegeId", Json.lng(group, "collegeId"));
                position.addProperty("college", collegeName);
                position.addProperty("collegeVName", Json.str(group, "collegeVName"));
                position.addProperty("govCode", Json.str(group, "govCode"));
                position.addProperty("batchTpCd", own);
                position.addProperty("shortVal", "选考" + Json.str(group, "collegeVSubjects"));
                position.addProperty("subCombi", fits(c.store, user, group) ? "1" : "2");
                position.addProperty("adjustPositionScore", Json.dbl(group, "minScore"));
                list.add(position);
            }
        }
        return Json.ok(list);
    }

    /**
     * RM<List<CollegeMajor>>: the majors of a group (us.collegeId) with stateIndeicator from the
     * user's rank against the major's line (0 可选, 1 冲, 2 难, 3 保底; 0 when not located) and
     * matchIndicator "Y" for the categories of the majors the user follows.
     */
    private static Object groupMajors(Call c) {
        User user = c.loggedIn();
        JsonObject group = c.store.find("collegeGroups", "id", c.longParam("us.collegeId"));
        if (group == null) {
            return Json.fail("专业组不存在");
        }
        Double rank = WishApi.rank(c.store, user, null);
        JsonArray list = new JsonArray();
        for (JsonElement e : group.getAsJsonArray("majors")) {
            JsonObject major = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("majorId", Json.lng(major, "majorId"));
            out.addProperty("major", Json.str(major, "majorName"));
            out.addProperty("govCode", Json.str(major, "govCode"));
            out.addProperty("planPeople", Json.lng(major, "peopleNumber"));
            double ratio = rank == null ? 1 : Json.dbl(major, "peopleRank") / rank;
            out.addProperty("stateIndeicator", ratio >= 1.5 ? 3 : ratio >= 1 ? 0 : ratio >= 0.8 ? 1 : 2);
            boolean followed = false;
            for (Long cared : user.careMajorIds) {
                followed |= cared / 100 == Json.lng(major, "majorId") / 100;
            }
            out.addProperty("matchIndicator", followed ? "Y" : "N");
            list.add(out);
        }
        return Json.ok(list);
    }

    /**
     * Replaces one batch (us.batchTpCd) of a free plan with usList[k]{collegeVId, index, major1..4}.
     * The plan is named by us.configId (its dreamUsId, as the app sends it) or by its configInfoId;
     * a writeState other than "0" keeps it as a draft of that batch.
     */
    private static Object saveBatch(Call c) {
        User user = c.loggedIn();
        JsonObject dream = find(user.dreams, "dreamUsId", c.longParam("us.configId"));
        if (dream == null) {
            dream = find(user.dreams, "configInfoId", c.longParam("us.expConfigId"));
        }
        if (dream == null || !dream.has("rows")) {
            return Json.fail("志愿方案不存在");
        }
        Long batch = c.longParam("us.batchTpCd");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : dream.getAsJsonArray("rows")) {
            if (!batch.equals(Json.lng(e.getAsJsonObject(), "batchTpCd"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        for (int k = 0; c.param("usList[" + k + "].collegeVId") != null; k++) {
            JsonObject group = c.store.find("collegeGroups", "id", c.longParam("usList[" + k + "].collegeVId"));
            if (group == null) {
                return Json.fail("专业组不存在");
            }
            List<JsonObject> majors = new ArrayList<>();
            for (int m = 1; c.param("usList[" + k + "].major" + m) != null; m++) {
                for (JsonElement e : group.getAsJsonArray("majors")) {
                    if (c.longParam("usList[" + k + "].major" + m).equals(Json.lng(e.getAsJsonObject(), "majorId"))) {
                        majors.add(e.getAsJsonObject());
                    }
                }
            }
            JsonObject row = row(c.store, group, majors);
            row.addProperty("batchTpCd", batch);
            row.addProperty("index", c.intParam("usList[" + k + "].index", k));
            rows.add(row);
        }
        // by batch (零批次, 提前批次, 本科批次), then by slot
        rows.sort(Comparator.comparing((JsonObject r) -> Json.lng(r, "batchTpCd")).thenComparing(r -> Json.lng(r, "index")));
        dream.add("rows", Json.array(rows));
        dream.addProperty("writeState", c.param("us.writeState"));
        return Json.rm(true, "保存成功", null);
    }

    /** RM<Integer>: spends five tickets to unlock a free plan's ranking and diagnosis; too few: status false, object 1. */
    private static Object unlockRanking(Call c) {
        User user = c.loggedIn();
        JsonObject dream = find(user.dreams, "configInfoId", c.longParam("configInfoId"));
        if (dream == null) {
            return Json.rm(false, "志愿方案不存在", 0);
        }
        if (user.yfb < TICKETS_PER_VIEW) {
            return Json.rm(false, "起风学府券不足", 1);
        }
        user.yfb -= TICKETS_PER_VIEW;
        dream.addProperty("yfbState", 1);
        return Json.ok(0);
    }

    /** The plan named by configInfo.dreamUsId (else configInfo.id) of the session user. */
    private static JsonObject dream(Call c) {
        User user = c.user();
        JsonObject dream = find(user.dreams, "dreamUsId", c.longParam("configInfo.dreamUsId"));
        return dream != null ? dream : find(user.dreams, "configInfoId", c.longParam("configInfo.id"));
    }

    /** A plan's rows: the free plan's own (with their risk), or the one-key plan rebuilt. */
    static List<JsonObject> rows(Store store, User user, JsonObject dream, JsonObject config) {
        double rank = Json.dbl(dream, "positionRank");
        List<JsonObject> rows = new ArrayList<>();
        if (dream.has("rows")) {
            for (JsonElement e : dream.getAsJsonArray("rows")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonObject group = store.find("collegeGroups", "id", Json.lng(row, "collegeVId"));
                if (group != null) {
                    risk(row, group, rank);
                }
                rows.add(row);
            }
            return rows;
        }
        if (config == null) {
            return rows;
        }
        // 浙江 (volType 6) fills 专业+院校: one row per major of each group
        for (JsonObject row : build(store, user, config, rank)) {
            for (int m = 1; row.has("major" + m) && Json.lng(dream, "volType") == 6; m++) {
                JsonObject one = row.deepCopy();
                for (String key : new String[] {"major", "govCode"}) {
                    for (int n = 1; n <= 6; n++) {
                        one.remove(key + n);
                        one.remove("major" + n + "Name");
                    }
                }
                one.add("major1", row.get("major" + m));
                one.add("major1Name", row.get("major" + m + "Name"));
                one.add("govCode1", row.get("govCode" + m));
                rows.add(one);
            }
            if (Json.lng(dream, "volType") != 6) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The one-key plan: the groups of the user's province whose line lies from 0.7·R (reach) to
     * 4·R (safe), in the admission region, open to the user's 加三 subjects, with at least one
     * major of a 很强/较强 category and none of the avoided ones; reach first, at most PLAN_SIZE.
     */
    static List<JsonObject> build(Store store, User user, JsonObject config, double rank) {
        Map<Long, Long> levels = new LinkedHashMap<>();
        for (JsonElement e : config.getAsJsonArray("majors")) {
            levels.put(Json.lng(e.getAsJsonObject(), "id"), Json.lng(e.getAsJsonObject(), "lvlTpCd"));
        }
        long admReg = Json.lng(config, "admReg");
        List<JsonObject> plan = new ArrayList<>();
        for (JsonObject group : WishApi.groups(store, user.provinceId, false)) {
            JsonObject college = store.find("colleges", "id", Json.lng(group, "collegeId"));
            Long home = college == null ? null : Json.lng(college, "provinceId");
            double line = Json.dbl(group, "peopleRank");
            if (plan.size() >= PLAN_SIZE || line < rank * 0.7 || line > rank * 4 || !fits(store, user, group)
                    || admReg == 2 && !user.provinceId.equals(home)
                    || admReg == 3 && !user.provinceId.equals(home) && !BIG_CITIES.contains(home)) {
                continue;
            }
            List<JsonObject> majors = new ArrayList<>();
            for (long level : new long[] {4, 3, 2}) {
                for (JsonElement e : group.getAsJsonArray("majors")) {
                    Long own = levels.get(Json.lng(e.getAsJsonObject(), "majorId") / 100);
                    if ((own == null ? 2 : own) == level) {
                        majors.add(e.getAsJsonObject());
                    }
                }
            }
            if (!majors.isEmpty() && levels.getOrDefault(Json.lng(majors.get(0), "majorId") / 100, 2L) >= 3) {
                JsonObject row = row(store, group, majors);
                row.addProperty("index", plan.size());
                risk(row, group, rank);
                plan.add(row);
            }
        }
        return plan;
    }

    /** A CollegeSelect row of a group with up to six of its majors. */
    static JsonObject row(Store store, JsonObject group, List<JsonObject> majors) {
        JsonObject row = new JsonObject();
        row.addProperty("collegeId", Json.lng(group, "collegeId"));
        row.addProperty("collegeVId", Json.lng(group, "id"));
        JsonObject college = store.find("colleges", "id", Json.lng(group, "collegeId"));
        row.addProperty("college", college == null ? Json.str(group, "collegeVName") : Json.str(college, "name"));
        for (String key : new String[] {"batchTpCd", "govCode", "collegeVSubjects", "minScore", "peopleNumber"}) {
            row.add(key, group.get(key).deepCopy());
        }
        row.addProperty("collegeScore", Json.dbl(group, "minScore"));
        row.addProperty("admYear", Json.lng(group, "admYear"));
        for (int i = 0; i < majors.size() && i < 6; i++) {
            JsonObject major = majors.get(i);
            row.addProperty("major" + (i + 1), Json.lng(major, "majorId"));
            row.addProperty("major" + (i + 1) + "Name", Json.str(major, "majorName"));
            row.addProperty("govCode" + (i + 1), Json.str(major, "govCode"));
        }
        return row;
    }

    /** riskLvl and diag of a row from the group's line against the rank: 0 safe … 3 at risk. */
    static void risk(JsonObject row, JsonObject group, double rank) {
        double ratio = Json.dbl(group, "peopleRank") / rank;
        int risk = ratio >= 1.5 ? 0 : ratio >= 1.1 ? 1 : ratio >= 0.9 ? 2 : 3;
        String[] diag = {"录取把握大，可作保底", "录取把握较大，较稳妥", "与你的位次相当，可冲一冲", "录取线高于你的位次，风险较大"};
        row.addProperty("riskLvl", risk);
        row.addProperty("diag", diag[risk]);
        row.addProperty("peopleRank", Math.round(Json.dbl(group, "peopleRank")));
    }

    /** Whether the user's 加三 subjects meet the group's requirement ("不限" or a subject name). */
    static boolean fits(Store store, User user, JsonObject group) {
        String need = Json.str(group, "collegeVSubjects");
        if (need == null || "不限".equals(need)) {
            return true;
        }
        for (Long courseId : user.courseIds) {
            JsonObject course = store.find("courses", "courseId", courseId);
            if (course != null && need.contains(Json.str(course, "name"))) {
                return true;
            }
        }
        return false;
    }

    static String subScore(User user, String scoreType, double rank) {
        JsonObject score = user.locations.get(scoreType).getAsJsonObject("score");
        String own = WishApi.SCHOOL_LOCATION.equals(scoreType)
                ? "校内排名前" + Json.lng(score, "rankRate") + "%"
                : "高考分数" + Math.round(Json.dbl(score, "score")) + "分";
        return own + "，全省位次约" + Math.round(rank);
    }

    private static String admRegName(Long admReg) {
        return admReg == null ? "全国" : admReg == 2 ? "本省" : admReg == 3 ? "本省及大城市" : "全国";
    }

    /** The seed's major categories (the second level of majors): {id, name}. */
    private static List<JsonObject> categories(Store store) {
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject door : store.list("majors")) {
            for (JsonElement e : door.getAsJsonArray("sonMajor")) {
                categories.add(Json.pick(e.getAsJsonObject(), "id", "name"));
            }
        }
        return categories;
    }

    private static JsonObject category(Store store, Long id) {
        return find(categories(store), "id", id);
    }

    static JsonObject find(List<JsonObject> records, String key, Long value) {
        for (JsonObject record : records) {
            if (value != null && value.equals(Json.lng(record, key))) {
                return record;
            }
        }
        return null;
    }
}
