/*
 * Holds a UserScore and a list of UserScoreSubjects. The setters store both as given, keeping the
 * list reference without copying, and either may be null.
 */
package bean.wish;

import java.util.List;

public class DoPositionRst {
    private UserScore score;
    private List<UserScoreSubjects> subjects;

    public UserScore getScore() {
        return score;
    }

    public void setScore(UserScore score) {
        this.score = score;
    }

    public List<UserScoreSubjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<UserScoreSubjects> subjects) {
        this.subjects = subjects;
    }
}
