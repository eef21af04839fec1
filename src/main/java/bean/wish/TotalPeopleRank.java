/*
 * Per-user settings for whether rank or score positioning and the wish list are open, plus a start
 * rank, an undergraduate-line rank and an end rank. A parallel set of flags with the suffix 3
 * covers the gaokao case, along with its year. Apart from defaultSetting, which builds a preset
 * instance, the class only stores and returns values.
 */
package bean.wish;

public class TotalPeopleRank {
    private static final long serialVersionUID = 1L;
    
	/**
	 * These flags are boxed Integers, so an unset value is null, and == between two Integers
	 * compares references. Use equals, or intValue after a null check.
	 */
	private Integer isOpenPosition; //是否开启了定位的0否1是
	private Integer positionType;//1排名定位2分数定位
	private Integer isOpenWish;//是否开启了志愿单
	private Integer subjectType;//1物理类2历史类
	/**
	 * startRank and endRank bound a rank range. Nothing here checks that startRank is below
	 * endRank or that bkRank lies between them.
	 */
	private Long startRank;//起始排名
	private Long bkRank;//本科线位次
	private Long endRank;//结束排名
	private Integer isPos;//是否能有定位
	private Integer posType; //定位类型
	private Integer isWish; //是否能有志愿
	/**
	 * The fields ending in 3 mirror isPos, posType and isWish for the gaokao case. They are set
	 * independently, so filling one group leaves the other untouched.
	 */
	private Integer isPos3;//高考是否能有定位
    private Integer posType3; //高考定位类型
    private Integer isWish3; //高考是否能有志愿
    private Integer year3;//高考年份

    /**
     * 获取默认排名设置
     */
    public static TotalPeopleRank defaultSetting() {
        // Builds an instance with positionType 1, which the field comment gives as rank
        // positioning, and isOpenWish 2. Every other field stays null, including isOpenPosition
        // and the three rank values, so callers reading them must handle null.
        TotalPeopleRank position = new TotalPeopleRank();
        position.setPositionType(1);
        position.setIsOpenWish(2);
        return position;
    }

    public Integer getIsOpenPosition() {
        return isOpenPosition;
    }

    public void setIsOpenPosition(Integer isOpenPosition) {
        this.isOpenPosition = isOpenPosition;
    }

    public Integer getPositionType() {
        return positionType;
    }

    public void setPositionType(Integer positionType) {
        this.positionType = positionType;
    }

    public Integer getIsOpenWish() {
        return isOpenWish;
    }

    public void setIsOpenWish(Integer isOpenWish) {
        this.isOpenWish = isOpenWish;
    }

    public Integer getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(Integer subjectType) {
        this.subjectType = subjectType;
    }

    public Long getStartRank() {
        return startRank;
    }

    public void setStartRank(Long startRank) {
        this.startRank = startRank;
    }

    public Long getBkRank() {
        return bkRank;
    }

    public void setBkRank(Long bkRank) {
        this.bkRank = bkRank;
    }

    public Long getEndRank() {
        return endRank;
    }

    public void setEndRank(Long endRank) {
        this.endRank = endRank;
    }

    public Integer getYear3() {
        return year3;
    }

    public void setYear3(Integer year3) {
        this.year3 = year3;
    }

    public Integer getIsPos() {
        return isPos;
    }

    public void setIsPos(Integer isPos) {
        this.isPos = isPos;
    }

    public Integer getIsWish() {
        return isWish;
    }

    public void setIsWish(Integer isWish) {
        this.isWish = isWish;
    }

    public Integer getPosType() {
        return posType;
    }

    public void setPosType(Integer posType) {
        this.posType = posType;
    }

    public Integer getIsPos3() {
        return isPos3;
    }

    public void setIsPos3(Integer isPos3) {
        this.isPos3 = isPos3;
    }

    public Integer getIsWish3() {
        return isWish3;
    }

    public void setIsWish3(Integer isWish3) {
        this.isWish3 = isWish3;
    }

    public Integer getPosType3() {
        return posType3;
    }

    public void setPosType3(Integer posType3) {
        this.posType3 = posType3;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
