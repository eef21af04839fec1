/*
 * Holds one school's data as a mutable bean: identity and names, nature and type ids, region,
 * province and city placement, ranking and score figures, and admission details such as year,
 * recruiting city and category. Each private field has a plain getter and setter pair that stores
 * or returns the value unchanged, with no validation or derivation, so whatever a caller sets is
 * read back as is.
 */
package bean.college;

/**
 * @Title:College
 * @Description: 学校bean对象
 */
public class College
{
	/** id */
	private Long id;

	/** 学校名称 */
	private String name;

	/** 学校简称 */
	private String shortName;

	/** 性质Id */
	private Integer natureId;
	
	/** 性质Ids */
	private String natureIds;

	/** Logo路径 */
	private String logo;
	
	/** 性质名称 */
	private String natureNames;
	
	/** 大学类型 */
	private Integer typeId;

	/** 一级区域id */
	private Integer regionId;

	/** 省级id */
	private Integer provinceId;
	
	/** 省级名称 */
	private String provinceName;



	/** 市级id */
	private Integer cityId;

	/** 描述 */
	private String remark;

	/** 重点标注 */
	private String markInd;
	
	//总人数
	private int totalPeople;
	
	//岗位参考分数
	private Integer positionScore;

	/** 大学排名 */
	private Integer collegeRank;

	//最低分数
	private float minScore;

	//录取年份
	private  int scoreYear ;

	//招生城市
	private Long recruitCityId;

	//科类id
	private long recuId;

	//排名信息Id
	private Long careId;

	//科类
	private int careType;

	private String syscodename;

	/**
	 * Static constant rather than instance state, so it is not part of any object's data; the
	 * static accessor at the end of the class hands it out.
	 */
	private static final long serialVersionUID = 1L;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * natureId holds a single id while natureIds and natureNames carry string forms; the setters
	 * keep no link between them, so a caller that changes one must update the others itself.
	 */
	public Integer getNatureId()
	{
		return natureId;
	}

	public void setNatureId(Integer natureId)
	{
		this.natureId = natureId;
	}

	public Integer getTypeId()
	{
		return typeId;
	}

	public void setTypeId(Integer typeId)
	{
		this.typeId = typeId;
	}

	public Integer getRegionId()
	{
		return regionId;
	}

	public void setRegionId(Integer regionId)
	{
		this.regionId = regionId;
	}

	public Integer getProvinceId()
	{
		return provinceId;
	}

	public void setProvinceId(Integer provinceId)
	{
		this.provinceId = provinceId;
	}

	public Integer getCityId()
	{
		return cityId;
	}

	public void setCityId(Integer cityId)
	{
		this.cityId = cityId;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public String getShortName()
	{
		return shortName;
	}

	public void setShortName(String shortName)
	{
		this.shortName = shortName;
	}

	public String getMarkInd()
	{
		return markInd;
	}

	public void setMarkInd(String markInd)
	{
		this.markInd = markInd;
	}

	public Integer getCollegeRank()
	{
		return collegeRank;
	}

	public void setCollegeRank(Integer collegeRank)
	{
		this.collegeRank = collegeRank;
	}

	public String getNatureIds()
	{
		return natureIds;
	}

	public void setNatureIds(String natureIds)
	{
		this.natureIds = natureIds;
	}

	public String getNatureNames()
	{
		return natureNames;
	}

	public void setNatureNames(String natureNames)
	{
		this.natureNames = natureNames;
	}

	/**
	 * recruitCityId is a Long while cityId is an Integer, so moving a value between the two needs
	 * an explicit conversion.
	 */
	public Long getRecruitCityId() {
		return recruitCityId;
	}

	public void setRecruitCityId(Long recruitCityId) {
		this.recruitCityId = recruitCityId;
	}

	/**
	 * minScore, scoreYear, recuId, careType and totalPeople are primitives, so on a fresh object
	 * they read as 0 or 0.0 rather than null, and an unset value cannot be told apart from a real
	 * zero.
	 */
	public float getMinScore() {
		return minScore;
	}

	/**
	 * Takes a primitive float, so passing a null Float unboxes and throws NullPointerException
	 * before the field is touched; the same holds for the other primitive setters.
	 */
	public void setMinScore(float minScore) {
		this.minScore = minScore;
	}

	public int getScoreYear() {
		return scoreYear;
	}

	public void setScoreYear(int scoreYear) {
		this.scoreYear = scoreYear;
	}

	public long getRecuId() {
		return recuId;
	}

	public void setRecuId(long recuId) {
		this.recuId = recuId;
	}

	public int getCareType() {
		return careType;
	}

	public void setCareType(int careType) {
		this.careType = careType;
	}

	public int getTotalPeople() {
		return totalPeople;
	}

	public void setTotalPeople(int totalPeople) {
		this.totalPeople = totalPeople;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Long getCareId() {
		return careId;
	}



	public void setCareId(Long careId) {
		this.careId = careId;
	}

	/**
	 * positionScore is an Integer here, unlike the Double and BigDecimal forms in the
	 * recommendation and rank beans of this package, so values copied across must be converted.
	 */
	public Integer getPositionScore() {
		return positionScore;
	}

	public void setPositionScore(Integer positionScore) {
		this.positionScore = positionScore;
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

	/**
	 * Static, so it is called on the class rather than an instance; it always returns 1L.
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}
}
