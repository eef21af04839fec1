/*
 * Holds the app's shared constants and builds fixed lookup tables in code rather than loading
 * them. Course filters come as a two-level list from getCourseType, whose parent ids are the three
 * *_JIE_DU constants that getTypeNameByCataTpCd maps back to labels. News filters are split into a
 * first tab (getTab1, with getTab1Str as its reverse lookup), a second tab whose entries depend on
 * the chosen first-tab id (getTab2, reversed by getNameById) and a sort-order tab. The list
 * builders keep no state between calls, and REFRESH_LIST is the one collection held statically.
 */
package common;

import bean.common.IdName;
import bean.course.CourseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 一些常量
 */

public class Constants {
    /**
     * Plain string keys and command names; only their values are seen by any string comparison, so
     * changing a value changes what gets matched while renaming a field does not.
     */
    public static final String AUTH_LIST = "authList";
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static final String GET_MAJOR = "mj001";
    public static final String SET_MAJOR = "mj002";
    public static final String PROVINCE_ID = "provinceId";
    public static final String PROVINCE_NAME = "provinceName";
    public static final String GROUP_ID_NUMBER = "groupIdNumber";
    public static final String OPEN_WEB_VIEW = "openWebView";
    public static final String OPEN_BINDING = "openBinding";
    public static final String OPEN_PLAYER = "openPlayer";
    public static final String IS_LOGIN = "isLogin";
    public static final String PHONE = "cellphone";
    public static final String PASSWORD = "password";
    public static final String GOTO_LOCAL_HTML = "gotoLocalHtml";
    public static final String CLOSE_VIEW = "closeView";
    public static final String TO_LOGIN_PAGE = "toLoginPage";
    public static final String TO_LOGIN_PAGE2 = "toLoginPage2";
    public static final String TO_COURSE = "toCourse";
    public static final String QQ_OPENID = "qqOpenid";
    public static final String WX_OPENID = "wxOpenid";
    public static final String MOM_TYPE = "mom_type";
    public static final String LOGIN_TYPE = "loginType";
    public static final String LOGIN_ACCOUNT = "loginAccount";
    /**
     * Each login kind carries a short lowercase code, read through getLoginType, for example
     * WX_LOGIN gives "wx".
     */
    public enum  LoginType{
        PHONE_LOGIN("phone"),CPM_LOGIN("cpm"),QQ_LOGIN("qq"),WX_LOGIN("wx");
        String loginType ;
        LoginType(String loginType){
            this.loginType = loginType;
        }

        public String getLoginType() {
            return loginType;
        }
    }
    public static final String CONNECT_ERROR = "请求失败，请检查您的网络";

    public static final String APP_SHARE_TITLE = "星途学苑";
    public static final String APP_SHARE_CONTENT = "星途学苑与你，共同规划，共赢高考！";

    public static final String MOM_FAIL = "家长用户不可进行此操作";
    public static final String TENCENT_APP_ID = "TENCENT_APP_ID_PLACEHOLDER";
    /**
     * The text carries a literal {{0}} token where a price goes; nothing in this class replaces
     * it, so whoever shows the text must substitute it first.
     */
    public static final String YFB_TIP = "星途学苑券为星途学苑在线付费的凭证，可用于听付费课程和下载一键填报的志愿方案。如您需听付费课程或下载志愿方案，请按需购买相应数量的星途学苑券。星途学苑券{{0}}元1张，听1节在线付费课程需要1张星途学苑券，下载1个志愿方案需要5张星途学苑券。";

    /**
     * Two user kinds as boxed Integers, 1 and 2; compare them with equals or by unboxing, since ==
     * on two Integer objects compares references.
     */
    public static class MomthType {
        public static Integer STUDENT = 1;
        public static Integer MOM = 2;
    }


    /**
     * Two login sources, coded 1 and 2, held the same way as MomthType.
     */
    public static class UseLogin{
        public static Integer CPM = 1;
        public static Integer PORTAL = 2;
    }


    /**
     * Each province code exists twice, as a String and as a Long with the same digits, so callers
     * can compare against whichever type they hold without converting.
     */
    public static class Province{
        public static String GUANG_DONG = "440000";
        public static String SHANG_HAI = "310000";
        public static String ZHE_JIANG = "330000";

        public static Long SHANG_HAI_L = 310000L;
        public static Long ZHE_JIANG_L = 330000L;
        public static Long GUANG_DONG_L = 440000L;
    }



    /**
     * These three ids are the parent ids built in getCourseType and named in
     * getTypeNameByCataTpCd.
     */
    public static final Long ZC_JIE_DU = 5007006001L;
    public static final Long GX_JIE_DU =  5007006002L;
    public static final Long ZY_JIE_DU = 5007006003L;



    public static final Integer COLLEGE_LOCATION = 2007101;
    public static final Integer TEST_LOCATION = 2009101;

    /**
     * Builds a new list on every call, so a caller may reorder or edit the result without
     * affecting later calls. The result has three parents, each built with the three-argument
     * CourseType constructor and holding its own child list.
     */
    public static final LinkedList<CourseType> getCourseType(){
        LinkedList<CourseType> parents = new LinkedList<>();

        // Every child list starts with an id-0 entry labeled as "all", so id 0 is repeated across
        // the three groups and is only unique together with its parent id.
        LinkedList<CourseType> zc = new LinkedList<>();
        zc.add(new CourseType(0L,"全部"));
        zc.add(new CourseType(1001L,"秋考"));
        zc.add(new CourseType(1002L,"春考"));
        zc.add(new CourseType(1003L,"综招"));
        zc.add(new CourseType(1004L,"大专"));
        zc.add(new CourseType(1005L,"留学"));

        LinkedList<CourseType> gx = new LinkedList<>();
        gx.add(new CourseType(0L,"全部"));
        gx.add(new CourseType(2003001L,"综合"));
        gx.add(new CourseType(2003002L,"理工"));
        gx.add(new CourseType(2003003L,"农林"));
        gx.add(new CourseType(2003004L,"医学"));
        gx.add(new CourseType(2003005L,"师范"));
        gx.add(new CourseType(2003006L,"语言"));
        gx.add(new CourseType(2003007L,"财经"));
        gx.add(new CourseType(2003008L,"政法"));
        gx.add(new CourseType(2003009L,"体育"));
        gx.add(new CourseType(2003010L,"艺术"));
        gx.add(new CourseType(2003011L,"民族"));
        gx.add(new CourseType(2003012L,"军事"));
        gx.add(new CourseType(2003013L,"其他"));


        LinkedList<CourseType> zy = new LinkedList<>();
        zy.add(new CourseType(0L,"全部"));
        zy.add(new CourseType(1L,"哲学"));
        zy.add(new CourseType(2L,"经济学"));
        zy.add(new CourseType(3L,"法学"));
        zy.add(new CourseType(4L,"教育学"));
        zy.add(new CourseType(5L,"文学"));
        zy.add(new CourseType(6L,"历史学"));
        zy.add(new CourseType(7L,"理学"));
        zy.add(new CourseType(8L,"工学"));
        zy.add(new CourseType(9L,"农学"));
        zy.add(new CourseType(10L,"医学"));
        zy.add(new CourseType(11L,"军事学"));
        zy.add(new CourseType(12L,"管理学"));
        zy.add(new CourseType(13L,"艺术"));

        // The parent order here fixes the order callers see: ZC_JIE_DU first, then GX_JIE_DU, then
        // ZY_JIE_DU.
        parents.add(new CourseType(ZC_JIE_DU,"政策解读",zc));
        parents.add(new CourseType(GX_JIE_DU,"高校解读",gx));
        parents.add(new CourseType(ZY_JIE_DU,"专业解读",zy));

        return parents;
    }


    /**
     * Comparing the Long argument with a primitive long unboxes it, so this compares values and
     * not object references. For example 5007006002L returns the second label, and any id other
     * than the three parents returns an empty string.
     */
    public static String getTypeNameByCataTpCd(Long cataTpCd){
        if(cataTpCd == ZC_JIE_DU.longValue()){
            return "政策解读";
        }else if(cataTpCd == GX_JIE_DU.longValue()){
            return "高校解读";
        } else if(cataTpCd == ZY_JIE_DU.longValue()){
            return "专业解读";
        }
        return "";
    }


    /**
     * Returns a new list on each call; the ids jump from 3 to 20, so a caller must not treat an id
     * as a position in the list.
     */
    public static LinkedList<CourseType> getNatureList(){
        LinkedList<CourseType> zc = new LinkedList<>();
        zc.add(new CourseType(0L,"全部"));
        zc.add(new CourseType(1L,"免费课程"));
        zc.add(new CourseType(2L,"收费课程"));
        zc.add(new CourseType(3L,"VIP免费课程"));
        zc.add(new CourseType(20L,"签约学校用户免费"));
        return zc;
    }

    /**
     * A mutable public list filled once by the static block below; its five page addresses stay in
     * insertion order, and anything added at runtime is shared by every reader.
     */
    public static List<String> REFRESH_LIST = new ArrayList<>();

    static{
        REFRESH_LIST.add("https://www.portal.example:4443/app/pages/question/testPaper.html");
        REFRESH_LIST.add("https://www.portal.example:4443/app/pages/question/myTestPaper.html");
        REFRESH_LIST.add("https://www.portal.example:4443/app/pages/bigEvent/subjectStudy/subStudyShow.html");
        REFRESH_LIST.add("https://www.portal.example:4443/app/pages/reading/allBooks.html");
        REFRESH_LIST.add("https://www.portal.example:4443/app/pages/reading/myBooks.html");
    }



    /**
     * Returns a new list of six lowercase brand strings on each call, so a case-sensitive match
     * needs lowercase input.
     */
    public static List<String> getBrandList(){
        List<String> list = new ArrayList<>();
        list.add("huawei");
        list.add("xiaomi");
        list.add("vivo");
        list.add("oppo");
        list.add("honor");
        list.add("redmi");
        return list;
    }

    /**
     * Three filter tabs for news: getTab1 and getTab1Str share the same nine ids and labels, and
     * each second-tab id is its first-tab id followed by two digits, so 260101 leads to 26010101
     * and 26010102.
     */
    public static  class NewsTypes{
        public static List<IdName> getTab1(){
            List<IdName> list = new ArrayList<>();
            list.add(new IdName("0","推荐"));
            list.add(new IdName("260101","加三"));
            list.add(new IdName("260102","专业"));
            list.add(new IdName("260103","高校"));
            list.add(new IdName("260104","生涯"));
            list.add(new IdName("260105","政策"));
            list.add(new IdName("260106","面试"));
            list.add(new IdName("260107","填报"));
            list.add(new IdName("260108","其他"));
            return list;
        }

        /**
         * Takes the id as a Long and unboxes it for each comparison, so it matches getTab1 only
         * after the caller parses the String id; an id outside the nine returns an empty string.
         */
        public static String getTab1Str(Long tab1Id){
            if(tab1Id == 0){
                return "推荐";
            }else if(tab1Id == 260101L){
                return "加三";
            }else if(tab1Id == 260102L){
                return "专业";
            }else if(tab1Id == 260103L){
                return "高校";
            }else if(tab1Id == 260104L){
                return "生涯";
            }else if(tab1Id == 260105L){
                return "政策";
            }else if(tab1Id == 260106L){
                return "面试";
            }else if(tab1Id == 260107L){
                return "填报";
            }else if(tab1Id == 260108L){
                return "其他";
            }
            return "";
        }
        /**
         * The first entry is always the combined option, so an unknown first-tab id, including the
         * recommended one, yields a one-element list.
         */
        public static List<IdName> getTab2(String tab1Id){
            List<IdName> list = new ArrayList<>();
            list.add(new IdName("","综合"));
            // The equals call is made on the argument, so a null tab1Id throws before any branch
            // is chosen.
            if(tab1Id.equals("260101")){
                list.add(new IdName("26010101","加三选科目录"));
                list.add(new IdName("26010102","如何选科"));
            }else if(tab1Id.equals("260102")){
                list.add(new IdName("26010201","专业介绍"));
                list.add(new IdName("26010202","专业区分"));
                list.add(new IdName("26010203","中外合作专业"));
                list.add(new IdName("26010204","就读体验"));
            }else if(tab1Id.equals("260103")){
                list.add(new IdName("26010301","高校介绍"));
                list.add(new IdName("26010302","中外合作院校"));
                list.add(new IdName("26010303","就业升学"));
            }else if(tab1Id.equals("260104")){
                list.add(new IdName("26010401","综评平台"));
                list.add(new IdName("26010402","研究性课题"));
                list.add(new IdName("26010403","生涯规划"));
                list.add(new IdName("26010404","事件提醒"));
            }else if(tab1Id.equals("260105")){
                list.add(new IdName("26010501","高考报名"));
                list.add(new IdName("26010502","重要通知"));
                list.add(new IdName("26010503","招生计划"));
                list.add(new IdName("26010504","录取规则"));
                list.add(new IdName("26010505","自主招生"));
                list.add(new IdName("26010506","特殊院校招生"));
                list.add(new IdName("26010507","高职专科"));
                list.add(new IdName("26010508","春考招生"));
                list.add(new IdName("26010509","春考志愿"));
                list.add(new IdName("26010510","春考面试"));
            }else if(tab1Id.equals("260106")){
                list.add(new IdName("26010601","综招报名"));
                list.add(new IdName("26010602","综招招生"));
                list.add(new IdName("26010603","综招志愿"));
                list.add(new IdName("26010604","综招面试"));
            }else if(tab1Id.equals("260107")){
                list.add(new IdName("26010701","分数解析"));
                list.add(new IdName("26010702","填报攻略"));
            }else if(tab1Id.equals("260108")){
                list.add(new IdName("26010801","高中介绍"));
                list.add(new IdName("26010802","学科知识"));
                list.add(new IdName("26010803","学习指导"));
                list.add(new IdName("26010804","轻松一刻"));
                list.add(new IdName("26010805","星途学苑系统"));
                list.add(new IdName("26010806","星途学苑游学"));
            }
            return list;
        }

        /**
         * The id "2" comes first so reverse time order is the first option, even though its id is
         * larger.
         */
        public static List<IdName> getTab3(){
            List<IdName> list = new ArrayList<>();
            list.add(new IdName("2","时间逆序"));
            list.add(new IdName("1","时间顺序"));
            return list;
        }

        /**
         * Rebuilds the map on every call and covers every id getTab2 can return, the first
         * combined entry included; an id that is not a key returns null rather than an empty
         * string.
         */
        public static String getNameById(String id){
            Map<String,String> map = new HashMap<>();
            map.put("","综合");
            map.put("26010101","加三选科目录");
            map.put("26010102","如何选科");
            map.put("26010201","专业介绍");
            map.put("26010202","专业区分");
            map.put("26010203","中外合作专业");
            map.put("26010204","就读体验");
            map.put("26010301","高校介绍");
            map.put("26010302","中外合作院校");
            map.put("26010303","就业升学");
            map.put("26010401","综评平台");
            map.put("26010402","研究性课题");
            map.put("26010403","生涯规划");
            map.put("26010404","事件提醒");
            map.put("26010501","高考报名");
            map.put("26010502","重要通知");
            map.put("26010503","招生计划");
            map.put("26010504","录取规则");
            map.put("26010505","自主招生");
            map.put("26010506","特殊院校招生");
            map.put("26010507","高职专科");
            map.put("26010508","春考招生");
            map.put("26010509","春考志愿");
            map.put("26010510","春考面试");
            map.put("26010601","综招报名");
            map.put("26010602","综招招生");
            map.put("26010603","综招志愿");
            map.put("26010604","综招面试");
            map.put("26010701","分数解析");
            map.put("26010702","填报攻略");
            map.put("26010801","高中介绍");
            map.put("26010802","学科知识");
            map.put("26010803","学习指导");
            map.put("26010804","轻松一刻");
            map.put("26010805","星途学苑系统");
            map.put("26010806","星途学苑游学");
            return map.get(id);
        }
    }




}
