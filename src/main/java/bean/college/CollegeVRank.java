/*
 * Holds ranking data for one school version: ids, name, government code, batch code, position
 * score and its adjusted form, maximum score, people counts and ranks, a rank percentage, a type
 * code, course strings, a minimum score, years, and the list of per-major rankings under it.
 * Fields are private and reached through plain getters and setters that store and return values
 * unchanged.
 */
package bean.college;

import java.math.BigDecimal;
import java.util.List;

public class CollegeVRank {
	private Long id;	
    private Long collegeId;
    private Integer collegeVId;
    private String collegeVName;
    private String govCode;
    private Integer batchTpCd;
    private BigDecimal positionScore;
    private BigDecimal adjustPositionScore;
    /**
     * maxScore is BigDecimal while minScore is Integer, so comparing the two needs a conversion,
     * for example BigDecimal.valueOf on the Integer before compareTo.
     */
    private BigDecimal maxScore;
    private Integer peopleNumber;
    private Double peopleRank;
    private Double adjustPeopleRank;
    private BigDecimal peopleRankScore;
    private Double rankPercent;
    /**
     * newType is a plain Integer code whose values are not checked here.
     */
    private Integer newType;
    private String activeInd;
    /**
     * courses and collegeVSubjects are both free strings; the class parses neither.
     */
    private String courses;
    private String collegeVSubjects;
    /**
     * majors is held by reference: setMajors keeps the given list and getMajors returns it, so
     * adding to or clearing the returned list changes this object; it is null until set, so
     * callers iterating it must check first.
     */
    private List<CollegeVMajorRank> majors;
    /**
     * Integer here but Double on each major, so a major's 512.7 copied up with intValue becomes
     * 512.
     */
    private Integer minScore;
    /**
     * admYear and receptionYear are separate Integer years with no rule tying them together; both
     * are null until set.
     */
    private Integer admYear;
    private String name;
    private Integer receptionYear;
    public Integer getReceptionYear() {
		return receptionYear;
	}
	public void setReceptionYear(Integer receptionYear) {
		this.receptionYear = receptionYear;
	}
	/**
	 * Only calls Object's constructor; every field, majors included, starts null.
	 */
	public CollegeVRank() {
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
    public String getCollegeVName() {
        return collegeVName;
    }
    public void setCollegeVName(String collegeVName) {
        this.collegeVName = collegeVName;
    }
    public String getGovCode() {
        return govCode;
    }
    public void setGovCode(String govCode) {
        this.govCode = govCode;
    }
    public Integer getBatchTpCd() {
        return batchTpCd;
    }
    public void setBatchTpCd(Integer batchTpCd) {
        this.batchTpCd = batchTpCd;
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
    public BigDecimal getMaxScore() {
        return maxScore;
    }
    public void setMaxScore(BigDecimal maxScore) {
        this.maxScore = maxScore;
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
    public Integer getNewType() {
		return newType;
	}
	public void setNewType(Integer newType) {
		this.newType = newType;
	}
	public String getActiveInd() {
        return activeInd;
    }
    public void setActiveInd(String activeInd) {
        this.activeInd = activeInd;
    }
    public String getCourses() {
        return courses;
    }
    public void setCourses(String courses) {
        this.courses = courses;
    }
    public String getCollegeVSubjects() {
        return collegeVSubjects;
    }
    public void setCollegeVSubjects(String collegeVSubjects) {
        this.collegeVSubjects = collegeVSubjects;
    }
    public List<CollegeVMajorRank> getMajors() {
        return majors;
    }
    public void setMajors(List<CollegeVMajorRank> majors) {
        this.majors = majors;
    }
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getMinScore() {
		return minScore;
	}
	public void setMinScore(Integer minScore) {
		this.minScore = minScore;
	}
	public Integer getAdmYear() {
		return admYear;
	}
	public void setAdmYear(Integer admYear) {
		this.admYear = admYear;
	}
}
