/*
 * Score record for one user. It holds the total and relative scores, the rank within the grade,
 * district and province, the rank rates, and type codes for score, rank, subject and batch. It
 * also holds fields used when pushing colleges, such as the page group, the ability type and the
 * preference type. Most accessors only store and return. getBatchTpCd fills in a default code when
 * the field is empty, and setActiveInd trims its input.
 */
package bean.wish;

import java.math.BigDecimal;

public class UserScore {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 排名类型 1-大盘排名 , 2-等级分
     */
    public static final Long RANK_TP_CD_RANK  = 2011001L;
    /**
     * Both codes are boxed Long constants, so compare them to rankTpCd with equals. For Long
     * values this large, == compares object references and can fail even when the numbers match.
     */
    public static final Long RANK_TP_CD_GRADE = 2011002L;
    // 批次序号
    private Long batchTpCd;
    private Long id;
    private Long userId;
    // 成绩类型
    private Long scoreTpCd;
    // 排名类型 1-大盘排名 , 2-等级分
    private Long rankTpCd;
    private Long subjectTpCd;
    private BigDecimal score;
    // 艺术类一段线总成绩
    private BigDecimal relativeScore;
    /**
     * rank, rankTotal and rankRate are stored separately, and no setter recomputes one from the
     * others, so callers must keep them consistent.
     */
    private Integer rank;
    private Integer rankTotal;
    private BigDecimal rankRate;
    /**
     * 文化类-区县排名
     */
    private Integer areaRank;
    private Integer areaRankTotal;
    private String activeInd;
    /**
     * 艺术类模拟排名所用-计算文化成绩得到
     * 或是全市排名
     */
    private Long subType;
    /**
     * disScore is a BigDecimal while disRankRate below is a Double, so arithmetic between them
     * needs an explicit conversion.
     */
    private BigDecimal disScore;
    private Double disRankRate;

    /**
     * When the field is null, this getter writes the default into it, so after the first read the
     * field is no longer null. Setting null later only makes the next read restore the same
     * default. A read therefore changes state, which matters if the object is compared or
     * serialized before and after a read.
     */
    public Long getBatchTpCd() {
        if (batchTpCd == null)
            batchTpCd = 2004010L;
        return batchTpCd;
    }

    public void setBatchTpCd(Long batchTpCd) {
        this.batchTpCd = batchTpCd;
    }

    // 断层分数
    private BigDecimal weight;

    // 推送大学是第几组 0 ~ 2
    private Integer collegeVPageNo = 0;

    // 志愿能力类型 0:体系外 1:好，2:较好，3:中，4:较差，5:差
    private Integer sendCollegeType;

    // 志愿偏好类型(1/2/3/4/5) 根据最后一组选出的统计值进行判定
    private Integer majorLikeType;

    // 全系学生排名
    private Integer provinceRank;

    // 全系同一排名人数
    private BigDecimal provinceRate;

    /**
     * Starts at 0 rather than null, so the first group is used when the caller never sets it. The
     * setter accepts any value, including null, without checking the 0 to 2 range.
     */
    public Integer getCollegeVPageNo() {
        return collegeVPageNo;
    }

    public void setCollegeVPageNo(Integer collegeVPageNo) {
        this.collegeVPageNo = collegeVPageNo;
    }

    public Integer getSendCollegeType() {
        return sendCollegeType;
    }

    public void setSendCollegeType(Integer sendCollegeType) {
        this.sendCollegeType = sendCollegeType;
    }

    public Integer getMajorLikeType() {
        return majorLikeType;
    }

    public void setMajorLikeType(Integer majorLikeType) {
        this.majorLikeType = majorLikeType;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getRankTotal() {
        return rankTotal;
    }

    public void setRankTotal(Integer rankTotal) {
        this.rankTotal = rankTotal;
    }

    public BigDecimal getRankRate() {
        return rankRate;
    }

    public void setRankRate(BigDecimal rankRate) {
        this.rankRate = rankRate;
    }

    public Integer getAreaRank() {
        return areaRank;
    }

    public void setAreaRank(Integer areaRank) {
        this.areaRank = areaRank;
    }

    public Integer getAreaRankTotal() {
        return areaRankTotal;
    }

    public void setAreaRankTotal(Integer areaRankTotal) {
        this.areaRankTotal = areaRankTotal;
    }

    public BigDecimal getRelativeScore() {
        return relativeScore;
    }

    public void setRelativeScore(BigDecimal relativeScore) {
        this.relativeScore = relativeScore;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public String getActiveInd() {
        return activeInd;
    }

    public void setActiveInd(String activeInd) {
        // Trims leading and trailing whitespace, so " 1 " is stored as "1". A null argument is
        // stored as null instead of throwing.
        this.activeInd = activeInd == null ? null : activeInd.trim();
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public Integer getProvinceRank() {
        return provinceRank;
    }

    public void setProvinceRank(Integer provinceRank) {
        this.provinceRank = provinceRank;
    }

    public BigDecimal getProvinceRate() {
        return provinceRate;
    }

    public void setProvinceRate(BigDecimal provinceRate) {
        this.provinceRate = provinceRate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getScoreTpCd() {
        return scoreTpCd;
    }

    public void setScoreTpCd(Long scoreTpCd) {
        this.scoreTpCd = scoreTpCd;
    }

    public Long getRankTpCd() {
        return rankTpCd;
    }

    public void setRankTpCd(Long rankTpCd) {
        this.rankTpCd = rankTpCd;
    }

    public Long getSubjectTpCd() {
        return subjectTpCd;
    }

    public void setSubjectTpCd(Long subjectTpCd) {
        this.subjectTpCd = subjectTpCd;
    }

    public Long getSubType() {
        return subType;
    }

    public void setSubType(Long subType) {
        this.subType = subType;
    }

    public BigDecimal getDisScore() {
        return disScore;
    }

    public void setDisScore(BigDecimal disScore) {
        this.disScore = disScore;
    }

    public Double getDisRankRate() {
        return disRankRate;
    }

    public void setDisRankRate(Double disRankRate) {
        this.disRankRate = disRankRate;
    }

    private Long schoolId;

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
