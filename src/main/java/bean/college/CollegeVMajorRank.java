/*
 * Holds ranking data for one major within a school version: ids, batch code, major and alias
 * names, a course string, score figures, majorFree, people counts and ranks, a rank percentage, an
 * active flag and a government code. CollegeVRank carries a list of these as its majors. Every
 * field is private behind a plain getter and setter pair that stores and returns values unchanged.
 */
package bean.college;

import java.math.BigDecimal;

public class CollegeVMajorRank {
    private Long id;
    private Long collegeId;
    private Integer collegeVId;
    private Integer batchTpCd;
    private Integer majorId;
    private String majorName;
    /**
     * aliasMajorId and aliasMajorName sit beside majorId and majorName with no link enforced; each
     * pair is set independently.
     */
    private Integer aliasMajorId;
    private String aliasMajorName;
	private String courses;
	/**
	 * Score values here use BigDecimal, whose equals also compares scale, so 2.0 and 2.00 are not
	 * equal; numeric comparison should go through compareTo.
	 */
	private BigDecimal collegeDiffAvgScore;
	private BigDecimal majorFree;
    private BigDecimal positionScore;
    private BigDecimal adjustPositionScore;
    private String majorType;
    private Integer peopleNumber;
    /**
     * peopleRank and adjustPeopleRank are Double while peopleRankScore is BigDecimal; the class
     * computes none of them from another.
     */
    private Double peopleRank;
    /**
     * minScore is a Double here while CollegeVRank stores it as an Integer, so passing a major's
     * value up to its version needs conversion and can drop the fraction, e.g. 512.5 becomes 512
     * with intValue.
     */
    private Double minScore;
    private Double adjustPeopleRank;
    private BigDecimal peopleRankScore;
    private Double rankPercent;
    /**
     * activeInd is a free String; the class does not restrict which values it takes.
     */
    private String activeInd;
    /**
     * govCode is also a free String, with a field of the same name and type in CollegeVRank.
     */
    private String govCode;
    /**
     * Only calls Object's constructor, so every field starts null.
     */
    public CollegeVMajorRank() {
        super();
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getCollegeId() {
        return collegeId;
    }
    public void setCollegeId(Long collegeId) {
        this.collegeId = collegeId;
    }
    public Integer getCollegeVId() {
        return collegeVId;
    }
    public void setCollegeVId(Integer collegeVId) {
        this.collegeVId = collegeVId;
    }
    public Integer getBatchTpCd() {
        return batchTpCd;
    }
    public void setBatchTpCd(Integer batchTpCd) {
        this.batchTpCd = batchTpCd;
    }
    public Integer getMajorId() {
        return majorId;
    }
    public void setMajorId(Integer majorId) {
        this.majorId = majorId;
    }
    public String getMajorName() {
        return majorName;
    }
    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
    public Integer getAliasMajorId() {
        return aliasMajorId;
    }
    public void setAliasMajorId(Integer aliasMajorId) {
        this.aliasMajorId = aliasMajorId;
    }
    public String getAliasMajorName() {
        return aliasMajorName;
    }
    public void setAliasMajorName(String aliasMajorName) {
        this.aliasMajorName = aliasMajorName;
    }
    public String getCourses() {
        return courses;
    }
    public void setCourses(String courses) {
        this.courses = courses;
    }
    public BigDecimal getCollegeDiffAvgScore() {
        return collegeDiffAvgScore;
    }
    public void setCollegeDiffAvgScore(BigDecimal collegeDiffAvgScore) {
        this.collegeDiffAvgScore = collegeDiffAvgScore;
    }
    public BigDecimal getMajorFree() {
        return majorFree;
    }
    public void setMajorFree(BigDecimal majorFree) {
        this.majorFree = majorFree;
    }
    public BigDecimal getPositionScore() {
        return positionScore;
    }
    public void setPositionScore(BigDecimal positionScore) {
        this.positionScore = positionScore;
    }
    public BigDecimal getAdjustPositionScore() {
        return adjustPositionScore;
    }
    public void setAdjustPositionScore(BigDecimal adjustPositionScore) {
        this.adjustPositionScore = adjustPositionScore;
    }
    public String getMajorType() {
        return majorType;
    }
    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }
    public Integer getPeopleNumber() {
        return peopleNumber;
    }
    public void setPeopleNumber(Integer peopleNumber) {
        this.peopleNumber = peopleNumber;
    }
    public Double getPeopleRank() {
        return peopleRank;
    }
    public void setPeopleRank(Double peopleRank) {
        this.peopleRank = peopleRank;
    }
    public Double getAdjustPeopleRank() {
        return adjustPeopleRank;
    }
    public void setAdjustPeopleRank(Double adjustPeopleRank) {
        this.adjustPeopleRank = adjustPeopleRank;
    }
    public BigDecimal getPeopleRankScore() {
        return peopleRankScore;
    }
    public void setPeopleRankScore(BigDecimal peopleRankScore) {
        this.peopleRankScore = peopleRankScore;
    }
    public Double getRankPercent() {
        return rankPercent;
    }
    public void setRankPercent(Double rankPercent) {
        this.rankPercent = rankPercent;
    }
    public String getActiveInd() {
        return activeInd;
    }
    public void setActiveInd(String activeInd) {
        this.activeInd = activeInd;
    }
	public Double getMinScore() {
		return minScore;
	}
	public void setMinScore(Double minScore) {
		this.minScore = minScore;
	}
    public String getGovCode() {
        return govCode;
    }
    public void setGovCode(String govCode) {
        this.govCode = govCode;
    }
}
