/*
 * Holds one recommended school entry: school and version ids, batch code, names, rank, nature
 * data, position score with its adjusted form, people counts and ranks, a rank percentage, year
 * and a name array. Fields are private and passed through plain getters and setters without checks
 * or derivation, so adjusted values and percentages hold whatever a caller computed.
 */
package bean.college;

public class CollegeRecommend {
	private Long id;
	private Long collegeId;
	/**
	 * batchTpCd is a Long here but an Integer in the rank beans of this package, so copying it
	 * across needs a conversion.
	 */
	private Long batchTpCd;
	private String college;
	private String collegeVName;
	private Integer	collegeRank;
	private String natureIds;
	private String natureName;
	/**
	 * Scores and ranks here are Double while the main school bean uses Integer and the rank beans
	 * use BigDecimal, so values moved between them must be converted.
	 */
	private Double	positionScore;
	private Double	adjustPositionScore;
	private Integer peopleNumber;
	private Double	peopleRank;
	private Double	adjustPeopleRank;
	private Double	rankPercent;
    private Integer scoreYear;
	/**
	 * nameArray is kept by reference: the setter stores the given array and the getter returns
	 * that same array, so element edits by any holder show in this object.
	 */
	private String[] nameArray;
	private String provinceName;
	private String  syscodename;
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
	/**
	 * adjustPeopleRank and peopleRank are separate fields; nothing in this class keeps them
	 * consistent with each other.
	 */
	public Double getAdjustPeopleRank() {
		return adjustPeopleRank;
	}
	public void setAdjustPeopleRank(Double adjustPeopleRank) {
		this.adjustPeopleRank = adjustPeopleRank;
	}
	public Double getAdjustPositionScore() {
		return adjustPositionScore;
	}
	public void setAdjustPositionScore(Double adjustPositionScore) {
		this.adjustPositionScore = adjustPositionScore;
	}
	public Long getBatchTpCd() {
		return batchTpCd;
	}
	public void setBatchTpCd(Long batchTpCd) {
		this.batchTpCd = batchTpCd;
	}
	public String getCollege() {
		return college;
	}
	public void setCollege(String college) {
		this.college = college;
	}
	public String getCollegeVName() {
		return collegeVName;
	}
	public void setCollegeVName(String collegeVName) {
		this.collegeVName = collegeVName;
	}
	public Integer getCollegeRank() {
		return collegeRank;
	}
	public void setCollegeRank(Integer collegeRank) {
		this.collegeRank = collegeRank;
	}
	public String getNatureIds() {
		return natureIds;
	}
	public void setNatureIds(String natureIds) {
		this.natureIds = natureIds;
	}
	public String getNatureName() {
		return natureName;
	}
	public void setNatureName(String natureName) {
		this.natureName = natureName;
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
	public Double getPositionScore() {
		return positionScore;
	}
	public void setPositionScore(Double positionScore) {
		this.positionScore = positionScore;
	}
	public Double getRankPercent() {
		return rankPercent;
	}
	public void setRankPercent(Double rankPercent) {
		this.rankPercent = rankPercent;
	}
	public Integer getScoreYear() {
		return scoreYear;
	}
	public void setScoreYear(Integer scoreYear) {
		this.scoreYear = scoreYear;
	}
	public String[] getNameArray() {
		return nameArray;
	}
	public void setNameArray(String[] nameArray) {
		this.nameArray = nameArray;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getSyscodename() {
		return syscodename;
	}

	public void setSyscodename(String syscodename) {
		this.syscodename = syscodename;
	}
}
