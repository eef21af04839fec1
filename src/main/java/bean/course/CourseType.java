package bean.course;

import java.util.LinkedList;

/**
 * A course category for the course-list filters; a parent type holds its sub-types.
 */
public class CourseType {

    private Long id;
    private String name;
    /** sub-types, for a parent type */
    private LinkedList<CourseType> types;

    public CourseType(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public CourseType(Long id, String name, LinkedList<CourseType> types) {
        this.id = id;
        this.name = name;
        this.types = types;
    }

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

    public LinkedList<CourseType> getTypes() {
        return types;
    }

    public void setTypes(LinkedList<CourseType> types) {
        this.types = types;
    }
}
