/*
 * Groups a list of CollegeGroup entries with a Double provinceRank and five page-related strings.
 * Each getter returns exactly what its setter stored, the list reference is kept without copying,
 * and every field is null until set. Page numbers and lastRank are held as Strings, so callers
 * must parse them before doing arithmetic.
 */
package bean.wish;

import java.util.List;

public class RainbowResult {
    private List<CollegeGroup> collegeGroups;
    private Double provinceRank;
    /**
     * Page numbers are text, so comparing them as strings puts "10" before "9"; convert them to
     * numbers before comparing.
     */
    private String upPageNo;
    private String downPageNo;
    private String lastRank;
    private String lastRankPageNo;
    private String lastBKPageNo;

    public List<CollegeGroup> getCollegeGroups() {
        return collegeGroups;
    }

    public void setCollegeGroups(List<CollegeGroup> collegeGroups) {
        this.collegeGroups = collegeGroups;
    }

    public Double getProvinceRank() {
        return provinceRank;
    }

    public void setProvinceRank(Double provinceRank) {
        this.provinceRank = provinceRank;
    }

    public String getUpPageNo() {
        return upPageNo;
    }

    public void setUpPageNo(String upPageNo) {
        this.upPageNo = upPageNo;
    }

    public String getDownPageNo() {
        return downPageNo;
    }

    public void setDownPageNo(String downPageNo) {
        this.downPageNo = downPageNo;
    }

    public String getLastRank() {
        return lastRank;
    }

    public void setLastRank(String lastRank) {
        this.lastRank = lastRank;
    }

    public String getLastRankPageNo() {
        return lastRankPageNo;
    }

    public void setLastRankPageNo(String lastRankPageNo) {
        this.lastRankPageNo = lastRankPageNo;
    }

    public String getLastBKPageNo() {
        return lastBKPageNo;
    }

    public void setLastBKPageNo(String lastBKPageNo) {
        this.lastBKPageNo = lastBKPageNo;
    }
}
