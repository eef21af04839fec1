/*
 * Holds one college's admission position for a batch: province control-line and admission score
 * ranges, planned seats, science and arts average scores with their positions, adjusted results,
 * subject and major combination codes, a map of subject combinations keyed by id, a list of major
 * ids and a search string. Score-like fields are Float here, so moving values to or from the
 * Double fields of CollegeGroup needs conversion. A static array of six one-character course short
 * names is shared by every instance. Accessors only store and return; none validate or derive.
 */
package bean.wish;

import java.util.HashMap;
import java.util.List;

public class CollegePosition {
	
	private Long id;
	
	private String shortVal;
	//院校省控分数线
	private Integer provinceStart;
	/**
	 * Pairs with provinceStart as a range; nothing here checks that the start is at or below the
	 * end, or that both are set.
	 */
	private Integer provinceEnd;
	
	//录取分数
	private Integer pointStart;
	/**
	 * Same as the province range: two separate Integers with no ordering check.
	 */
	private Integer pointEnd;
    
	//计划人数
	private Integer peoplePlan;
	/**
	 * point is a Float while the ranges above are Integers, so comparing them unboxes both and
	 * throws if either is null.
	 */
	private Float point;
	
	private Long collegeId;
	
	private String college;
    //批次代码
	private Long batchTpCd;
	//批次
	private String batchValue;
	private Float virtual;
	private Float positionScore; 
	//平均分 理科
	private Float scienceAvgScore;
	//平均分位次 理科
	private Float sciencePositon;
	/**
	 * This count and scienceRate complete the science group; the arts fields below mirror it, and
	 * nothing here picks between the two sets.
	 */
	private Integer sciencePeople;
	private Float scienceRate; 
	
	//平均分 文科
	private Float artsAvgScore;
	//平均分位次 文科
	private Float artsPosition; 
	private Integer artsPeople;
	private Float artsRate; 
	
	//调剂计算结果
	private Float adjustPositionScore; 
	/**
	 * peopleNumber, peopleTotal and collegePercent sit side by side, but collegePercent is stored
	 * as given, not computed from the two counts.
	 */
	private Integer peopleNumber; 
	private Integer peopleTotal; 
	private Float collegePercent;
	private Integer provinceTotal;
	private Float maxScore;
	//虚拟专业id
	private Long collegeVId;
	private String collegeVName;
	/**
	 * The accessors are named getmIndex and setmIndex, so bean introspection reports the property
	 * as "mIndex".
	 */
	private Integer mIndex;
	
	/**
	 * subCombi, subCombiVal and subCombiShortVal are three separate strings; nothing keeps them
	 * consistent with each other or with subCombiMap.
	 */
	private String subCombi;
	private String subCombiVal;
	private String subCombiShortVal;
	private String majorCombi;
	private String majorCombiVal;
	private String govCode;
	private String aliasMajorId;
	
	/**
	 * Declared as HashMap rather than Map, so setSubCombiMap accepts only a HashMap or a subclass
	 * of it.
	 */
	private HashMap<Long,String> subCombiMap;
	
	private List<Long> majorIds;
	/**
	 * Static and package-private, so all instances and any code in bean.wish share one array; a
	 * change made through any path is seen everywhere.
	 */
	static String [] _courseShorts=new String []{"物","化","生","政","历","地"};
	//文理科状态
	private Integer coursesType;
	//查询字符串
	private String searchStr;
	
	public String getShortVal() {
		return shortVal;
	}

	public void setShortVal(String shortVal) {
		this.shortVal = shortVal;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getProvinceStart() {
		return provinceStart;
	}

	public void setProvinceStart(Integer provinceStart) {
		this.provinceStart = provinceStart;
	}

	public Integer getProvinceEnd() {
		return provinceEnd;
	}

	public void setProvinceEnd(Integer provinceEnd) {
		this.provinceEnd = provinceEnd;
	}

	public Integer getPointStart() {
		return pointStart;
	}

	public void setPointStart(Integer pointStart) {
		this.pointStart = pointStart;
	}

	public Integer getPointEnd() {
		return pointEnd;
	}

	public void setPointEnd(Integer pointEnd) {
		this.pointEnd = pointEnd;
	}

	public Integer getPeoplePlan() {
		return peoplePlan;
	}

	public void setPeoplePlan(Integer peoplePlan) {
		this.peoplePlan = peoplePlan;
	}

	public Float getPoint() {
		return point;
	}

	public void setPoint(Float point) {
		this.point = point;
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

	public Long getBatchTpCd() {
		return batchTpCd;
	}

	public void setBatchTpCd(Long batchTpCd) {
		this.batchTpCd = batchTpCd;
	}

	public String getBatchValue() {
		return batchValue;
	}

	public void setBatchValue(String batchValue) {
		this.batchValue = batchValue;
	}

	public Float getVirtual() {
		return virtual;
	}

	public void setVirtual(Float virtual) {
		this.virtual = virtual;
	}

	public Float getPositionScore() {
		return positionScore;
	}

	public void setPositionScore(Float positionScore) {
		this.positionScore = positionScore;
	}

	public Float getScienceAvgScore() {
		return scienceAvgScore;
	}

	public void setScienceAvgScore(Float scienceAvgScore) {
		this.scienceAvgScore = scienceAvgScore;
	}

	public Float getSciencePositon() {
		return sciencePositon;
	}

	public void setSciencePositon(Float sciencePositon) {
		this.sciencePositon = sciencePositon;
	}

	public Integer getSciencePeople() {
		return sciencePeople;
	}

	public void setSciencePeople(Integer sciencePeople) {
		this.sciencePeople = sciencePeople;
	}

	public Float getScienceRate() {
		return scienceRate;
	}

	public void setScienceRate(Float scienceRate) {
		this.scienceRate = scienceRate;
	}

	public Float getArtsAvgScore() {
		return artsAvgScore;
	}

	public void setArtsAvgScore(Float artsAvgScore) {
		this.artsAvgScore = artsAvgScore;
	}

	public Float getArtsPosition() {
		return artsPosition;
	}

	public void setArtsPosition(Float artsPosition) {
		this.artsPosition = artsPosition;
	}

	public Integer getArtsPeople() {
		return artsPeople;
	}

	public void setArtsPeople(Integer artsPeople) {
		this.artsPeople = artsPeople;
	}

	public Float getArtsRate() {
		return artsRate;
	}

	public void setArtsRate(Float artsRate) {
		this.artsRate = artsRate;
	}

	public Float getAdjustPositionScore() {
		return adjustPositionScore;
	}

	public void setAdjustPositionScore(Float adjustPositionScore) {
		this.adjustPositionScore = adjustPositionScore;
	}

	public Integer getPeopleNumber() {
		return peopleNumber;
	}

	public void setPeopleNumber(Integer peopleNumber) {
		this.peopleNumber = peopleNumber;
	}

	public Integer getPeopleTotal() {
		return peopleTotal;
	}

	public void setPeopleTotal(Integer peopleTotal) {
		this.peopleTotal = peopleTotal;
	}

	public Float getCollegePercent() {
		return collegePercent;
	}

	public void setCollegePercent(Float collegePercent) {
		this.collegePercent = collegePercent;
	}

	public Integer getProvinceTotal() {
		return provinceTotal;
	}

	public void setProvinceTotal(Integer provinceTotal) {
		this.provinceTotal = provinceTotal;
	}

	public Float getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(Float maxScore) {
		this.maxScore = maxScore;
	}

	public Long getCollegeVId() {
		return collegeVId;
	}

	public void setCollegeVId(Long collegeVId) {
		this.collegeVId = collegeVId;
	}

	public String getCollegeVName() {
		return collegeVName;
	}

	public void setCollegeVName(String collegeVName) {
		this.collegeVName = collegeVName;
	}

	public Integer getmIndex() {
		return mIndex;
	}

	public void setmIndex(Integer mIndex) {
		this.mIndex = mIndex;
	}

	public String getSubCombi() {
		return subCombi;
	}

	public void setSubCombi(String subCombi) {
		this.subCombi = subCombi;
	}

	public String getSubCombiVal() {
		return subCombiVal;
	}

	public void setSubCombiVal(String subCombiVal) {
		this.subCombiVal = subCombiVal;
	}

	public String getSubCombiShortVal() {
		return subCombiShortVal;
	}

	public void setSubCombiShortVal(String subCombiShortVal) {
		this.subCombiShortVal = subCombiShortVal;
	}

	public String getMajorCombi() {
		return majorCombi;
	}

	public void setMajorCombi(String majorCombi) {
		this.majorCombi = majorCombi;
	}

	public String getMajorCombiVal() {
		return majorCombiVal;
	}

	public void setMajorCombiVal(String majorCombiVal) {
		this.majorCombiVal = majorCombiVal;
	}

	public String getGovCode() {
		return govCode;
	}

	public void setGovCode(String govCode) {
		this.govCode = govCode;
	}

	public String getAliasMajorId() {
		return aliasMajorId;
	}

	public void setAliasMajorId(String aliasMajorId) {
		this.aliasMajorId = aliasMajorId;
	}

	/**
	 * Returns the stored map itself, so changes made by the caller show in this object.
	 */
	public HashMap<Long, String> getSubCombiMap() {
		return subCombiMap;
	}

	public void setSubCombiMap(HashMap<Long, String> subCombiMap) {
		this.subCombiMap = subCombiMap;
	}

	public List<Long> getMajorIds() {
		return majorIds;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show here.
	 */
	public void setMajorIds(List<Long> majorIds) {
		this.majorIds = majorIds;
	}

	/**
	 * Returns the shared array itself, not a copy, so writing to an element changes it for every
	 * CollegePosition.
	 */
	public static String[] get_courseShorts() {
		return _courseShorts;
	}

	/**
	 * Replaces the array for the whole class, not just one instance; passing null makes later
	 * calls to get_courseShorts return null.
	 */
	public static void set_courseShorts(String[] _courseShorts) {
		CollegePosition._courseShorts = _courseShorts;
	}

	public Integer getCoursesType() {
		return coursesType;
	}

	/**
	 * Stores any Integer; no allowed values are checked here.
	 */
	public void setCoursesType(Integer coursesType) {
		this.coursesType = coursesType;
	}

	public String getSearchStr() {
		return searchStr;
	}

	/**
	 * Kept as given; no trimming or escaping happens here.
	 */
	public void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}
}
