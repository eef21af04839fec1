/*
 * Checks that setting subject code 2501009 makes getSubjectTpName return the name given in the
 * assertion.
 */
package bean.wish;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UserScoreSubjectsTest {

    @Test
    public void theSecondTablesGeographyIdIsNamed() {
        UserScoreSubjects subject = new UserScoreSubjects();
        subject.setSubjectTpCd(2501009L);
        assertEquals("地理", subject.getSubjectTpName());
    }
}
