/*
 * Serializable account record of a user: ids, the login and parent accounts, login mode, school
 * and class, names, phone, and nested School and ExtUser objects. It is plain data whose codes are
 * explained in the field comments. Nested objects are serialized with it, so a non-null School
 * must itself be serializable for that to succeed.
 */
package bean.user;

import bean.School;
import java.io.Serializable;

/**
 * The account of a user (UserInfo.user).
 */
public class SysUser implements Serializable {

    /**
     * Fixed so saved or passed copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /** school account; contains YFAPPTFS for a teacher */
    private String groupIdNumber;
    private String loginAccount;
    /** parent account */
    private String momAccount;
    /** 1 student, 2 parent */
    private Integer momType;
    /** 1 school account, 2 phone */
    private Integer useLogin;
    /** set once a phone is bound */
    private Long portalId;
    private Long schoolId;
    private School school;
    /** exam year */
    private Long numberOf;
    private Long classId;
    private String realName;
    private String nickName;
    private String cellphone;
    private ExtUser extUser;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A teacher account is recognised by the substring YFAPPTFS, so it has to be tested with
     * contains, not equals.
     */
    public String getGroupIdNumber() {
        return groupIdNumber;
    }

    public void setGroupIdNumber(String groupIdNumber) {
        this.groupIdNumber = groupIdNumber;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getMomAccount() {
        return momAccount;
    }

    public void setMomAccount(String momAccount) {
        this.momAccount = momAccount;
    }

    /**
     * Boxed, so it is null when neither 1 (student) nor 2 (parent) was sent.
     */
    public Integer getMomType() {
        return momType;
    }

    public void setMomType(Integer momType) {
        this.momType = momType;
    }

    /**
     * 1 means signed in with the school account and 2 with a phone. null means neither was sent.
     */
    public Integer getUseLogin() {
        return useLogin;
    }

    public void setUseLogin(Integer useLogin) {
        this.useLogin = useLogin;
    }

    /**
     * A null result means no phone has been bound yet.
     */
    public Long getPortalId() {
        return portalId;
    }

    public void setPortalId(Long portalId) {
        this.portalId = portalId;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * The nested school and schoolId are separate fields, and setting one does not update the
     * other.
     */
    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public Long getNumberOf() {
        return numberOf;
    }

    public void setNumberOf(Long numberOf) {
        this.numberOf = numberOf;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Separate from extUser's cellphone, so the two can differ on one record.
     */
    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    /**
     * Serialized together with this user as part of the same object graph.
     */
    public ExtUser getExtUser() {
        return extUser;
    }

    public void setExtUser(ExtUser extUser) {
        this.extUser = extUser;
    }
}
