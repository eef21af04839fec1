package bean.college;

/**
 * Admission regulations of a college.
 */
public class CollegeRecu {

    private Long id;
    /** shown in the list row */
    private String title;
    /** the regulations, HTML */
    private String recu;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecu() {
        return recu;
    }

    public void setRecu(String recu) {
        this.recu = recu;
    }
}
