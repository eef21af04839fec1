/*
 * Mutable bean that carries one college entry's values between callers: identifiers and codes,
 * rank and risk values, paging values, neighbouring college ids, and six numbered major slots
 * spread over several parallel field families. It holds no logic. Every getter returns its field
 * as stored and every setter overwrites it without checks, so validation, derived values and
 * consistency between related fields are left to the callers. Boxed fields start null unless given
 * an initial value, and primitive fields without an initializer start at zero. A setter can
 * replace a boxed field's initial value with null. Accessors may be called in any order.
 */
package bean.wish;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Fields are protected,
 * so subclasses and classes in bean.wish can read and write them directly and bypass the setters;
 * the private fields from majorFree1 onward are reachable only through accessors. No equals,
 * hashCode or toString is declared, so two instances compare by identity.
 */
public class CollegeSelect {
    /**
     * 院校名称
     */
    protected String college;

    /**
     * 院校代码
     */
    protected Long collegeId;

    /**
     * 配置的表中的院校代码
     */
    protected Long collegeVId;

    /**
     * 批次码
     */
    protected Long batchTpCd;

    /**
     * id
     */
    protected Long id;

    /**
     * 年份
     */
    protected Integer admYear;

    /**
     * 排名内排位
     */
    protected Integer rankSub;

    /**
     * 排名
     */
    protected Long peopleRank;

    /**
     * 风险等级(目前是1,2,3字中文显示
     */
    protected Integer riskLvl;

    /**
     * 配置id
     */
    protected Long configId;

    /**
     * 行被修改标识
     */
    protected Boolean updated = false;

    /**
     * 排序字段
     */
    protected Integer index;

    /**
     * 起始位置
     */
    protected Double beginPosition;

    /**
     * 结束位置
     */
    protected Double endPosition;

    /**
     * 开始
     */
    protected Integer start;

    /**
     * 结束,每页数目
     */
    protected Integer end =10;
    /**
     * 是否是最后一页
     */
    protected Integer isEnd =0;

    /**
     * 范围
     */
    protected Integer limit;
    /**
     * 是否在范围内
     */
    protected Boolean hasData = true;

    /**
     * Boxed Integer with no initial value, so it reads as null until set; the class computes no
     * totals itself and does not relate this one to majorTotal, matchTotal or allowTotal.
     */
    protected Integer addThreeMatchTotal;

    /**
     * 符合热门专业的总数目
     */
    protected Integer majorTotal;

    /**
     * 符合志愿的总数目
     */
    protected Integer matchTotal;

    /**
     * Null until set; like the other totals it is only stored, never computed or checked here.
     */
    protected Integer allowTotal;

    /**
     * 热点分数===排序专业分数
     */
    protected Long majorSortTpCd;
    /**
     * 用于api，热门排序
     */
    protected String majorSortTpValue;

    /**
     * Major slot 1 of 6. Each slot n is held in four independent fields (majorN, majorNName,
     * majorScoreN, majorLineScoreN) and nothing ties them together, so a caller filling or
     * clearing a slot must set all four; any part left unset stays null.
     */
    protected Long major1;
    protected String major1Name;
    protected Double majorScore1;
    protected Double majorLineScore1;

    /**
     * Slot 2 has the same four-field layout as slot 1; the class keeps no count of filled slots,
     * so a caller must test each field for null.
     */
    protected Long major2;
    protected String major2Name;
    protected Double majorScore2;
    protected Double majorLineScore2;

    /**
     * Slot 3, laid out as slot 1.
     */
    protected Long major3;
    protected String major3Name;
    protected Double majorScore3;
    protected Double majorLineScore3;

    /**
     * Slot 4, laid out as slot 1.
     */
    protected Long major4;
    protected String major4Name;
    protected Double majorScore4;
    protected Double majorLineScore4;

    /**
     * Slot 5, laid out as slot 1.
     */
    protected Long major5;
    protected String major5Name;
    protected Double majorScore5;
    protected Double majorLineScore5;

    /**
     * Slot 6 is the last; there is no collection form, so a seventh slot would need new fields and
     * accessors.
     */
    protected Long major6;
    protected String major6Name;
    protected Double majorScore6;
    protected Double majorLineScore6;


    /**
     * Integer, so null until set; no range is enforced.
     */
    protected Integer mark;
    /**
     * Average, maximum and minimum are stored independently and are not derived from the per-slot
     * scores or from each other; the class does not check that minScore <= avgScore <= maxScore.
     */
    protected Double avgScore;
    protected Double maxScore;
    protected Double minScore;
    /**
     * 本校分
     */
    protected Double collegeScore;

    /**
     * 上一所学校的分数
     */
    protected Double preCollegeScore;

    /**
     * Held as a Long code; the String img field below is separate, and neither is derived from the
     * other.
     */
    protected Long positionImgTpCd;

    /**
     * 配置的批次
     */
    protected String defindInd;
    /**
     * 录取要求
     */
    protected String admitRule;
    /**
     * 建议
     */
    protected String diag;

    protected String img;

    /**
     * 加名人，加海外
     */
    protected int post;

    /**
     * 加985，211
     */
    protected int button;

    /**
     * 100S0J0
     */
    protected String indexStr;

    /**
     * Single String, null until set; like alloMajorNames and alloMajorIds it is never parsed by
     * this class, so any structure inside it is handled by callers.
     */
    protected String majorChooseSort;
    /**
     * 分配的学校名字也就是报考的没个专业
     */
    protected String alloMajorNames;
    /**
     * 该学校的分析项目
     */
    protected String collegeVSubjects;

    /**
     * 最后分配的专业排序
     */
    protected Long majorAdjustSortTpCd;
    /**
     * 分配的专业ID
     */
    protected String alloMajorIds;
    /**
     * 上一所学校
     */
    protected Long preCollegeId;
    /**
     * 下一所学校
     */
    protected Long nextCollegeId;
    /**
     * Starts at 1 rather than null, so a fresh instance reports 1 until a setter changes it;
     * setVolType(null) removes that default.
     */
    protected Integer volType = 1;
    /**
     * Starts at 100.0, so getDiaScore never returns null unless setDiaScore(null) was called.
     */
    protected Double diaScore = 100.0;
    /**
     * 匹配度
     */
    protected double matchingPercent;
    /**
     * Starts at 0; like the other initialized boxed fields it can still be set to null.
     */
    protected Integer orderBy = 0;

    /**
     * Seven separate code strings: govCode plus govCode1 to govCode6, numbered like the major
     * slots. Nothing in the class links a code to a slot, so callers keep any pairing.
     */
    protected String govCode;
    protected String govCode1;
    protected String govCode2;
    protected String govCode3;
    protected String govCode4;
    protected String govCode5;
    protected String govCode6;
    /**
     * 是否是保底专业
     */
    protected int lastSafe = 1;
    /**
     * 那一个保底专业
     */
    protected String lastSafeStr;

    /**
     * 配置表状态
     */
    protected Long writeState = 0L;

    /**
     * 测试类型
     *test_rtcd
     */
    protected Long courseType;

    protected Integer admReg;
    /**
     * 预选志愿
     */
    protected Long[] custMajorIds;
    /**
     * Long with no initial value; no code in the class ties it to courseType or volType.
     */
    protected Long type;
    /**
     * The per-slot fields from here on are private, so subclasses and package classes must go
     * through the accessors. They are Float, unlike the Double slot scores, so copying between the
     * two needs a conversion.
     */
    private Float majorFree1;
    private Float majorFree2;
    private Float majorFree3;
    private Float majorFree4;
    private Float majorFree5;
    private Float majorFree6;
    /**
     * Six per-slot minimums kept apart from the single minScore field above; neither is derived
     * from the other.
     */
    private Double minScore1;
    private Double minScore2;
    private Double minScore3;
    private Double minScore4;
    private Double minScore5;
    private Double minScore6;
    /**
     * Primitive ints, so each starts at 0 and can never be null; an unset value cannot be told
     * apart from a stored 0.
     */
    private int peopleNumber1;
    private int peopleNumber2;
    private int peopleNumber3;
    private int peopleNumber4;
    private int peopleNumber5;
    private int peopleNumber6;
    /**
     * The un-numbered peopleNumber is separate from the six slot values and is not their sum; it
     * also defaults to 0.
     */
    private int peopleNumber;

    /**
     * Returns collegeVId, which is kept apart from collegeId; setting one never changes the other.
     */
    public Long getCollegeVId() {
        return collegeVId;
    }

    public void setCollegeVId(Long collegeVId) {
        this.collegeVId = collegeVId;
    }

    public Long getBatchTpCd() {
        return batchTpCd;
    }
    public void setBatchTpCd(Long batchTpCd) {
        this.batchTpCd = batchTpCd;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAdmYear() {
        return admYear;
    }
    public void setAdmYear(Integer admYear) {
        this.admYear = admYear;
    }

    public Integer getRankSub() {
        return rankSub;
    }
    public void setRankSub(Integer rankSub) {
        this.rankSub = rankSub;
    }

    /**
     * Returns the rank as a Long. Rain holds its peopleRank as a Double, so moving a value between
     * the two beans needs an explicit conversion and may drop a fractional part.
     */
    public Long getPeopleRank() {
        return peopleRank;
    }
    public void setPeopleRank(Long peopleRank) {
        this.peopleRank = peopleRank;
    }

    /**
     * Returns the stored Integer without range checks; any value, including null, passes through
     * setRiskLvl.
     */
    public Integer getRiskLvl() {
        return riskLvl;
    }
    public void setRiskLvl(Integer riskLvl) {
        this.riskLvl = riskLvl;
    }

    public Long getConfigId() {
        return configId;
    }
    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    /**
     * Returns a Boolean that starts false but becomes null after setUpdated(null); a caller
     * testing it in a plain if would then get a NullPointerException from unboxing.
     */
    public Boolean getUpdated() {
        return updated;
    }
    public void setUpdated(Boolean updated) {
        this.updated = updated;
    }

    public Long getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(Long collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    /**
     * Plain sort value, null until set; this class never sorts or compares instances by it.
     */
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Double getBeginPosition() {
        return beginPosition;
    }

    public void setBeginPosition(Double beginPosition) {
        this.beginPosition = beginPosition;
    }

    public Double getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(Double endPosition) {
        this.endPosition = endPosition;
    }

    /**
     * start has no initial value and returns null until set, while end starts at 10, so callers
     * doing arithmetic on both must handle the null case.
     */
    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getEnd() {
        return end;
    }

    /**
     * Overwrites the default of 10; passing null leaves getEnd returning null.
     */
    public void setEnd(Integer end) {
        this.end = end;
    }

    /**
     * Integer flag starting at 0; this class does not restrict its values to 0 and 1.
     */
    public Integer getIsEnd() {
        return isEnd;
    }
    public void setIsEnd(Integer isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * limit is null until set, and no relation to start or end is enforced.
     */
    public Integer getLimit() {
        return limit;
    }
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getAddThreeMatchTotal() {
        return addThreeMatchTotal;
    }

    public void setAddThreeMatchTotal(Integer addThreeMatchTotal) {
        this.addThreeMatchTotal = addThreeMatchTotal;
    }
    public Integer getMajorTotal() {
        return majorTotal;
    }
    public void setMajorTotal(Integer majorTotal) {
        this.majorTotal = majorTotal;
    }

    public Integer getMatchTotal() {
        return matchTotal;
    }

    public void setMatchTotal(Integer matchTotal) {
        this.matchTotal = matchTotal;
    }

    public Integer getAllowTotal() {
        return allowTotal;
    }

    public void setAllowTotal(Integer allowTotal) {
        this.allowTotal = allowTotal;
    }

    /**
     * Starts true, so a fresh instance reports data present until setHasData(false) or
     * setHasData(null) is called.
     */
    public Boolean getHasData() {
        return hasData;
    }

    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * Long code stored separately from the String majorSortTpValue; neither setter updates the
     * other.
     */
    public Long getMajorSortTpCd() {
        return majorSortTpCd;
    }
    public void setMajorSortTpCd(Long majorSortTpCd) {
        this.majorSortTpCd = majorSortTpCd;
    }

    public String getMajorSortTpValue() {
        return majorSortTpValue;
    }

    public void setMajorSortTpValue(String majorSortTpValue) {
        this.majorSortTpValue = majorSortTpValue;
    }

    /**
     * Slot accessors below read and write single fields only; setting major1 does not touch
     * major1Name or the slot scores.
     */
    public Long getMajor1() {
        return major1;
    }

    public void setMajor1(Long major1) {
        this.major1 = major1;
    }

    public String getMajor1Name() {
        return major1Name;
    }

    public void setMajor1Name(String major1Name) {
        this.major1Name = major1Name;
    }

    public Double getMajorScore1() {
        return majorScore1;
    }

    public void setMajorScore1(Double majorScore1) {
        this.majorScore1 = majorScore1;
    }

    public Double getMajorLineScore1() {
        return majorLineScore1;
    }

    public void setMajorLineScore1(Double majorLineScore1) {
        this.majorLineScore1 = majorLineScore1;
    }

    public Long getMajor2() {
        return major2;
    }

    public void setMajor2(Long major2) {
        this.major2 = major2;
    }

    public String getMajor2Name() {
        return major2Name;
    }

    public void setMajor2Name(String major2Name) {
        this.major2Name = major2Name;
    }

    public Double getMajorScore2() {
        return majorScore2;
    }

    public void setMajorScore2(Double majorScore2) {
        this.majorScore2 = majorScore2;
    }

    public Double getMajorLineScore2() {
        return majorLineScore2;
    }

    public void setMajorLineScore2(Double majorLineScore2) {
        this.majorLineScore2 = majorLineScore2;
    }

    public Long getMajor3() {
        return major3;
    }

    public void setMajor3(Long major3) {
        this.major3 = major3;
    }

    public String getMajor3Name() {
        return major3Name;
    }

    public void setMajor3Name(String major3Name) {
        this.major3Name = major3Name;
    }

    public Double getMajorScore3() {
        return majorScore3;
    }

    public void setMajorScore3(Double majorScore3) {
        this.majorScore3 = majorScore3;
    }

    public Double getMajorLineScore3() {
        return majorLineScore3;
    }

    public void setMajorLineScore3(Double majorLineScore3) {
        this.majorLineScore3 = majorLineScore3;
    }

    public Long getMajor4() {
        return major4;
    }

    public void setMajor4(Long major4) {
        this.major4 = major4;
    }

    public String getMajor4Name() {
        return major4Name;
    }

    public void setMajor4Name(String major4Name) {
        this.major4Name = major4Name;
    }

    public Double getMajorScore4() {
        return majorScore4;
    }

    public void setMajorScore4(Double majorScore4) {
        this.majorScore4 = majorScore4;
    }

    public Double getMajorLineScore4() {
        return majorLineScore4;
    }

    public void setMajorLineScore4(Double majorLineScore4) {
        this.majorLineScore4 = majorLineScore4;
    }

    public Long getMajor5() {
        return major5;
    }

    public void setMajor5(Long major5) {
        this.major5 = major5;
    }

    public String getMajor5Name() {
        return major5Name;
    }

    public void setMajor5Name(String major5Name) {
        this.major5Name = major5Name;
    }

    public Double getMajorScore5() {
        return majorScore5;
    }

    public void setMajorScore5(Double majorScore5) {
        this.majorScore5 = majorScore5;
    }

    public Double getMajorLineScore5() {
        return majorLineScore5;
    }

    public void setMajorLineScore5(Double majorLineScore5) {
        this.majorLineScore5 = majorLineScore5;
    }

    public Long getMajor6() {
        return major6;
    }

    public void setMajor6(Long major6) {
        this.major6 = major6;
    }

    public String getMajor6Name() {
        return major6Name;
    }

    public void setMajor6Name(String major6Name) {
        this.major6Name = major6Name;
    }

    public Double getMajorScore6() {
        return majorScore6;
    }

    public void setMajorScore6(Double majorScore6) {
        this.majorScore6 = majorScore6;
    }

    public Double getMajorLineScore6() {
        return majorLineScore6;
    }

    public void setMajorLineScore6(Double majorLineScore6) {
        this.majorLineScore6 = majorLineScore6;
    }


    public Integer getMark() {
        return mark;
    }

    public void setMark(Integer mark) {
        this.mark = mark;
    }

    /**
     * Returns the stored average; it is not recomputed when slot scores change.
     */
    public Double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(Double avgScore) {
        this.avgScore = avgScore;
    }

    public Double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(Double maxScore) {
        this.maxScore = maxScore;
    }

    public Double getMinScore() {
        return minScore;
    }

    public void setMinScore(Double minScore) {
        this.minScore = minScore;
    }



    /**
     * collegeScore and preCollegeScore are independent fields; setting one never moves its value
     * into the other.
     */
    public Double getCollegeScore() {
        return collegeScore;
    }

    public void setCollegeScore(Double collegeScore) {
        this.collegeScore = collegeScore;
    }

    public Double getPreCollegeScore() {
        return preCollegeScore;
    }

    public void setPreCollegeScore(Double preCollegeScore) {
        this.preCollegeScore = preCollegeScore;
    }

    public Long getPositionImgTpCd() {
        return positionImgTpCd;
    }

    public void setPositionImgTpCd(Long positionImgTpCd) {
        this.positionImgTpCd = positionImgTpCd;
    }


    public String getDefindInd() {
        return defindInd;
    }

    public void setDefindInd(String defindInd) {
        this.defindInd = defindInd;
    }

    public String getAdmitRule() {
        return admitRule;
    }
    public void setAdmitRule(String admitRule) {
        this.admitRule = admitRule;
    }
    public String getDiag() {
        return diag;
    }

    public void setDiag(String diag) {
        this.diag = diag;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * post is a primitive int, so it reads 0 until set and cannot hold null.
     */
    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    /**
     * Same as post: a primitive int with default 0.
     */
    public int getButton() {
        return button;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public String getIndexStr() {
        return indexStr;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public String getMajorChooseSort() {
        return majorChooseSort;
    }

    public void setMajorChooseSort(String majorChooseSort) {
        this.majorChooseSort = majorChooseSort;
    }

    public String getAlloMajorNames() {
        return alloMajorNames;
    }

    public void setAlloMajorNames(String alloMajorNames) {
        this.alloMajorNames = alloMajorNames;
    }

    public String getCollegeVSubjects() {
        return collegeVSubjects;
    }

    public void setCollegeVSubjects(String collegeVSubjects) {
        this.collegeVSubjects = collegeVSubjects;
    }

    public Long getMajorAdjustSortTpCd() {
        return majorAdjustSortTpCd;
    }

    public void setMajorAdjustSortTpCd(Long majorAdjustSortTpCd) {
        this.majorAdjustSortTpCd = majorAdjustSortTpCd;
    }

    public String getAlloMajorIds() {
        return alloMajorIds;
    }

    public void setAlloMajorIds(String alloMajorIds) {
        this.alloMajorIds = alloMajorIds;
    }

    /**
     * Only the neighbouring college's id is kept, not a reference. Nothing keeps preCollegeId and
     * nextCollegeId on two instances consistent with each other.
     */
    public Long getPreCollegeId() {
        return preCollegeId;
    }

    public void setPreCollegeId(Long preCollegeId) {
        this.preCollegeId = preCollegeId;
    }

    public Long getNextCollegeId() {
        return nextCollegeId;
    }

    public void setNextCollegeId(Long nextCollegeId) {
        this.nextCollegeId = nextCollegeId;
    }

    public Integer getVolType() {
        return volType;
    }

    public void setVolType(Integer volType) {
        this.volType = volType;
    }

    public Double getDiaScore() {
        return diaScore;
    }

    public void setDiaScore(Double diaScore) {
        this.diaScore = diaScore;
    }

    /**
     * Primitive double, so it returns 0.0 on a fresh instance and cannot be null, unlike the boxed
     * score fields.
     */
    public double getMatchingPercent() {
        return matchingPercent;
    }

    public void setMatchingPercent(double matchingPercent) {
        this.matchingPercent = matchingPercent;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public String getGovCode() {
        return govCode;
    }

    public void setGovCode(String govCode) {
        this.govCode = govCode;
    }

    public String getGovCode1() {
        return govCode1;
    }

    public void setGovCode1(String govCode1) {
        this.govCode1 = govCode1;
    }

    public String getGovCode2() {
        return govCode2;
    }

    public void setGovCode2(String govCode2) {
        this.govCode2 = govCode2;
    }

    public String getGovCode3() {
        return govCode3;
    }

    public void setGovCode3(String govCode3) {
        this.govCode3 = govCode3;
    }

    public String getGovCode4() {
        return govCode4;
    }

    public void setGovCode4(String govCode4) {
        this.govCode4 = govCode4;
    }

    public String getGovCode5() {
        return govCode5;
    }

    public void setGovCode5(String govCode5) {
        this.govCode5 = govCode5;
    }

    public String getGovCode6() {
        return govCode6;
    }

    public void setGovCode6(String govCode6) {
        this.govCode6 = govCode6;
    }

    /**
     * Starts at 1 as a primitive int; it is not linked to lastSafeStr, which stays null until set.
     */
    public int getLastSafe() {
        return lastSafe;
    }

    public void setLastSafe(int lastSafe) {
        this.lastSafe = lastSafe;
    }

    public String getLastSafeStr() {
        return lastSafeStr;
    }

    public void setLastSafeStr(String lastSafeStr) {
        this.lastSafeStr = lastSafeStr;
    }

    /**
     * Starts at 0L and, being boxed, can be set to null.
     */
    public Long getWriteState() {
        return writeState;
    }

    public void setWriteState(Long writeState) {
        this.writeState = writeState;
    }

    public Long getCourseType() {
        return courseType;
    }

    public void setCourseType(Long courseType) {
        this.courseType = courseType;
    }

    public Integer getAdmReg() {
        return admReg;
    }

    public void setAdmReg(Integer admReg) {
        this.admReg = admReg;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through the result are visible
     * to every holder of this instance; it is null until set.
     */
    public Long[] getCustMajorIds() {
        return custMajorIds;
    }

    /**
     * Keeps the caller's array reference, so later writes by the caller to that array also change
     * this bean's contents.
     */
    public void setCustMajorIds(Long[] custMajorIds) {
        this.custMajorIds = custMajorIds;
    }

    public Long getType() {
        return type;
    }
    public void setType(Long type) {
        this.type = type;
    }

    /**
     * The majorFree, minScore and peopleNumber slot accessors touch only their own field; filling
     * slot 1 of one family leaves the same slot of the other families unchanged.
     */
    public Float getMajorFree1() {
        return majorFree1;
    }

    public void setMajorFree1(Float majorFree1) {
        this.majorFree1 = majorFree1;
    }

    public Float getMajorFree2() {
        return majorFree2;
    }

    public void setMajorFree2(Float majorFree2) {
        this.majorFree2 = majorFree2;
    }

    public Float getMajorFree3() {
        return majorFree3;
    }

    public void setMajorFree3(Float majorFree3) {
        this.majorFree3 = majorFree3;
    }

    public Float getMajorFree4() {
        return majorFree4;
    }

    public void setMajorFree4(Float majorFree4) {
        this.majorFree4 = majorFree4;
    }

    public Float getMajorFree5() {
        return majorFree5;
    }

    public void setMajorFree5(Float majorFree5) {
        this.majorFree5 = majorFree5;
    }

    public Float getMajorFree6() {
        return majorFree6;
    }

    public void setMajorFree6(Float majorFree6) {
        this.majorFree6 = majorFree6;
    }

    /**
     * Per-slot minimum 1, distinct from getMinScore, which returns the single minScore field.
     */
    public Double getMinScore1() {
        return minScore1;
    }

    public void setMinScore1(Double minScore1) {
        this.minScore1 = minScore1;
    }

    public Double getMinScore2() {
        return minScore2;
    }

    public void setMinScore2(Double minScore2) {
        this.minScore2 = minScore2;
    }

    public Double getMinScore3() {
        return minScore3;
    }

    public void setMinScore3(Double minScore3) {
        this.minScore3 = minScore3;
    }

    public Double getMinScore4() {
        return minScore4;
    }

    public void setMinScore4(Double minScore4) {
        this.minScore4 = minScore4;
    }

    public Double getMinScore5() {
        return minScore5;
    }

    public void setMinScore5(Double minScore5) {
        this.minScore5 = minScore5;
    }

    public Double getMinScore6() {
        return minScore6;
    }

    public void setMinScore6(Double minScore6) {
        this.minScore6 = minScore6;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getPeopleNumber1() {
        return peopleNumber1;
    }

    public void setPeopleNumber1(int peopleNumber1) {
        this.peopleNumber1 = peopleNumber1;
    }

    public int getPeopleNumber2() {
        return peopleNumber2;
    }

    public void setPeopleNumber2(int peopleNumber2) {
        this.peopleNumber2 = peopleNumber2;
    }

    public int getPeopleNumber3() {
        return peopleNumber3;
    }

    public void setPeopleNumber3(int peopleNumber3) {
        this.peopleNumber3 = peopleNumber3;
    }

    public int getPeopleNumber4() {
        return peopleNumber4;
    }

    public void setPeopleNumber4(int peopleNumber4) {
        this.peopleNumber4 = peopleNumber4;
    }

    public int getPeopleNumber5() {
        return peopleNumber5;
    }

    public void setPeopleNumber5(int peopleNumber5) {
        this.peopleNumber5 = peopleNumber5;
    }

    public int getPeopleNumber6() {
        return peopleNumber6;
    }

    public void setPeopleNumber6(int peopleNumber6) {
        this.peopleNumber6 = peopleNumber6;
    }

    /**
     * Returns the separate total field, not the sum of peopleNumber1 to peopleNumber6.
     */
    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }
}
