package bean.course;

import java.io.Serializable;

/**
 * One of the user's chosen subjects (UserInfo.courses).
 */
public class CourseUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /** subject code */
    private Long courseId;

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }
}
