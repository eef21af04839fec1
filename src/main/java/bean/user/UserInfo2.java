/*
 * Profile-edit data from user/getPsInfo.do: the account, the provinces on offer, the login type,
 * the exam mode and the chosen subjects. It has getters and setters only.
 */
package bean.user;

import bean.SysAddr;
import bean.course.Course;
import java.util.List;

/**
 * Profile-edit data (user/getPsInfo.do).
 */
public class UserInfo2 {

    /**
     * The full account record, reached through its own getters for names, school and phone.
     */
    private SysUser user;
    /** provinces the user may pick */
    private List<SysAddr> addrs;
    /** 1 = school account */
    private Integer loginType;
    /** 1 = physics/history first */
    private Integer gkType;
    /** chosen subjects */
    private List<Course> courses;

    public SysUser getUser() {
        return user;
    }

    public void setUser(SysUser user) {
        this.user = user;
    }

    public List<SysAddr> getAddrs() {
        return addrs;
    }

    public void setAddrs(List<SysAddr> addrs) {
        this.addrs = addrs;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    /**
     * Boxed, so it can be null. Only 1 marks the physics/history-first mode.
     */
    public Integer getGkType() {
        return gkType;
    }

    public void setGkType(Integer gkType) {
        this.gkType = gkType;
    }

    /**
     * Each entry holds just a subject code. Names have to be looked up elsewhere.
     */
    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
