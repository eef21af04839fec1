package bean.course;

/**
 * One of the user's chosen subjects (UserInfo2.courses).
 */
public class Course {

    /** subject code, e.g. 70410004 地理 */
    private Long courseId;

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }
}
