/*
 * Holds one senior high school as a serializable value: its id, its name and three region ids. All
 * five are boxed types, so any of them may be null until set.
 */
package bean;

import java.io.Serializable;

/**
 * A senior high school.
 */
public class School implements Serializable {

    /**
     * Fixed serial version. Changing it makes School instances serialized before the change fail
     * to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String schoolName;
    private Integer provinceId;
    private Integer cityId;
    private Integer countryId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }
}
