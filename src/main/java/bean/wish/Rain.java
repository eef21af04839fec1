/*
 * Pairs a college name string with a Double peopleRank; both are null until set, and the getters
 * return exactly what the setters stored.
 */
package bean.wish;

public class Rain {
    private String collegeVName;
    private Double peopleRank;

    public String getCollegeVName() {
        return collegeVName;
    }

    public void setCollegeVName(String collegeVName) {
        this.collegeVName = collegeVName;
    }

    public Double getPeopleRank() {
        return peopleRank;
    }

    public void setPeopleRank(Double peopleRank) {
        this.peopleRank = peopleRank;
    }
}
