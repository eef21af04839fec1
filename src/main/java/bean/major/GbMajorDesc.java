/*
 * Holds the descriptive text of one major, keyed by id, as separate free-text sections that are
 * only stored and returned, never parsed or checked.
 */
package bean.major;

public class GbMajorDesc {
	/**
	 * A Long wrapper, so the id is null until set rather than 0.
	 */
	private Long id;
	//培养目标
	private String majorTarget;
	//培养要求
	private String majorRequire;
	//主要知识
	private String majorKnowledge;
	//主要学科
	private String majorSubject;
	//主要课程
	private String majorCourse;
	//实习实践
	private String majorPractice;
	//修业年限
	private String majorYear;
	//授予学位
	private String majorDegree;
	
	/**
	 * Like the sections above, cwork is a plain String with no format imposed here; any structure
	 * inside it is up to whoever fills it.
	 */
	private String cwork;
	
	/**
	 * nearmajor is a single String, not a list, so a reader gets back exactly the text that was
	 * set, with no splitting done in this class.
	 */
	private String nearmajor;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getMajorTarget() {
		return majorTarget;
	}
	public void setMajorTarget(String majorTarget) {
		this.majorTarget = majorTarget;
	}
	public String getMajorRequire() {
		return majorRequire;
	}
	public void setMajorRequire(String majorRequire) {
		this.majorRequire = majorRequire;
	}
	public String getMajorKnowledge() {
		return majorKnowledge;
	}
	public void setMajorKnowledge(String majorKnowledge) {
		this.majorKnowledge = majorKnowledge;
	}
	public String getMajorSubject() {
		return majorSubject;
	}
	public void setMajorSubject(String majorSubject) {
		this.majorSubject = majorSubject;
	}
	public String getMajorCourse() {
		return majorCourse;
	}
	public void setMajorCourse(String majorCourse) {
		this.majorCourse = majorCourse;
	}
	public String getMajorPractice() {
		return majorPractice;
	}
	public void setMajorPractice(String majorPractice) {
		this.majorPractice = majorPractice;
	}
	public String getMajorYear() {
		return majorYear;
	}
	public void setMajorYear(String majorYear) {
		this.majorYear = majorYear;
	}
	public String getMajorDegree() {
		return majorDegree;
	}
	public void setMajorDegree(String majorDegree) {
		this.majorDegree = majorDegree;
	}
	public String getCwork() {
		return cwork;
	}
	public void setCwork(String cwork) {
		this.cwork = cwork;
	}
	public String getNearmajor() {
		return nearmajor;
	}
	public void setNearmajor(String nearmajor) {
		this.nearmajor = nearmajor;
	}
}
