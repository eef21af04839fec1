package bean.result;

/**
 * One entry of a checklist item's mark: a test-paper result ({id, testPaperId, mark}) or, built
 * from plain mark text, just the text.
 */
public class Mark {

    private Long id;
    private Long testPaperId;
    private String mark;

    public Mark() {
    }

    public Mark(String mark) {
        this.mark = mark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(Long testPaperId) {
        this.testPaperId = testPaperId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
