package bean;

import java.util.List;

/**
 * A major of the national catalogue.
 */
public class GbMajor {

    private Long id;
    private String name;
    /** sub-majors, two more levels in the catalogue */
    private List<GbMajor> sonMajor;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GbMajor> getSonMajor() {
        return sonMajor;
    }

    public void setSonMajor(List<GbMajor> sonMajor) {
        this.sonMajor = sonMajor;
    }
}
