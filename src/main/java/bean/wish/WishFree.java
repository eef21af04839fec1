/*
 * View item for one major in the free wish list. It holds the major's name, the search text,
 * whether the major was accepted or rejected, the expand-animation flag, the colleges under it and
 * its positioning bar. It only stores and returns values.
 */
package bean.wish;

import java.util.List;

public class WishFree {
    private String wishName;    // 专业名称

    private String searchStr = "";  // 搜索的字符串

    private Boolean isAdopt;    // true志愿专业 false被拒的专业

    /**
     * Starts as false, while isAdopt has no default and reads null until set.
     */
    private Boolean isExpand = false;   // 志愿单定位成功的动画

    private List<CollegeMajor> collegeMajorList;    // 专业下面对应的大学

    private CollegePosition collegePosition;    // 定位条

    public String getWishName() {
        return wishName;
    }

    public void setWishName(String wishName) {
        this.wishName = wishName;
    }

    public List<CollegeMajor> getCollegeMajorList() {
        return collegeMajorList;
    }

    public void setCollegeMajorList(List<CollegeMajor> collegeMajorList) {
        this.collegeMajorList = collegeMajorList;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public Boolean isAdopt() {
        return isAdopt;
    }

    public void setAdopt(Boolean adopt) {
        isAdopt = adopt;
    }

    public Boolean getExpand() {
        return isExpand;
    }

    public void setExpand(Boolean expand) {
        isExpand = expand;
    }

    public CollegePosition getCollegePosition() {
        return collegePosition;
    }

    public void setCollegePosition(CollegePosition collegePosition) {
        this.collegePosition = collegePosition;
    }

    /**
     * Returns the same field as isAdopt(). JavaBeans recognizes the is prefix only for primitive
     * boolean, so for this Boolean it is getAdopt that pairs with setAdopt as the property
     * "adopt".
     */
    public Boolean getAdopt() {
        return isAdopt;
    }
}
