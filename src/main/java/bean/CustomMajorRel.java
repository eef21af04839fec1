/*
 * Holds one pairing between a standard major id and a custom major id, plus display fields (names,
 * picture, book count, major count) and an active indicator. It is a plain data holder. The
 * constructor fills only the custom major name and picture, and every other field stays null until
 * its setter runs. No member checks or derives anything, so each getter returns exactly what was
 * last set.
 */
package bean;

public class CustomMajorRel {
    private Long gbMajorId;//国标专业id
    private Long customMajorId;//自定义专业ID
    private String activeInd;
    private String majorName;//周围专业名称
    private String customMajorName;//自定义专业名称
    private Integer bookCount;//自定义专业对应的课本数量
    private String picture="http://video.media.example/images/product_v1.1/250.png";//周围专业的图片
    private Long id;//主键
    /**
     * This is a boxed Integer like bookCount, so it reads null until setMajorCount runs, and
     * callers must check for null before unboxing it.
     */
    private Integer majorCount;
    /**
     * This is the only constructor, so every instance starts with a caller-chosen name and
     * picture. Passing null for picture replaces the field's initial value with null.
     */
    public CustomMajorRel(String customMajorName, String picture) {
        this.customMajorName = customMajorName;
        this.picture = picture;
    }

    public Long getGbMajorId() {
        return this.gbMajorId;
    }

    public void setGbMajorId(Long gbMajorId) {
        this.gbMajorId = gbMajorId;
    }

    public Long getCustomMajorId() {
        return customMajorId;
    }

    public void setCustomMajorId(Long customMajorId) {
        this.customMajorId = customMajorId;
    }

    public String getActiveInd() {
        return this.activeInd;
    }

    public void setActiveInd(String activeInd) {
        this.activeInd = activeInd;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getCustomMajorName() {
        return customMajorName;
    }

    public void setCustomMajorName(String customMajorName) {
        this.customMajorName = customMajorName;
    }

    public Integer getBookCount() {
        return bookCount;
    }

    public void setBookCount(Integer bookCount) {
        this.bookCount = bookCount;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMajorCount() {
        return majorCount;
    }

    public void setMajorCount(Integer majorCount) {
        this.majorCount = majorCount;
    }


}
