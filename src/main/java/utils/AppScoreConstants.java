/*
 * Holds numeric code constants grouped into nested classes by the table column they fill, plus a
 * helper class, SubjectObj, that turns those codes and grade strings into values for display and
 * scoring. SubjectObj reads the SUBJECT, SUBJECT2 and MarkTpCd codes to name a subject, and maps
 * the letter grades A+ to E to integer scores. Some nested classes are static and some are inner
 * classes. Their fields are compile-time constants, so code can read all of them as
 * AppScoreConstants.X.NAME without creating an instance.
 */
package utils;

import java.math.BigDecimal;

/**
 * Most codes are primitive long, but rankTpCd holds boxed Long. A new member added to one of the
 * non-static inner classes must stay a compile-time constant, because older Java versions reject
 * other static members in an inner class.
 */
public final class AppScoreConstants {

    /**
     * APPTESTD 表ADATAUNITID的常量值
     */
    public static class GradeTpCd {

        // 初1
        public static final long CHU_1 = 10001001L;

        // 初2
        public static final long CHU_2 = 10001002L;

        // 初3
        public static final long CHU_3 = 10001003L;

        // 初4
        public static final long CHU_4 = 10001004L;

        // 高1
        public static final long GAO_1 = 10010001L;

        // 高2
        public static final long GAO_2 = 10010002L;

        // 高3
        public static final long GAO_3 = 10010003L;

        // 高4
        public static final long GAO_4 = 10010004L;
    }

    /**
     * APPTESTD 表ADATAUNITID的常量值
     */
    public class ScoreTpCd {

        // 高考分数
        public final static long GK = 2009101L;

        // 一模分数
        public final static long YM = 2009201L;

        // 二模分数
        public static final long EM = 2009202L;

        // 高二第一次期末考试
        public final static long G2D1XQQM = 2009402L;

        // 高二第二次期末考试
        public final static long G2D2XQQM = 2009401L;

        // 高三第一次期末考试
        public final static long G3D1XQQM = 2009302L;

        // 高一第一次期末考试
        public final static long G1D1XQQM = 2009404L;

        // 高一第二次期末考试
        public final static long G1D2XQQM = 2009403L;

        // 高三第一次期末考试
        public final static long G3D1XQLK = 2009303L;

        // 高三第2次期末考试
        public final static long G3D2XQLK = 2009301L;

        // 高三模拟考试一
        public final static long G3KXMDK = 2009306L;

        // 高三模拟考试二
        public final static long G310YYK = 2009305L;

        // 高三第一次期末考试
        public final static long G3D1XQQZ = 2009304L;

        // APP评中小分数
        public static final long APPSCORE = 2007101L;
    }

    /**
     * APPSCORED 表BDEGREETPCD的常量值
     */
    public static class ScoreLevelTpCd {

        // 总三科分数
        public final static long ZhuSanKe = 20100001L;

        // 各个科目结果是否
        public final static long HG_Yes = 20101001L;

        // 各个科目结果否
        public final static long HG_No = 20101002L;

        // 各个科目结果开始
        public final static long HG_START = 20101001L;

        // 各个科目结果结束
        public final static long HG_END = 20101003L;

        // 等级结果s开始
        public final static long DJ_START = 20102001L;

        // 等级结果s结束
        public final static long DJ_END = 20102012L;

        // 一等结果+
        public final static long DJ_AP = 20102001L;

        // 一等结果
        public final static long DJ_A = 20102002L;

        // 二等结果+
        public final static long DJ_BP = 20102003L;

        // 二等结果
        public final static long DJ_B = 20102004L;

        // 二等结果-
        public final static long DJ_BM = 20102005L;

        // 三等结果+
        public final static long DJ_CP = 20102006L;

        // 三等结果
        public final static long DJ_C = 20102007L;

        // 三等结果-
        public final static long DJ_CM = 20102008L;

        // 四等结果+
        public final static long DJ_DP = 20102009L;

        // 四等结果-
        public final static long DJ_DM = 20102010L;

        // 五等结果
        public final static long DJ_E = 20102011L;

    }

    /**
     * APPTESTD 表BSUBJECTTPCD的常量值
     */
    public class SUBJECT {

        // 根节点
        public static final long ROOT = 2005L;

        // 历史
        public static final long LI_SHI = 2005012L;

        // 政治
        public static final long ZHEN_ZHI = 2005013L;

        // 地理
        public static final long DI_LI = 2005011L;

        // 物理
        public static final long WU_LI = 2005021L;

        // 生物
        public static final long SHENG_WU = 2005022L;

        // 化学
        public static final long HUA_XUE = 2005023L;
    }

    /**
     * APPSCORECH 表JSUBJECTID的常量值
     */
    public class SUBJECT2 {

        // 根节点
        public static final long ROOT = 2501L;

        // 历史
        public static final long LI_SHI = 2501007L;

        // 政治
        public static final long ZHEN_ZHI = 2501008L;

        // 地理
        public static final long DI_LI = 2501009L;

        // 物理
        public static final long WU_LI = 2501004L;

        // 生物
        public static final long SHENG_WU = 2501006L;

        // 化学
        public static final long HUA_XUE = 2501005L;
    }

    /**
     * APPTESTD 表BSUBJECTTPCD的常量值
     */
    public class MarkTpCd {

        // 根节点
        public static final long ROOT = 2501L;

        // 语文
        public static final long Chinese = 2501001L;

        // 数学
        public static final long Math = 2501002L;

        // 英语
        public static final long English = 2501003L;
    }

    /**
     * A-E含义对应的常量值
     */
    public static class rankTpCd {
        // A-E
        public static final Long THREE = 2010003L;
        // A+-D-
        public static final Long THREEANDONE = 2010004L;
        // A-E名次
        public static final Long FIVE = 2010005L;
        // A-E科目
        public static final Long SEVEN = 2010007L;
        // A-E学段
        public static final Long EIGHT = 2010008L;
        // A-E年级
        public static final Long NINE = 2010009L;
        // A+-D- 科目
        public static final Long THREEANDTHREE = 2010010L;
    }

    /**
     * 科目
     */
    public static class SubjectObj {
        //科目缩写映射成全称
        public static String SubjectName(Long subject){
            // The same subject has one code in SUBJECT and another in SUBJECT2, and each branch
            // accepts either. For example, 2005012 and 2501007 both give 历史. Chinese, Math and
            // English are checked only against MarkTpCd. Each primitive constant is boxed to Long
            // so that Long.equals can match it. A null subject throws a NullPointerException at
            // the first equals call.
            String subjectName ="";
            if (subject.equals(AppScoreConstants.SUBJECT2.LI_SHI)||subject.equals(AppScoreConstants.SUBJECT.LI_SHI)){
                subjectName ="历史";
            }else if (subject.equals(AppScoreConstants.SUBJECT2.DI_LI)||subject.equals(AppScoreConstants.SUBJECT.DI_LI)){
                subjectName ="地理";
            }else if (subject.equals(AppScoreConstants.SUBJECT2.ZHEN_ZHI)||subject.equals(AppScoreConstants.SUBJECT.ZHEN_ZHI)){
                subjectName ="政治";
            }else if (subject.equals(AppScoreConstants.SUBJECT2.WU_LI)||subject.equals(AppScoreConstants.SUBJECT.WU_LI)){
                subjectName ="物理";
            }else if (subject.equals(AppScoreConstants.SUBJECT2.HUA_XUE)||subject.equals(AppScoreConstants.SUBJECT.HUA_XUE)){
                subjectName ="化学";
            }else if (subject.equals(AppScoreConstants.SUBJECT2.SHENG_WU)||subject.equals(AppScoreConstants.SUBJECT.SHENG_WU)){
                subjectName ="生物";
            }else if (subject.equals(AppScoreConstants.MarkTpCd.Chinese)){
                subjectName ="语文";
            }else if (subject.equals(AppScoreConstants.MarkTpCd.Math)){
                subjectName ="数学";
            }else if (subject.equals(AppScoreConstants.MarkTpCd.English)){
                subjectName ="英语";
            }else{
                subjectName ="其他";
            }
            return subjectName;
        }

        //等级分数映射，未知等级为0
        public static Integer getSubjectScore(String dj){
            // Zero is the result when no case matches, so an unknown grade adds nothing to a total
            // instead of failing.
            Integer score = 0;
            // The match is exact and case-sensitive, so "a+" or " A" returns 0. A null dj throws a
            // NullPointerException because Java switches on a String by calling hashCode.
            switch (dj) {
                case "A+":
                    // Scores drop by 3 for each step from A+ = 70 down to E = 37. For example,
                    // "B-" is the fifth step, so 70 − 4×3 = 58. Each BigDecimal literal is a whole
                    // number, so intValue returns that number exactly.
                    score = new BigDecimal("70").intValue();
                    break;
                case "A":
                    score = new BigDecimal("67").intValue();
                    break;
                case "B+":
                    score = new BigDecimal("64").intValue();
                    break;
                case "B":
                    score = new BigDecimal("61").intValue();
                    break;
                case "B-":
                    score = new BigDecimal("58").intValue();
                    break;
                case "C+":
                    score = new BigDecimal("55").intValue();
                    break;
                case "C":
                    score = new BigDecimal("52").intValue();
                    break;
                case "C-":
                    score = new BigDecimal("49").intValue();
                    break;
                case "D+":
                    score = new BigDecimal("46").intValue();
                    break;
                case "D":
                    score = new BigDecimal("43").intValue();
                    break;
                case "D-":
                    score = new BigDecimal("40").intValue();
                    break;
                case "E":
                    score = new BigDecimal("37").intValue();
                    break;
                default:
                    break;
            }
            return score;
        }
    }

}
