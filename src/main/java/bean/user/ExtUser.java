/*
 * Serializable extra account data: bound phone, province id, grade year, user type code and VIP
 * type. It has getters and setters only.
 */
package bean.user;

import java.io.Serializable;

/**
 * Extra user data (phone, province, VIP).
 */
public class ExtUser implements Serializable {

    /**
     * Fixed at 1 so saved or passed copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /** bound phone */
    private String cellphone;
    private Long provinceId;
    private Integer gradeYear;
    /** 1001003 = VIP */
    private Long userTpCd;
    private Integer vipType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getGradeYear() {
        return gradeYear;
    }

    public void setGradeYear(Integer gradeYear) {
        this.gradeYear = gradeYear;
    }

    /**
     * The VIP check against 1001003 needs equals or an unboxed comparison, since == on two Long
     * objects compares references.
     */
    public Long getUserTpCd() {
        return userTpCd;
    }

    public void setUserTpCd(Long userTpCd) {
        this.userTpCd = userTpCd;
    }

    /**
     * Boxed, so it may be null when no VIP type is set.
     */
    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }
}
