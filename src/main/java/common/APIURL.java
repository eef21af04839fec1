/*
 * Collects the server endpoints, web pages and static-resource prefixes the app addresses, as
 * public static final String constants with no methods or mutable state. Most entries append a
 * path to HOST, either through BASE or by writing the "/app/" segment out directly, so both styles
 * resolve under the same scheme, host and port. Each value is a compile-time constant expression,
 * so the compiler copies the final string into every class that reads it, and an edited HOST or
 * path reaches callers only once they are recompiled too. Entries ending in "/" or "=", or already
 * carrying a query, are prefixes: callers complete them by appending a file name, an id or more
 * parameters. For example, NEWS ends in "?id=", so NEWS + 42 yields the news page URL with id=42.
 */
package common;

/**
 * Constants are read statically, as in APIURL.GET_BANNER, and are fixed when the class is
 * initialised; nothing here can switch servers at runtime.
 */
public class APIURL {

    //隐私政策
    public static final String SECRET_RULE = "file:///android_asset/two.html";
    //用户协议
    public static final String USER_RULE = "file:///android_asset/one.html";
    /**
     * Root for every server call: https on explicit port 4443, with no trailing slash. Any path
     * appended directly to HOST must therefore start with "/", or the path would run into the port
     * number.
     */
    public static final String HOST = "https://www.app-server.example:4443";
    /**
     * APP_DOWN and APP_LOGO spell the host out without a port, so they use the default HTTPS port
     * and stay put even if HOST is edited.
     */
    public static final String APP_DOWN = "https://www.app-server.example/static/app/andriod/app_down.html";
    public static final String APP_LOGO = "https://www.app-server.example/static/app/andriod/logo.png";
    /**
     * BASE adds "/app/" with a trailing slash, so constants built on it append paths without a
     * leading slash. BASE + "news/newsList.do" and HOST + "/app/news/newsList.do" produce the same
     * string. Constants written as HOST + "/app/..." further down bypass BASE, so changing BASE
     * alone would not move them.
     */
    public static final String BASE = HOST + "/app/";
    public static final String APP_BASE = "file:///android_asset/pages/";
    //单次请求无图文章列表（时间降序）
    public final static String GET_NEWS_BY_PAGE = BASE + "news/selectNewsList.do";
    /**
     * The two constants above and below are plain endpoints with no query string, so paging or
     * filter parameters are added by the caller after "?".
     */
    public final static String GET_VIDEO_BY_PAGE = BASE + "courseVideo/selectVideoList.do";
    public final static String GET_VIDEO_BY_DIR_ID = BASE + "courseVideo/getVideoByDirId.do";
    /**
     * GUIDE_RECOMMEND further down calls this same path with cataTpCd already set in its query.
     * Parameters added to that constant must therefore be joined with "&", while this plain form
     * takes "?".
     */
    public final static String LIST_VIDEO_DIR = BASE + "courseVideo/listVideoDir.do";
    public final static String HISTORY_VIDEO_DIR = BASE + "courseVideo/listMyVideoDir.do";
    /**
     * The major endpoints here are built on BASE; the later major constants use HOST +
     * "/app/major/..." and reach the same path prefix.
     */
    public static final String MAJOR_SEARCH = BASE + "major/getMajorsearch.do";
    public static final String GET_MAJORS = BASE + "major/getMajors.do";
    public static final String GET_MAJOR_DETAIL_MORE = BASE + "major/getMajorDetailMore.do";
    /**
     * GET_SCHOOL further down resolves to exactly this string, one built via BASE and one via HOST
     * + "/app/", so either constant reaches the same endpoint.
     */
    public static final String SCHOOL_SEARCH = BASE + "school/getSchools.do";
    /**
     * HEAD_NEWS_LIST, NEWS_LIST and LATEST_NEWS_LIST are three distinct server paths under news/,
     * not aliases of one another.
     */
    public static final String HEAD_NEWS_LIST = BASE + "news/headList.do";
    public static final String NEWS_LIST = BASE + "news/newsList.do";
    public static final String INDEX_SEARCH = BASE + "main/search.do";
    /**
     * MAIN_FOCUSE and GET_FOCUS share the focus/ path but call different endpoints; FOCUS_VIDEO
     * near the end is a third.
     */
    public static final String MAIN_FOCUSE = BASE + "focus/getMainFocus.do";
    public static final String GET_FOCUS = BASE + "focus/getFocus.do";
    public static final String GET_BANNER = BASE + "sys/getBanner.do";
    public static final String LATEST_NEWS_LIST = BASE + "news/latestNewsList.do";
    //图片路径信息
    public final static String IMAGE_PATH = "http://www.app-server.example/static/app/dir/";
    public final static String COLLEGE_IMAGE_PATH = "http://www.app-server.example/static/app/college/";
    public final static String NEWS_IMAGE_PATH = "http://www.app-server.example/static/app/news/";
    //视频播放能看到的缩略图
    public final static String PICTURE_PATH = "http://video.app-server.example/images/product_v1.1/";
    /**
     * VIDEO_PATH nests "movie/" under this prefix, so a file name "x.mp4" resolves to
     * SERVER_FILE_PATH + "movie/x.mp4". Both keep their trailing slash so the names can be
     * appended directly.
     */
    public static final String SERVER_FILE_PATH = "http://video.app-server.example/";
    //视频请求路径
    public final static String VIDEO_PATH = SERVER_FILE_PATH + "movie/";
    //登录异常标识
    public static final String CPM_LOGIN = BASE + "login/cpmLogin.do";
    //查询推荐视频目录（类目code为5007006007）的
    public static final String GUIDE_RECOMMEND = BASE + "courseVideo/listVideoDir.do?cataTpCd=5007006007";
    //APP指南
    public static final String GUIDE = HOST + "/app/pages/appGuide/appGuide.html";
    //填报服务A版
    public static final String GUIDE_INTERVIEW = HOST + "/app/pages/guide/interview/service.html";
    //填报服务G版
    public static final String GUIDE_INTERVIEW_GD = HOST + "/app/pages/guide/interview/interview_gd.html";
    //服务项目A
    public static final String GUIDE_SERVICE = HOST + "/app/pages/guide/project/service.html";
    //服务项目G
    public static final String GUIDE_SERVICE_GD = HOST + "/app/pages/guide/project/service_gd.html";
    //典型案例A
    public static final String GUIDE_TYPICAL_1 = HOST + "/app/pages/guide/typeical/typicalArt.html";
    //典型案例G
    public static final String GUIDE_TYPICAL_1_GD = HOST + "/app/pages/guide/typeical/typicalArt_gd.html";
    //典型案例ZH
    public static final String GUIDE_TYPICAL_2 = HOST + "/app/pages/guide/typeical/typicalCase.html";
    //典型案例GZH
    public static final String GUIDE_TYPICAL_2_GD = HOST + "/app/pages/guide/typeical/typicalCase_gd.html";
    //填报服务案例
    public static final String WRITE_SERVICE_GD = HOST + "/app/pages/guide/typeical/writeService_gd.html";
    //考试指南
    public static final String GUIDE_EXAM = HOST + "/app/pages/guide/exam/exam.html";
    //文章指南
    public static final String ARTICLE = HOST + "/app/pages/guide/article/artList.html";
    //判断当前类是否可播放
    public static final String CAN_PLAY = HOST + "/app/courseVideo/canPlay.do";
    //播放回调
    public static final String PLAY_BACK = HOST + "/app/courseVideo/playBack.do";
    //专业列表（绿色标签）
    public static final String LIST_MAJORS = HOST + "/app/admin/wish/listMajors.do";
    //去关注学校
    public static final String TO_CARE_COLLEGE = HOST + "/app/college/saveCareCollege.do";
    //检查是否已关注学校
    public static final String CHECK_CARE = HOST + "/app/college/checkCare.do";
    //获取课程价格
    public static final String GET_PRICE = HOST + "/app/courseVideo/getPrice.do";
    //去关注专业
    public static final String TO_CARE_MAJOR = HOST + "/app/major/saveCareMajor.do";
    //取消关注大学
    public static final String REMOVE_COLLEGE_CARE = HOST + "/app/college/removeCareCollege.do";
    //我关注的大学
    public static final String MY_CARE_COLLEGE = HOST + "/app/pages/college/myCare.html";
    //完成个人信息
    public static final String COMPLETE_INFO = HOST + "/app/user/appendUser.do";
    //关注院校分页
    public static final String GET_CARE_COLLEGE_MORE = HOST + "/app/college/getCareCollegeMore.do";
    //删除新闻
    public static final String DELETE_NEWS = HOST + "/app/news/deleteMyNews2.do";
    //关注的专业信息
    public static final String GET_CARE_MAJOR = HOST + "/app/major/getCareMajor.do";
    //更换关注专业
    public static final String CHANGE_CARE_MAJOR = HOST + "/app/major/changeCareMajor.do";
    //更换关注专业(我喜爱的页面)
    public static final String CHANGE_CARE_MAJOR_MY_LIKE = HOST + "/app/major/changeCareMajormyLike.do";
    //用户信息
    public static final String GET_USER_INFO = HOST + "/app/user/getPsInfo2.do";
    /**
     * Distinct path from GET_USER_INFO (getPsInfo versus getPsInfo2); the two strings address
     * different server endpoints and are not interchangeable.
     */
    public static final String GET_USER_INFO_2 = HOST + "/app/user/getPsInfo.do";
    //第三方登录
    public static final String WX_LOGIN = HOST + "/app/login/wxLogin.do";
    /**
     * Each login provider has its own endpoint under /app/login/; WX_AUTO_LOGIN is a further,
     * separate path rather than a query flag on WX_LOGIN.
     */
    public static final String QQ_LOGIN = HOST + "/app/login/qqLogin.do";
    public static final String WX_AUTO_LOGIN = HOST + "/app/login/wxAutoLogin.do";
    public static final String SAVE_ACTIVITY = HOST + "/app/activity/saveActivity.do";
    public static final String USER_ACTIVITY = HOST + "/app/activity/userActivity.do";
    /**
     * LOGIN_OUT and CHECK_LOGIN live under /app/login/, while the phone and message-code calls
     * between them sit under /app/user/.
     */
    public static final String LOGIN_OUT = HOST + "/app/login/loginout.do";
    public static final String SAVE_INFO = HOST + "/app/user/saveInfo.do";
    public static final String PHONE_LOGIN = HOST + "/app/login/phoneLogin.do";
    public static final String IS_PHONE_EXIST = HOST + "/app/user/isPhoneExist.do";
    public static final String GET_MSG_CODE = HOST + "/app/user/getMsgCode.do";
    public static final String SAVE_DEV_CODE = HOST + "/app/user/saveDevCode.do";
    public static final String CHECK_LOGIN = HOST + "/app/login/checkLogin.do";
    //订单
    public static final String CREATE_ORDER = HOST + "/app/order/createOrder.do";
    /**
     * The order constants share the /app/order/ prefix; GET_ORDER maps to findOrder.do, not a
     * getOrder path.
     */
    public static final String UPDATE_ORDER = HOST + "/app/order/updateOrder.do";
    public static final String GET_ORDER = HOST + "/app/order/findOrder.do";
    public static final String ORDER_LIST = HOST + "/app/order/prodOrderList.do";
    //重置密码
    public static final String RESET_PSW = HOST + "/app/user/resetPsw.do";
    //检查IP地址
    public static final String SYS_CHECK_IP = HOST + "/app/sys/chkIp.do";
    //支付宝支付信息
    public static final String ALIPAY = HOST + "/app/pay/alipay.do";
    //获取易币
    public static final String GET_YFB = HOST + "/app/pay/getYfb.do";
    //微信支付
    public static final String WX_PAY = HOST + "/app/pay/wxPay.do";
    //是否可查看全部
    public static final String CAN_VIEW = HOST + "/app/admin/wish/canView.do";
    //去看全部大学招生计划
    public static final String VIEW_WISH = HOST + "/app/admin/wish/viewWish.do";
    //填报服务项（点开大队列表的详细信息，点击事件后调接口）
    public static final String SHOW_NEW_SEND_COLLEGE_DETAIL = HOST + "/app/admin/wish/showNewSendCollegeDetail.do";
    /**
     * These detail endpoints come as parallel variants that differ only in a path fragment (New,
     * Zj, Rain). Each is a separate server path, so the caller picks one explicitly.
     */
    public static final String SHOW_SEND_COLLEGE_DETAIL = HOST + "/app/admin/wish/showSendCollegeDetail.do";
    public static final String SHOW_ZJ_SEND_COLLEGE_DETAIL = HOST + "/app/admin/wish/showZjSendCollegeDetail.do";
    public static final String SHOW_NEW_SEND_COLLEGE_DETAIL_RAIN = HOST + "/app/admin/wish/showNewSendCollegeDetailRain.do";
    public static final String SHOW_SEND_COLLEGE_DETAIL_RAIN = HOST + "/app/admin/wish/showSendCollegeDetailRain.do";
    /**
     * -------------------------------------以下为web调用服务接口------------------------------------
     */
    //关于我们
    public static final String ABOUT_US = HOST + "/app/pages/about/aboutUs.html";
    /**
     * The _GD suffix names a second page alongside the plain one, as with the guide pages above;
     * both are .html pages under HOST.
     */
    public static final String ABOUT_US_GD = HOST + "/app/pages/about/aboutUs_gd.html";
    //检查志愿Array
    public static final String CHECK_DREAM_LIST = HOST + "/app/admin/wish/checkDreamList.do";
    //获取志愿列表
    public static final String GET_DREAM_LIST = HOST + "/app/admin/wish/getDreamList.do";
    //删除专业
    public static final String REMOVE_DREAM_LIST = HOST + "/app/admin/wish/removeDreamList.do";
    //志愿一键生成
    public static final String GET_WISH_ALL_INFO = HOST + "/app/admin/wish/getWishAllInfo.do";
    /**
     * DO_RANK and GET_PEOPLE_RANK are separate wish endpoints with no shared query; callers supply
     * all parameters.
     */
    public static final String DO_RANK = HOST + "/app/admin/wish/doRank.do";
    public static final String GET_PEOPLE_RANK = HOST + "/app/admin/wish/getPeopleRank.do";
    //获取新选科制的志愿专业分类信息
    public static final String GET_NEW_BG_MAJOR_TYPES = HOST + "/app/admin/wish/getNewBGMajorTypes.do";
    //志愿单目标落点
    public static final String GET_GOAL_COLLEGE = HOST + "/app/admin/wish/getGoalCollege.do";
    //保存新专业组
    public static final String SAVE_NEW_DREAM_LIST = HOST + "/app/admin/wish/saveNewDreamList.do";
    //根据年份获取专业分类信息
    public static final String GET_BG_MAJOR_TYPES = HOST + "/app/admin/wish/getBGMajorTypes.do";
    //根据专业获取专业组
    public static final String GET_MAJOR_GROUP = HOST + "/app/admin/wish/getMajorGroup.do";
    //根据专业获取专业组（没有第一志愿）
    public static final String GET_COLLEGE_GROUP2 = HOST + "/app/admin/wish/getCollegeGroups2.do";
    //根据第一志愿，获取专业组
    public static final String GET_COLLEGE_GROUP = HOST + "/app/admin/wish/getCollegeGroups.do";
    //查询关注专业
    public static final String GET_ATTENTION_MAJOR = HOST + "/app/admin/wish/getAttentionMajor.do";
    //获取投档分;
    public static final String SAVE_SCHOOL_SCORE = HOST + "/app/admin/wish/saveSchoolScore.do";
    //获取投档分;(没有第一志愿)
    public static final String SAVE_SCHOOL_SCORE2 = HOST + "/app/admin/wish/saveSchoolScore2.do";
    //获取低位志愿;
    public static final String SAVE_GROUP_WISH = HOST + "/app/admin/wish/saveGroupWish.do";
    //移位
    public static final String DO_POSITION = HOST + "/app/admin/wish/doPosition.do";
    //获取院校推荐
    public static final String GET_COLLEGE_RECU = HOST + "/app/college/getCollegeRecu.do";
    //推荐院校的前往列表
    public static final String REC_COLLEGE_VIDEO_DIR = HOST + "/app/courseVideo/listRecCollegeVideoDirSy.do";
    /**
     * The Sy and Xq suffixes separate two paths for the college recommendation lists; the major
     * pair below follows the same naming, so each of the four constants is distinct.
     */
    public static final String REC_COLLEGE_VIDEO_DIR_LIST = HOST + "/app/courseVideo/listRecCollegeVideoDirXq.do";
    //推荐专业的前往列表
    public static final String REC_MAJOR_VIDEO_DIR = HOST + "/app/courseVideo/listRecMajorVideoDirSy.do";
    public static final String REC_MAJOR_VIDEO_DIR_LIST = HOST + "/app/courseVideo/listRecMajorVideoDirXq.do";
    //获取专业定位分
    public static final String CHECK_TEST_CARE = HOST + "/app/major/checkTestCare.do";
    //获取系统最新版本
    public static final String CHECK_VERSION = HOST + "/app/sys/getVerInfo.do";
    //判断是否轮岗，新生成专项
    public static final String CHECK_POSITION = HOST + "/app/admin/wish/checkPosition.do";
    //判断是否轮岗，生成全部
    public static final String CHECK_POSITION2 = HOST + "/app/admin/wish/checkPosition2.do";
    //判断是由爱填志愿模块跳转还是系统跳转的， number 为 0 为 爱填志愿跳转的，  1 为系统跳转的
    public static final String GET_POSITION_TYPE = HOST + "/app/admin/wish/getPositionType.do";
    //关注院校列表
    public final static String GET_CARE_COLLEGE = HOST + "/app/college/getCareCollege.do";
    //单个关注专业分页获取
    public final static String GET_CARE_MAJOR_MORE = HOST + "/app/major/getCareMajorMore.do";
    //删除已关注的专业
    public final static String DELETE_CARE_MAJOR = HOST + "/app/major/deleteCareMajor.do";
    //新闻内容
    public final static String NEWS = HOST + "/app/pages/news/news.html?id=";
    //科目研究
    public final static String SELECT_RESEARCH = HOST + "/app/research/selectResearch.do";
    //阅读推荐话题
    public static final String RECOMMEND_TOPICS = HOST + "/app/reading/getRecommendTopics.do";
    //科目选择
    public final static String MY_SELECT_SUBJECT = HOST + "/app/pages/subject/mySelected.html?fromUserInfo=1";
    /**
     * MY_SELECT_SUBJECT above already carries fromUserInfo=1 in its query, while this page has
     * none. Extra parameters therefore follow "&" there and "?" here.
     */
    public final static String SUBJECT_SELECT = HOST + "/app/pages/subject/select.html";
    //录取概率
    public final static String SAVE_FREE_CONFIG_INFO = HOST + "/app/admin/wish/saveFreeConfigInfo.do";
    /**
     * An endpoint under /app/sys/, not /app/admin/wish/ like the config savers around it.
     */
    public final static String GET_YEAR_SETTING = HOST + "/app/sys/getYearSetting.do";
    //保存新版成绩管理
    public final static String SAVE_NEW_CONFIG_INFO = HOST + "/app/admin/wish/saveNewConfigInfo.do";
    //创建专业组
    public final static String CREATE_COLLEGE_GROUP = HOST + "/app/admin/wish/createCollegeGroup.do";
    //志愿前往
    public final static String HIGHT_TEXT_POSITION = HOST + "/app/pages/wish/hightTestPosition.html";
    /**
     * These wish pages are .html resources under /app/pages/wish/; ONE_KEY_WISH and RAINBOW below
     * sit under the same directory.
     */
    public final static String SCHOOL_POSITION = HOST + "/app/pages/wish/schoolPosition.html";
    public final static String DREAM_LIST = HOST + "/app/pages/wish/dreamList.html";
    public final static String VOLUNTEER_WEB_VIEW = HOST + "/app/pages/wish/wishInit.html";
    public final static String BINDING_PHONE = HOST + "/app/pages/login/bindingPhone.html";
    /**
     * Presets bindMode=bindMode in the query, so the same register page is reached with that flag
     * already set; further parameters need "&".
     */
    public final static String BIND_PORTAL = HOST + "/app/pages/login/register.html?bindMode=bindMode";

    //第三方登录绑定
    public final static String BING_FOR_OAUTH_LOGIN = HOST +"/app/login/bindUser4OauthLogin.do";
    /**
     * BING_FOR_OAUTH_LOGIN and BINDING use different prefixes, /app/login/ and /app/user/
     * respectively.
     */
    public final static String BINDING = HOST +"/app/user/binding.do";


    /**
     * -------------------------------------以下为web访问接口共用上面的/require接口------------------------------------
     */
    //设置-用户信息
    public static final String SET_USER_INFO = HOST + "/app/pages/setting/setPsInfo.html";
    //省份维护
    public static final String SET_PROVINCE = HOST + "/app/sys/setProvince.do";
    /**
     * Same string as SCHOOL_SEARCH above.
     */
    public static final String GET_SCHOOL = HOST + "/app/school/getSchools.do";
    /**
     * GET_PROVINCE and SET_PROVINCE share /app/sys/ and differ only in the endpoint name.
     */
    public static final String GET_PROVINCE = HOST + "/app/sys/getProvince.do";
    //关注专业页面
    public static final String MY_CARE_MAJOR = HOST + "/app/pages/major/myCare.html";
    //专业对比
    public static final String MAJOR_ALL_SHOW = HOST + "/app/pages/major/allShow.html";
    //设置个人中心页面
    public static final String SETTING_INDEX = HOST + "/app/pages/setting/setting_index.html";
    //轮岗弹性提示语
    public static final String SAVE_ZJ_DREAM_LIST = HOST + "/app/admin/wish/saveZjDreamList.do";
    /**
     * COLLEGE_DETAIL and COLLEGE_MAJOR are .do endpoints under /app/college/, alongside
     * COLLEGE_LIST below.
     */
    public static final String COLLEGE_DETAIL = HOST + "/app/college/getCollegeDetail.do";
    public static final String COLLEGE_MAJOR = HOST + "/app/college/getCollegeVMajor.do";
    /**
     * Points at an .html page under /app/pages/major/, unlike the .do college endpoints around it.
     */
    public static final String MAJOR_DETAIL = HOST + "/app/pages/major/majorDetail.html";
    public static final String COLLEGE_LIST = HOST + "/app/college/collegeList.do";
    //院校检索—高考志愿
    public static final String GOAL_COLLEGE_LIST = HOST + "/app/college/goalCollegeList.do";
    //    高考志愿-专项志愿，专项志愿
    public static final String TEST_PAPER = HOST + "/app/pages/question/testPaper.html";
    //    我的测试结果
    public static final String MY_TEST_RESULT = HOST + "/app/pages/question/myTestPaper.html";
    //   职业定位图
    public static final String RAINBOW = HOST + "/app/pages/wish/rainbow.html";
    //    专项志愿
    public static final String ONE_KEY_WISH = HOST + "/app/pages/wish/oneKeyWish/oneKeyWishStep1.html";
    /**
     * MY_NEWS_LIST and ADD_NEWS_USE_COUNT share the /app/news/ prefix with DELETE_NEWS above.
     */
    public static final String MY_NEWS_LIST = HOST + "/app/news/myNewsList.do";
    /**
     * Lives under /app/college/ next to the other college endpoints, although it is declared among
     * the news constants.
     */
    public static final String COLLEGE_SELECT_TYPES = HOST + "/app/college/getSelectTypes.do";
    public static final String ADD_NEWS_USE_COUNT = HOST + "/app/news/addNewsUseCount.do";
    //    我的必修选修
    public static final String MY_SUB_STUDY = HOST + "/app/pages/bigEvent/subjectStudy/mySubStudy.html";
    //    我的选修必修
    public static final String SUB_STUDY_SHOW = HOST + "/app/pages/bigEvent/subjectStudy/subStudyShow.html";
    /**
     * Under /app/focus/, with the endpoints behind MAIN_FOCUSE and GET_FOCUS near the top.
     */
    public static final String FOCUS_VIDEO = HOST + "/app/focus/listFocusVideo.do";
    //   文章目录
    public static final String GET_SELF_INT_SVC = HOST + "/app/guide/getSelfIntSvc.do";
    /**
     * ADD_USER is under /app/user/, like COMPLETE_INFO and SAVE_INFO, but is a separate endpoint.
     */
    public static final String ADD_USER = HOST + "/app/user/addUser.do";
    /**
     * Built from HOST + "/app/pages/...", like the other page constants, so it follows any change
     * to HOST after recompilation.
     */
    public static final String READING_VIEW_ALL = HOST + "/app/pages/reading/allBooks.html";
}
