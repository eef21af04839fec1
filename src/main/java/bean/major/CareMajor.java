/*
 * Carries one major the user cares about: its id and name plus three code fields (careType,
 * isLike, recommendType). It has getters and setters only.
 */
package bean.major;

/**
 * A major the user cares about.
 */
public class CareMajor {

    private Long majorId;
    private String majorName;
    /** 1 = cared by the user */
    private Integer careType;
    /** 1 = intended major */
    private int isLike;
    /** 2 and 3 get the good icons */
    private int recommendType;

    public Long getMajorId() {
        return majorId;
    }

    public void setMajorId(Long majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    /**
     * Boxed, so this can return null. Check for null or compare with equals before treating it as
     * 1.
     */
    public Integer getCareType() {
        return careType;
    }

    public void setCareType(Integer careType) {
        this.careType = careType;
    }

    /**
     * An int, so it reads 0 when never set, which is not the intended-major value 1.
     */
    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * Only values 2 and 3 mark a good recommendation. An unset value reads 0.
     */
    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}
