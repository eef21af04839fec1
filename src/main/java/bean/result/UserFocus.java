package bean.result;

/**
 * One item of the user's career checklist.
 */
public class UserFocus {

    private Long focusId;
    private String name;
    /** JSON text [{id,testPaperId,mark}] or plain text; empty = not done */
    private String mark;

    public Long getFocusId() {
        return focusId;
    }

    public void setFocusId(Long focusId) {
        this.focusId = focusId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
