/*
 * Pairs a group name with the list of colleges in that group. Both are set in the constructor and
 * can be replaced through the setters.
 */
package bean.college;

import java.util.List;

/**
 * A named group of cared colleges.
 */
public class CollegeExpand {

    /** group name */
    private String name;
    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through here.
     */
    private List<College> collegeList;

    public CollegeExpand(String name, List<College> collegeList) {
        this.name = name;
        this.collegeList = collegeList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<College> getCollegeList() {
        return collegeList;
    }

    public void setCollegeList(List<College> collegeList) {
        this.collegeList = collegeList;
    }
}
