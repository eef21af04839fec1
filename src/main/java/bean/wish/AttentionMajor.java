package bean.wish;

/**
 * The user's followed majors.
 */
public class AttentionMajor {

    /** names of the followed majors */
    private String allName;

    public String getAllName() {
        return allName;
    }

    public void setAllName(String allName) {
        this.allName = allName;
    }
}
