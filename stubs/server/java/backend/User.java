// Stand-in for the app's backend (which can't be had): an account and what it has saved.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Read from the seed's "users" by Gson; later calls change it. */
final class User {
    Long id;
    /** School (CPM) account id; "" for a phone account (the app calls contains() on it). */
    String groupIdNumber = "";
    String loginAccount;
    String momAccount;
    String password;
    /** 1 student, 2 parent. */
    Integer momType;
    /** 1 school account, 2 phone account. */
    Integer useLogin;
    String realName;
    String nickName;
    /** Exam year. */
    Long numberOf;
    Long schoolId;
    Long classId;
    /** Non-null once a phone is bound. */
    Long portalId;
    String cellphone;
    Long provinceId;
    Long cityId;
    Long countryId;
    /** 1001003 would be VIP; the stand-in grants none. */
    Long userTpCd;
    Integer vipType;
    /** Ticket balance; purchases only raise it, and the stand-in grants none. */
    int yfb;
    String qqOpenid;
    String wxOpenid;
    /** The chosen 加三 courses (70410004..70410010). */
    List<Long> courseIds = new ArrayList<>();
    List<Long> careMajorIds = new ArrayList<>();
    List<Long> careCollegeIds = new ArrayList<>();
    /** The cared majors marked as intended (my majors' heart, isLike 1). */
    List<Long> likeMajorIds = new ArrayList<>();
    /** Paid videos this user has unlocked with a ticket (courseVideo/playBack.do). */
    List<Long> unlockedVideoIds = new ArrayList<>();
    /** dirId → the distinct videos of that dir this user has played. */
    Map<Long, List<Long>> watchedVideos = new LinkedHashMap<>();
    /** dirId → when this user last played a video of that dir (ms). */
    Map<Long, Long> watchTimes = new HashMap<>();
    /** The shop's ticket orders of this user (order/createOrder.do), oldest first. */
    List<JsonObject> orders = new ArrayList<>();
    /** focusId → mark; a non-empty mark means the checklist item is done. */
    Map<String, String> focusMarks = new HashMap<>();
    /** scoreTpCd → {score:{...}, subjects:[...]}, the newest last. */
    Map<String, JsonObject> locations = new LinkedHashMap<>();
    /** Articles read while logged in (news/addNewsUseCount.do), the newest last: 我的资讯. */
    List<Long> readNewsIds = new ArrayList<>();
    /** Gift activities claimed (activity/saveActivity.do). */
    List<Long> claimedActIds = new ArrayList<>();
    /** One-key wish preferences (saveNewConfigInfo.do): {id, scoreType, admReg, majorLikeType, majors:[{id, lvlTpCd}]}. */
    List<JsonObject> wishConfigs = new ArrayList<>();
    /** Dream-list plans, newest last: {dreamUsId, configInfoId, volType, createTime, positionRank, subScore, yfbState?, rows? (free plan)}. */
    List<JsonObject> dreams = new ArrayList<>();
}
