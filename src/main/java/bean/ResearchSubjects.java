/*
 * Describes one research-topic entry grouped under a custom major, with counts, a grade code,
 * owner ids and a picture field. ResearchSubjectsAdapter reads cusMajorName, customMajorId, subNum
 * and gbNum to build each row. All fields are boxed or String and start null, and the accessors
 * store and return values unchanged.
 */
package bean;

/**研究课题
 */
public class ResearchSubjects {
private String name; //主题名称

/**
 * ResearchSubjectsAdapter compares this id numerically against eight fixed ids, so it must be
 * non-null for any entry shown there.
 */
private Long customMajorId;//自定义专业（主题）ID

/**
 * This is a Long, while gbNum and subNum are Integer; the adapter displays only the latter two.
 */
private Long numberOf;//课题个数

private Long gradeTpCd; //年级代码

private String introduce; //个人简介

private Long studentId;

/**
 * The flag is kept as a String, so compare it with equals against "Y" or "N", not with ==.
 */
private String activeInd; //是否有效 Y-有效 N-无效

private Long groupId; //导师团队ID

private Integer isNew; //是否最新课题

private String cusMajorName; //自定义专业名称

/**
 * The adapter shows this count in "guanzhu" mode. String concatenation there turns a null count
 * into the text "null".
 */
private Integer gbNum;

/**
 * The adapter shows this count in "guanzhuAndyixiang" mode, with the same null-to-"null" result.
 */
private Integer subNum;

/**
 * The adapter never reads this field; it picks its image from customMajorId instead.
 */
private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getSubNum() {
        return subNum;
    }

    public void setSubNum(Integer subNum) {
        this.subNum = subNum;
    }

    public Integer getGbNum() {
        return gbNum;
    }

    public void setGbNum(Integer gbNum) {
        this.gbNum = gbNum;
    }

    public String getCusMajorName() {
        return cusMajorName;
    }

    public void setCusMajorName(String cusMajorName) {
        this.cusMajorName = cusMajorName;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getActiveInd() {
        return activeInd;
    }

    public void setActiveInd(String activeInd) {
        this.activeInd = activeInd;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public Long getGradeTpCd() {
        return gradeTpCd;
    }

    public void setGradeTpCd(Long gradeTpCd) {
        this.gradeTpCd = gradeTpCd;
    }

    public Long getNumberOf() {
        return numberOf;
    }

    public void setNumberOf(Long numberOf) {
        this.numberOf = numberOf;
    }

    public Long getCustomMajorId() {
        return customMajorId;
    }

    public void setCustomMajorId(Long customMajorId) {
        this.customMajorId = customMajorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
