/*
 * Holds a school's descriptive profile: the identity, nature, type and location fields also found
 * on the main school bean, plus six free-text sections and admission figures. Every field is
 * private and read or written through a getter and setter pair that passes the value through
 * unchanged. CollegeDetailRst carries one of these as its description part.
 */
package bean.college;

/**
 * @comment: 学校描述
 */
public class CollegeDesc
{
	/** id */
	private Long id;

	/** 学校名称 */
	private String name;

	/** 性质Id */
	private Integer natureId;
	
	/** 性质Ids */
	private String natureIds;
	
	/** 性质名称 */
	private String natureNames;
	
	/** 大学类型 */
	private Integer typeId;
	
	/** 大学类型 名称*/
	private String typeName;

	/** 一级区域id */
	private Integer regionId;

	/** 省级id */
	private Integer provinceId;

	/** 省级名称 */
	private String provinceName;

	/** 描述 */
	private String remark;


	/**
	 * The six text sections from here to collegeSucceed are plain strings with no length or format
	 * rule in this class; each stays null until its setter is called.
	 */
	private String collegeBasic;

	private String collegeIntro;

	private String collegeHistory;

	private String collegeLead;

	private String collegeTeam;

	private String collegeSucceed;


	/** 大学排名 */
	private Integer collegeRank;
	
	/**
	 * scoreYear is a primitive int, so an unset year reads as 0, while the neighbouring
	 * collegeRank and peopleNumber are wrappers and read as null when unset.
	 */
	private int scoreYear;

	//最低分数
	private float minScore;

	//招生城市
	private Long recruitCityId;
	//排名人数
	private Integer peopleNumber;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCollegeBasic() {
		return collegeBasic;
	}

	public void setCollegeBasic(String collegeBasic) {
		this.collegeBasic = collegeBasic;
	}

	public String getCollegeIntro() {
		return collegeIntro;
	}

	public void setCollegeIntro(String collegeIntro) {
		this.collegeIntro = collegeIntro;
	}

	public String getCollegeHistory() {
		return collegeHistory;
	}

	public void setCollegeHistory(String collegeHistory) {
		this.collegeHistory = collegeHistory;
	}

	public String getCollegeLead() {
		return collegeLead;
	}

	public void setCollegeLead(String collegeLead) {
		this.collegeLead = collegeLead;
	}

	public String getCollegeTeam() {
		return collegeTeam;
	}

	public void setCollegeTeam(String collegeTeam) {
		this.collegeTeam = collegeTeam;
	}

	public String getCollegeSucceed() {
		return collegeSucceed;
	}

	public void setCollegeSucceed(String collegeSucceed) {
		this.collegeSucceed = collegeSucceed;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getNatureId() {
		return natureId;
	}

	public void setNatureId(Integer natureId) {
		this.natureId = natureId;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	/**
	 * typeName sits beside typeId with nothing deriving one from the other, so a caller setting
	 * one must set the other to keep them matching.
	 */
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Integer getRegionId() {
		return regionId;
	}

	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public String getNatureIds() {
		return natureIds;
	}

	public void setNatureIds(String natureIds) {
		this.natureIds = natureIds;
	}

	public String getNatureNames() {
		return natureNames;
	}

	public void setNatureNames(String natureNames) {
		this.natureNames = natureNames;
	}

	public Long getRecruitCityId() {
		return recruitCityId;
	}

	public void setRecruitCityId(Long recruitCityId) {
		this.recruitCityId = recruitCityId;
	}

	/**
	 * minScore is a primitive float, as in the main school bean, so an unset score reads 0.0 and a
	 * null Float passed to the setter throws NullPointerException on unboxing.
	 */
	public float getMinScore() {
		return minScore;
	}

	public void setMinScore(float minScore) {
		this.minScore = minScore;
	}

	public int getScoreYear() {
		return scoreYear;
	}

	public void setScoreYear(int scoreYear) {
		this.scoreYear = scoreYear;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	/**
	 * peopleNumber is an Integer, so it may be null when no count was set; unboxing it into an int
	 * without a check throws NullPointerException.
	 */
	public Integer getPeopleNumber() {
		return peopleNumber;
	}

	public void setPeopleNumber(Integer peopleNumber) {
		this.peopleNumber = peopleNumber;
	}

	public Integer getCollegeRank() {
		return collegeRank;
	}

	public void setCollegeRank(Integer collegeRank) {
		this.collegeRank = collegeRank;
	}
}
