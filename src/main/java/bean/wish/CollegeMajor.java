/*
 * Describes one major offered under a college wish entry: ids linking it to subject and big-major
 * groupings, fee, plan size, line score, score difference and percent, a priority order, a
 * selection flag and several indicator fields. Most indicators start as the string "N" and
 * stateIndeicator as 0, so a new object reads as a definite state before anything is set, while
 * every other field starts null. Accessors only store and return values.
 */
package bean.wish;

public class CollegeMajor{
	
    private Long id;

    private Long majorId;
    
    private String major;
    
    private Integer collectType;
    
    private Long gbSubjectMajorId;
    
    private Long gbBigMajorId;
    
    /**
     * charge is Double while planPeople is Long; neither setter rejects negative values.
     */
    private Double charge;
    
    
   private Integer majorType;
   
   private Double diffUniversityScore;
   
   private Long planPeople;
   
   
   private Double lineScore;
   
   /**
    * Indicator fields are free strings, not booleans; the setters accept any value, including
    * null, which replaces the "N" default.
    */
   private String rejectIndicator="N";
   
   /**
    * Unlike its neighbours this indicator has no initialiser, so it reads null until set.
    */
   private String addThreeMatchIndicator;
   
   private String matchIndicator="N";
   
   private String unmatchIndicator="N";
   
   private String chargeIndicator="N";
   
   private String allowIndeicator="N";
   
   /**
    * Integer wrapper with default 0; setStateIndeicator(null) makes later unboxing throw.
    */
   private Integer stateIndeicator=0;
   //志愿优先级
   private Integer order;
   
   /**
    * diff and diffUniversityScore are separate fields; nothing here derives one from the other.
    */
   private Double diff;
   
   private Double majorPercent;
   
   private String govCode;
   
   /**
    * The accessors for this field are getSelected and setSelected, so bean tools see the property
    * as "selected" rather than "isSelected".
    */
   private Boolean isSelected;
   


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getMajorId() {
		return majorId;
	}

	public void setMajorId(Long majorId) {
		this.majorId = majorId;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public Long getGbSubjectMajorId() {
		return gbSubjectMajorId;
	}

	public void setGbSubjectMajorId(Long gbSubjectMajorId) {
		this.gbSubjectMajorId = gbSubjectMajorId;
	}

	public Long getGbBigMajorId() {
		return gbBigMajorId;
	}

	public void setGbBigMajorId(Long gbBigMajorId) {
		this.gbBigMajorId = gbBigMajorId;
	}

	public Double getCharge() {
		return charge;
	}

	public void setCharge(Double charge) {
		this.charge = charge;
	}

	public Integer getCollectType() {
		return collectType;
	}

	public void setCollectType(Integer collectType) {
		this.collectType = collectType;
	}

	public Integer getMajorType() {
		return majorType;
	}

	public void setMajorType(Integer majorType) {
		this.majorType = majorType;
	}

	public Double getLineScore() {
		return lineScore;
	}

	public void setLineScore(Double lineScore) {
		this.lineScore = lineScore;
	}

	public Long getPlanPeople() {
		return planPeople;
	}

	public void setPlanPeople(Long planPeople) {
		this.planPeople = planPeople;
	}
	

	public Double getDiffUniversityScore() {
		return diffUniversityScore;
	}

	public void setDiffUniversityScore(Double diffUniversityScore) {
		this.diffUniversityScore = diffUniversityScore;
	}

	public String getRejectIndicator() {
		return rejectIndicator;
	}

	public void setRejectIndicator(String rejectIndicator) {
		this.rejectIndicator = rejectIndicator;
	}

	public String getAddThreeMatchIndicator() {
		return addThreeMatchIndicator;
	}

	public void setAddThreeMatchIndicator(String addThreeMatchIndicator) {
		this.addThreeMatchIndicator = addThreeMatchIndicator;
	}

	public String getMatchIndicator() {
		return matchIndicator;
	}

	public void setMatchIndicator(String matchIndicator) {
		this.matchIndicator = matchIndicator;
	}

	public String getUnmatchIndicator() {
		return unmatchIndicator;
	}

	public void setUnmatchIndicator(String unmatchIndicator) {
		this.unmatchIndicator = unmatchIndicator;
	}

	public String getChargeIndicator() {
		return chargeIndicator;
	}

	public void setChargeIndicator(String chargeIndicator) {
		this.chargeIndicator = chargeIndicator;
	}

	public String getAllowIndeicator() {
		return allowIndeicator;
	}

	public void setAllowIndeicator(String allowIndeicator) {
		this.allowIndeicator = allowIndeicator;
	}

	public Integer getStateIndeicator() {
		return stateIndeicator;
	}

	public void setStateIndeicator(Integer stateIndeicator) {
		this.stateIndeicator = stateIndeicator;
	}

	public Integer getOrder() {
		return order;
	}

	/**
	 * Stores the priority as given; duplicates or gaps between majors are not checked here.
	 */
	public void setOrder(Integer order) {
		this.order = order;
	}

	public Double getDiff() {
		return diff;
	}

	public void setDiff(Double diff) {
		this.diff = diff;
	}

	public Double getMajorPercent() {
		return majorPercent;
	}

	public void setMajorPercent(Double majorPercent) {
		this.majorPercent = majorPercent;
	}

	public String getGovCode() {
		return govCode;
	}

	public void setGovCode(String govCode) {
		this.govCode = govCode;
	}

	/**
	 * Returns the wrapper, so an unset flag is null rather than false; callers testing it in an if
	 * must check for null first.
	 */
	public Boolean getSelected() {
		return isSelected;
	}

	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
    

}
