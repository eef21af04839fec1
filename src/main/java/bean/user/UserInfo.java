/*
 * Bundles one user's account records, course list, a combined course, a displayed area, a status
 * flag with its message and a WxUserInfo record into one Serializable holder. Every field is set
 * and read only through plain accessors, with no checks or defaults, so any field left unset reads
 * back as null.
 */
package bean.user;

import bean.course.CourseCombi;
import bean.course.CourseUser;

import java.io.Serializable;
import java.util.List;

public class UserInfo  implements Serializable {
	
	private SysUser user;
	private ExtUser extUser;
	private List<CourseUser> courses;
	private String areaShow;
	
 	private CourseCombi combiCourse;
 	
 	/**
 	 * status is a Boolean wrapper, so unboxing getStatus() without a null check throws
 	 * NullPointerException when it was never set.
 	 */
 	private Boolean status;
 	
 	private String message;
 	
 	private WxUserInfo wxUserInfo;
 	
	public SysUser getUser() {
		return user;
	}

	public void setUser(SysUser user) {
		this.user = user;
	}

	public ExtUser getExtUser() {
		return extUser;
	}

	public void setExtUser(ExtUser extUser) {
		this.extUser = extUser;
	}

	public List<CourseUser> getCourses() {
		return courses;
	}

	public void setCourses(List<CourseUser> courses) {
		this.courses = courses;
	}

	public String getAreaShow() {
		return areaShow;
	}

	public void setAreaShow(String areaShow) {
		this.areaShow = areaShow;
	}

	public CourseCombi getCombiCourse() {
		return combiCourse;
	}

	public void setCombiCourse(CourseCombi combiCourse) {
		this.combiCourse = combiCourse;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public WxUserInfo getWxUserInfo() {
		return wxUserInfo;
	}

	public void setWxUserInfo(WxUserInfo wxUserInfo) {
		this.wxUserInfo = wxUserInfo;
	}
}
