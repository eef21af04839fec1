/*
 * Checks StringUtil's input rules: checkPassword gives LENGTH_ERROR outside 8 to 12 characters and
 * SIMPLE_ERROR when fewer than three kinds of character are mixed, and the phone,
 * special-character and emptiness checks are tried on valid, malformed and null input.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void passwordNeeds8To12CharsOf3Kinds() {
        // Lengths 4 and 13 sit just outside the range, and the empty string counts as a length
        // error, not a simplicity one.
        assertEquals(StringUtil.LENGTH_ERROR, StringUtil.checkPassword("Ab1!"));
        assertEquals(StringUtil.LENGTH_ERROR, StringUtil.checkPassword("Abcdef123456!"));
        assertEquals(StringUtil.LENGTH_ERROR, StringUtil.checkPassword(""));
        assertEquals(StringUtil.SIMPLE_ERROR, StringUtil.checkPassword("abcdefgh"));
        assertEquals(StringUtil.SIMPLE_ERROR, StringUtil.checkPassword("abcd1234"));
        // Only the two error codes are ruled out, since the success value is not fixed here;
        // upper, lower and digit pass, and so do lower, digit and symbol.
        int ok = StringUtil.checkPassword("Abcd1234");
        assertTrue(ok != StringUtil.LENGTH_ERROR && ok != StringUtil.SIMPLE_ERROR);
        ok = StringUtil.checkPassword("abcd123!");
        assertTrue(ok != StringUtil.LENGTH_ERROR && ok != StringUtil.SIMPLE_ERROR);
    }

    @Test
    public void phoneNumberAndSpecialChars() {
        assertTrue(StringUtil.isPhoneNumber("13812345678"));
        // A second digit of 2 fails, and so do ten digits.
        assertFalse(StringUtil.isPhoneNumber("12812345678"));
        assertFalse(StringUtil.isPhoneNumber("1381234567"));
        assertFalse(StringUtil.isPhoneNumber(null));
        assertFalse(StringUtil.isContainSpecialStr("张三"));
        assertTrue(StringUtil.isContainSpecialStr("张三!"));
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
    }
}
