/*
 * Static checks on user-entered strings: emptiness, an 11-digit mobile number pattern, password
 * strength returned as a code, and a scan for characters other than letters, digits and the middle
 * dot.
 */
package utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /** 密码长度不在8-12位 */
    public static final int LENGTH_ERROR = 1;
    /** 密码包含的字符种类少于3种 */
    public static final int SIMPLE_ERROR = 2;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 手机号：1开头，第二位3-9，共11位数字
     */
    public static boolean isPhoneNumber(String str) {
        return str != null && str.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 校验密码：8-12位，至少包含数字、大写字母、小写字母、特殊符号中的3种。
     * 通过时返回0。
     */
    public static int checkPassword(String pwd) {
        // Length is tested before kinds, so a 6-character password using all four kinds still
        // returns LENGTH_ERROR; null also returns LENGTH_ERROR.
        if (pwd == null || pwd.length() < 8 || pwd.length() > 12) {
            return LENGTH_ERROR;
        }
        boolean digit = false, upper = false, lower = false, special = false;
        for (char c : pwd.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else {
                // Anything outside ASCII digits and letters counts as special, spaces and
                // non-Latin letters included. For example, "abcdefg1" has two kinds and gets
                // SIMPLE_ERROR, while "abcdefg1!" has three and gets 0.
                special = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (upper ? 1 : 0) + (lower ? 1 : 0) + (special ? 1 : 0);
        return kinds < 3 ? SIMPLE_ERROR : 0;
    }

    /**
     * 是否包含特殊字符：字母（含汉字）、数字和姓名中的间隔号“·”以外的字符
     */
    public static boolean isContainSpecialStr(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            // Character.isLetterOrDigit accepts letters of any script, so Chinese names pass, and
            // null returns false.
            if (!Character.isLetterOrDigit(c) && c != '·') {
                return true;
            }
        }
        return false;
    }
}
