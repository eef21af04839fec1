/*
 * Carries one college group's ranking figures for a batch and province as a mutable bean: raw and
 * adjusted score and rank, a rank percent, a people count, and nature names held both as a string
 * of ids and as a list. Fields are independent and no accessor computes or checks anything, so
 * derived values such as the adjusted pair must be filled in by whoever builds the object.
 */
package bean.wish;

import java.util.List;

public class CollegeGroup {
	private Long id;
	/**
	 * Holds ids as one string while nameArray holds names as a list; nothing here keeps the two in
	 * step or fixes a separator.
	 */
	private String natureIds;
	private String syscodename;
	//批次代码
	private Long batchTpCd;
	//省份名称
	private String provinceName;

	private String natureName;

	private List<String> nameArray;

	//专业群名称
	private String college;
	//专业群Id
	private Long collegeId;
	//专业群位次
	private Double collegeRank;
	private String collegeVName;
	//分数
	private Double positionScore;
	//分数-调剂计算后
	private Double adjustPositionScore;
	//排名
	private Double peopleRank;
	//排名-调剂计算后
	private Double adjustPeopleRank;
	/**
	 * Integer, while the rank and score fields beside it are Double; mixing them in arithmetic
	 * unboxes both, which throws if either is null.
	 */
	private Integer peopleNumber;
	//前百分比
	private Double rankPercent;
	/**
	 * Plain field accessor like the rest; raw and adjusted values live in separate fields so one
	 * can change without losing the other.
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
	public Long getCollegeId() {
		return collegeId;
	}
	public void setCollegeId(Long collegeId) {
		this.collegeId = collegeId;
	}
	public Double getCollegeRank() {
		return collegeRank;
	}
	public void setCollegeRank(Double collegeRank) {
		this.collegeRank = collegeRank;
	}
	public String getCollegeVName() {
		return collegeVName;
	}
	public void setCollegeVName(String collegeVName) {
		this.collegeVName = collegeVName;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public List<String> getNameArray() {
		return nameArray;
	}
	public void setNameArray(List<String> nameArray) {
		this.nameArray = nameArray;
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
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public Double getRankPercent() {
		return rankPercent;
	}
	public void setRankPercent(Double rankPercent) {
		this.rankPercent = rankPercent;
	}
	public String getSyscodename() {
		return syscodename;
	}
	public void setSyscodename(String syscodename) {
		this.syscodename = syscodename;
	}

}
