/*
 * Holds one course combination record as five mutable fields read and written through plain
 * getters and setters with no checks; every field is a wrapper type, so each stays null until its
 * setter is called.
 */
package bean.course;

public class CourseCombi {
	private Long id;
	private String combi;
	private String combiCode;
	private Integer combiItype;
	private String combiName;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCombi() {
		return combi;
	}
	public void setCombi(String combi) {
		this.combi = combi;
	}
	public String getCombiCode() {
		return combiCode;
	}
	public void setCombiCode(String combiCode) {
		this.combiCode = combiCode;
	}
	public Integer getCombiItype() {
		return combiItype;
	}
	public void setCombiItype(Integer combiItype) {
		this.combiItype = combiItype;
	}
	public String getCombiName() {
		return combiName;
	}
	public void setCombiName(String combiName) {
		this.combiName = combiName;
	}
	
}
