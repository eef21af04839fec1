/*
 * Configuration of one wish list or wish group for a user. It covers the positioning page type and
 * index range, the chosen subjects and their values, score and rank, admission region, group
 * naming and ordering, payment and refresh flags, and creation and update times. Most members only
 * store and return values, but setAdmReg also derives admRegName. Several fields are protected, so
 * subclass code can read them directly without going through the accessors. The primitive fields
 * payStatus, isRefresh and isSave start at 0 or false instead of null.
 */
package bean.wish;

import java.math.BigDecimal;

public class UserWishConfigInfo {

    /**
     * 是否是高考定位
     *  0 - 新高考、新高考选专业，3 - 大湾、湾区
     */
    private Integer pageType;
    /**
     *   指数
     */
    private Integer rainCollegeIndex;

    private Integer provinceRank;

    /**
     *   指数范围
     */
    private Integer rainCollegeIndexFrom;

    /**
     * Together with rainCollegeIndexFrom this bounds an index range. Neither setter checks that
     * From is at most To or that rainCollegeIndex lies inside the range.
     */
    private Integer rainCollegeIndexTo;

    // 用户满分分数
    protected Double diaScore;

    //不要随意改变Ids中的顺序         modelIds[0][]中的课程类型用于存储
    protected Long[] modelIds;

    // 0大类，1具体大学
    protected Integer volType;

    //用于区分  书籍的类型
    protected Long writeState;

    // 班次组类型：0 可编辑，1不可编辑
    private Integer collegeGroupType = 0;

    /**
     * limitNum is a boxed Integer, so besides the 0 and non-zero cases in its comment it can be
     * null when never set. Unboxing it then throws NullPointerException.
     */
    protected Integer limitNum; // 非0，表示每个组需要限制的院校个数，0表示是否要限制

    /**
     * 班次组类型 ：0 可编辑，1不可编辑
     */
    public Integer getCollegeGroupType() {
        // The field starts at 0, so a new instance reads as editable until it is set otherwise.
        return collegeGroupType;
    }

    public void setCollegeGroupType(Integer collegeGroupType) {
        this.collegeGroupType = collegeGroupType;
    }

    /**
     * 艺术类定位指数 大湾区才有
     */
    private Integer collegeIndex;

    /**
     * 用户志愿能力
     */
    private Integer userPossition;

    /**
     * 用户的勾选科目（浙江、上海，北京用的院校库则存成绩类型）
     */
    protected Long subjectOne;

    /**
     * subjectTwo and subjectThree follow the pattern of subjectOne, each pairing with the matching
     * TpValue string below. No setter keeps a subject code and its value in step.
     */
    protected Long subjectTwo;

    protected Long subjectThree;

    // 记录用户的三科值
    protected String subjectOneTpValue;

    protected String subjectTwoTpValue;

    protected String subjectThreeTpValue;

    // 排名类型（区分湾区用户 成绩-slg  排名-21）
    private Long scoreType;

    // 用户排名或等级分
    protected BigDecimal rankRate;

    // 用户成绩
    protected BigDecimal score;

    // admReg：2-本省，3-本省及大城市，其他-全国
    private Integer admReg;

    /**
     * Filled by setAdmReg. Setting it directly afterwards replaces the derived name.
     */
    private String admRegName;

    // 收藏志愿单ID（用于多次保存）
    private Long dreamUsId;

    /**
     * 6省VIP返回志愿单是否需要收费
     *  1  等待支付 , 2 支付完成 , 0 无须支付
     */
    protected int payStatus;

    /**
     * 6省VIP返回志愿单里的院校数量
     */
    protected Integer MajorCount;

    public Integer getProvinceRank() {
        return provinceRank;
    }

    public void setProvinceRank(Integer provinceRank) {
        this.provinceRank = provinceRank;
    }

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public Integer getRainCollegeIndex() {
        return rainCollegeIndex;
    }

    public void setRainCollegeIndex(Integer rainCollegeIndex) {
        this.rainCollegeIndex = rainCollegeIndex;
    }

    public Integer getRainCollegeIndexFrom() {
        return rainCollegeIndexFrom;
    }

    public void setRainCollegeIndexFrom(Integer rainCollegeIndexFrom) {
        this.rainCollegeIndexFrom = rainCollegeIndexFrom;
    }

    public Integer getRainCollegeIndexTo() {
        return rainCollegeIndexTo;
    }

    public void setRainCollegeIndexTo(Integer rainCollegeIndexTo) {
        this.rainCollegeIndexTo = rainCollegeIndexTo;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this object's contents.
     */
    public Long[] getUserSub3() {
        return userSub3;
    }

    public void setUserSub3(Long[] userSub3) {
        this.userSub3 = userSub3;
    }

    /**
     * 后台查询用户
     */
    private Long[] userSub3;

    public Long getDreamUsId() {
        return dreamUsId;
    }

    public void setDreamUsId(Long dreamUsId) {
        this.dreamUsId = dreamUsId;
    }

    public String getAdmRegName() {
        return admRegName;
    }

    public void setAdmRegName(String admRegName) {
        this.admRegName = admRegName;
    }

    public String getLikeBigTypeName() {
        return likeBigTypeName;
    }

    public void setLikeBigTypeName(String likeBigTypeName) {
        this.likeBigTypeName = likeBigTypeName;
    }

    private String likeBigTypeName;

    public Integer getCollegeIndex() {
        return collegeIndex;
    }

    public void setCollegeIndex(Integer collegeIndex) {
        this.collegeIndex = collegeIndex;
    }

    public Integer getUserPossition() {
        return userPossition;
    }

    public void setUserPossition(Integer userPossition) {
        this.userPossition = userPossition;
    }

    /**
     * 课程类型
     */
    private Long courseType;

    public Long getCourseType() {
        return courseType;
    }

    public void setCourseType(Long courseType) {
        this.courseType = courseType;
    }

    public Long getUserId() {
        return UserId;
    }

    public void setUserId(Long userId) {
        // The field is named UserId with a capital letter, but JavaBeans property names come from
        // getUserId and setUserId, so accessor-based mappers see the property as userId.
        UserId = userId;
    }

    private Long UserId;

    public Long getScoreType() {
        return scoreType;
    }

    public void setScoreType(Long scoreType) {
        this.scoreType = scoreType;
    }

    public Integer getAdmReg() {
        return admReg;
    }

    public void setAdmReg(Integer admReg) {
        this.admReg = admReg;
        // A null argument is stored but leaves admRegName unchanged, so any name derived earlier
        // stays.
        if (admReg != null) {
            // For example, admReg 3 gives 本省及大城市, while 0, 1 or 5 all fall through to 全国.
            if (admReg.intValue() == 2) {
                this.setAdmRegName("本省");
            } else if (admReg.intValue() == 3) {
                this.setAdmRegName("本省及大城市");
            } else {
                this.setAdmRegName("全国");
            }
        }

    }

    /**
     * 专业意向/当前用户想进的大学和专业的喜好
     */
    private Integer majorLikeType;

    /**
     * 志愿单ID
     */
    private Long configInfoId;

    /**
     * 填报院校专业的次数
     */
    private Long custMajorId;

    /**
     * 组别等级
     */
    private Integer level;

    /**
     * 该组所属的培训班id
     */
    private Long expConfigId;

    private String groupName;

    private Integer groupNum;

    /**
     * 前端请求用的排序规则
     */
    private Integer sumLevel;

    /**
     * 6省VIP返回志愿单用（应该是兼容前端老版本的动态接口）
     */
    protected Long collegeIndexId;

    /**
     * Because the field is a primitive boolean, JavaBeans treats isSave and setSave as the
     * property "save". It starts as false.
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    private boolean isSave = false;

    public Integer getMajorLikeType() {
        return majorLikeType;
    }

    public void setMajorLikeType(Integer majorLikeType) {
        this.majorLikeType = majorLikeType;
    }

    public Long getConfigInfoId() {
        return configInfoId;
    }

    public void setConfigInfoId(Long configInfoId) {
        this.configInfoId = configInfoId;
    }

    public Long getCustMajorId() {
        return custMajorId;
    }

    public void setCustMajorId(Long custMajorId) {
        this.custMajorId = custMajorId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getExpConfigId() {
        return expConfigId;
    }

    public void setExpConfigId(Long expConfigId) {
        this.expConfigId = expConfigId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(Integer groupNum) {
        this.groupNum = groupNum;
    }

    public Integer getSumLevel() {
        return sumLevel;
    }

    public void setSumLevel(Integer sumLevel) {
        this.sumLevel = sumLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private Long id;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * createTime and updateTime are plain Long values set by callers; nothing in this class fills
     * them automatically.
     */
    private Long createTime;

    private Long updateTime;

    public Long getSubjectOne() {
        return subjectOne;
    }

    public void setSubjectOne(Long subjectOne) {
        this.subjectOne = subjectOne;
    }

    public Long getSubjectTwo() {
        return subjectTwo;
    }

    public void setSubjectTwo(Long subjectTwo) {
        this.subjectTwo = subjectTwo;
    }

    public Long getSubjectThree() {
        return subjectThree;
    }

    public void setSubjectThree(Long subjectThree) {
        this.subjectThree = subjectThree;
    }

    public String getSubjectOneTpValue() {
        return subjectOneTpValue;
    }

    public void setSubjectOneTpValue(String subjectOneTpValue) {
        this.subjectOneTpValue = subjectOneTpValue;
    }

    public String getSubjectTwoTpValue() {
        return subjectTwoTpValue;
    }

    public void setSubjectTwoTpValue(String subjectTwoTpValue) {
        this.subjectTwoTpValue = subjectTwoTpValue;
    }

    public String getSubjectThreeTpValue() {
        return subjectThreeTpValue;
    }

    public void setSubjectThreeTpValue(String subjectThreeTpValue) {
        this.subjectThreeTpValue = subjectThreeTpValue;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public BigDecimal getRankRate() {
        return rankRate;
    }

    public void setRankRate(BigDecimal rankRate) {
        this.rankRate = rankRate;
    }

    // 是否刷新
    protected int isRefresh;

    /**
     * A primitive int, so it reads 0 when never set and cannot hold null.
     */
    public int getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(int isRefresh) {
        this.isRefresh = isRefresh;
    }

    public Long getCollegeIndexId() {
        return collegeIndexId;
    }

    public void setCollegeIndexId(Long collegeIndexId) {
        this.collegeIndexId = collegeIndexId;
    }

    /**
     * A primitive int defaulting to 0, which the field comment lists as no payment needed, so a
     * fresh instance reports no charge.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getMajorCount() {
        return MajorCount;
    }

    public void setMajorCount(Integer majorCount) {
        // Assigns the capitalized field MajorCount; accessor-based mapping exposes it as
        // majorCount.
        MajorCount = majorCount;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    /**
     * Returns the array itself, not a copy. The field comment fixes what each position means, so
     * writing through this reference changes what modelIds[0] holds for every user of this object.
     */
    public Long[] getModelIds() {
        return modelIds;
    }

    public void setModelIds(Long[] modelIds) {
        this.modelIds = modelIds;
    }

    public Integer getVolType() {
        return volType;
    }

    public void setVolType(Integer volType) {
        this.volType = volType;
    }

    public Long getWriteState() {
        return writeState;
    }

    public void setWriteState(Long writeState) {
        this.writeState = writeState;
    }

    /**
     * A boxed Double, so an unset value is null rather than 0.0.
     */
    public Double getDiaScore() {
        return diaScore;
    }

    public void setDiaScore(Double diaScore) {
        this.diaScore = diaScore;
    }
}
