/*
 * Response bean for the sprint, steady and safe college recommendation views. It carries the
 * user's wish configuration, either as one configInfo or as the configInfos list, along with the
 * recommended CollegeSelect list, ranking and index values, score display strings, and the VIP and
 * pre-class flags. It has no logic: every getter returns its field exactly as last set, so a field
 * that was never set comes back as null.
 */
package bean.wish;

import java.util.List;

/**
 * 获取冲刺，稳，保以及生涯的返回的对象
 *
 */
public class ShowSendCollegeDetailRst {

    /**
     * Holds a single configuration, while configInfos below holds a list. Neither setter touches
     * the other field, so a caller can fill either one or both.
     */
    private UserWishConfigInfo configInfo;

    private Integer positionRank;

    private Integer rainCollegeIndex;

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    private Integer isVip; //1否，2是，获取志愿单才有返回

    //用户预分班状态 1:游客，2:选科，3:文理班，4:走班, 用于前端判断用户志愿单的操作权限
    private Integer yfbState;

    private String scoreShow;

    private String subScore;

    /**
     * The setter keeps the caller's list reference, not a copy, so later changes to that list show
     * up through this getter.
     */
    private List<CollegeSelect> universitys;

    /**
     * Uses the same Double type as UserWishConfigInfo.diaScore, so the value can be passed between
     * them without conversion.
     */
    private Double diaScore;

    private List<UserWishConfigInfo> configInfos;

    public Integer getYfbState() {
        return yfbState;
    }

    public void setYfbState(Integer yfbState) {
        this.yfbState = yfbState;
    }

    public UserWishConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(UserWishConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public Integer getPositionRank() {
        return positionRank;
    }

    public void setPositionRank(Integer positionRank) {
        this.positionRank = positionRank;
    }

    public Integer getRainCollegeIndex() {
        return rainCollegeIndex;
    }

    public void setRainCollegeIndex(Integer rainCollegeIndex) {
        this.rainCollegeIndex = rainCollegeIndex;
    }

    public String getScoreShow() {
        return scoreShow;
    }

    public void setScoreShow(String scoreShow) {
        this.scoreShow = scoreShow;
    }

    public String getSubScore() {
        return subScore;
    }

    public void setSubScore(String subScore) {
        this.subScore = subScore;
    }

    public List<CollegeSelect> getUniversitys() {
        return universitys;
    }

    public void setUniversitys(List<CollegeSelect> universitys) {
        this.universitys = universitys;
    }

    public Double getDiaScore() {
        return diaScore;
    }

    public void setDiaScore(Double diaScore) {
        this.diaScore = diaScore;
    }

    public List<UserWishConfigInfo> getConfigInfos() {
        return configInfos;
    }

    public void setConfigInfos(List<UserWishConfigInfo> configInfos) {
        this.configInfos = configInfos;
    }
}
