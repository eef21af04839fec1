/*
 * Describes one college that offers a major: id, name, province, type text, rank and nature codes.
 * All are held as plain properties with no logic.
 */
package bean.major;

/**
 * A college that offers a major.
 */
public class OpenCollege {

    private Long collegeId;
    private String collegeName;
    private String provinceName;
    /** college type text */
    private String syscodename;
    /**
     * Boxed, so a college without a rank gives null rather than 0.
     */
    private Integer collegeRank;
    /** nature codes, comma separated */
    private String natureId;

    public Long getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(Long collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    /**
     * Province name as display text, not an id.
     */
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

    public Integer getCollegeRank() {
        return collegeRank;
    }

    public void setCollegeRank(Integer collegeRank) {
        this.collegeRank = collegeRank;
    }

    /**
     * Returned as the raw comma-separated text. For example, "1,3" holds two codes, so split it
     * before matching a single code.
     */
    public String getNatureId() {
        return natureId;
    }

    public void setNatureId(String natureId) {
        this.natureId = natureId;
    }
}
