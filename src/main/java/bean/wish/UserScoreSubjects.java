/*
 * Per-subject rank row for one user's academic and specialty subjects. Two setters do extra work:
 * setSubjectTpCd fills subjectTpName from AppScoreConstants.SubjectObj.SubjectName, and
 * setRankValue trims the raw rank text and fills relativeScore from
 * AppScoreConstants.SubjectObj.getSubjectScore. The order in which setters run therefore decides
 * which value wins for those derived fields.
 */
package bean.wish;

import java.io.Serializable;
import java.math.BigDecimal;

import utils.AppScoreConstants;

/**
 * 该表用于存储用户 文化课+专业课 的各科目排名，表的结构是dbtp
 *
 */
public class UserScoreSubjects implements Serializable  {
    
    private static final long serialVersionUID = 1L;
    
    private Integer id;

    private Long userId;

    // 成绩类型（真实成绩 or 等级分）
    private Long scoreTpCd;

    // 科目类型(语、数、外、文、理综、专业成绩...)
    private Long subjectTpCd;
    
    // 科目排名类型(语、数、外、文、理综、专业成绩...排名)
    private Long rankTpCd;

    // 科目排名（存储原始数据）
    private String rankValue;

    // 科目排名 （解析后）
    private Integer rank;

    // 年级内这科目的总排名
    private Integer rankTotal;

    // 科目排名比例(用于计算累计分)
    private BigDecimal rankRate;

    // 年级内科目的相对成绩(以全市重点投档线规格化后的成绩为基础)
    private BigDecimal relativeScore;

    // 科目排名（存储原始数据，七省下用于计算累积分）
    private String tsRankValue;

    // 年级内科目的相对成绩(以全市重点投档线规格化后的成绩为基础，七省下用于计算累积分)
    private BigDecimal tsRelativeScore;
    
    /**
     * 科目类型名称
     */
    private String subjectTpName;

    public String getSubjectTpName() {
        return subjectTpName;
    }

    public void setSubjectTpName(String subjectTpName) {
        this.subjectTpName = subjectTpName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getScoreTpCd() {
        return scoreTpCd;
    }

    public void setScoreTpCd(Long scoreTpCd) {
        this.scoreTpCd = scoreTpCd;
    }

    public Long getSubjectTpCd() {
        return subjectTpCd;
    }

    public void setSubjectTpCd(Long subjectTpCd) {
        this.subjectTpCd = subjectTpCd;
        // Calling setSubjectTpName after this replaces the derived name. Calling it before is
        // undone by this line.
        setSubjectTpName(AppScoreConstants.SubjectObj.SubjectName(subjectTpCd));
    }

    public Long getRankTpCd() {
        return rankTpCd;
    }

    public void setRankTpCd(Long rankTpCd) {
        this.rankTpCd = rankTpCd;
    }

    public String getRankValue() {
        return rankValue;
    }

    public void setRankValue(String rankValue) {
        // The result of getSubjectScore is concatenated into a string and parsed by new
        // BigDecimal. If that text is not a valid number, such as NaN, the constructor throws
        // NumberFormatException. Any relativeScore set earlier is overwritten here, and one set
        // later replaces this derived value.
        this.rankValue = rankValue == null ? null : rankValue.trim();
        //设置排名的时候也同时设置相对成绩
        setRelativeScore(new BigDecimal(""+AppScoreConstants.SubjectObj.getSubjectScore(rankValue)));
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getRankTotal() {
        return rankTotal;
    }

    public void setRankTotal(Integer rankTotal) {
        this.rankTotal = rankTotal;
    }

    public BigDecimal getRankRate() {
        return rankRate;
    }

    public void setRankRate(BigDecimal rankRate) {
        this.rankRate = rankRate;
    }

    public BigDecimal getRelativeScore() {
        return relativeScore;
    }

    public void setRelativeScore(BigDecimal relativeScore) {
        this.relativeScore = relativeScore;
    }

    public String getTsRankValue() {
        return tsRankValue;
    }

    public void setTsRankValue(String tsRankValue) {
        // Unlike setRankValue, this stores the text as given, without trimming, and leaves
        // tsRelativeScore alone. The two ts fields must therefore be set separately.
        this.tsRankValue = tsRankValue;
    }

    public BigDecimal getTsRelativeScore() {
        return tsRelativeScore;
    }

    public void setTsRelativeScore(BigDecimal tsRelativeScore) {
        this.tsRelativeScore = tsRelativeScore;
    }
}
