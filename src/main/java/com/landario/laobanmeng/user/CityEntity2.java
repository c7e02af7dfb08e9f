/*
 * Plain value object for one row of the CITY table, filled and read by CityDao.
 */
package com.landario.laobanmeng.user;

/**
 * Entity mapped to table "CITY".
 */
public class CityEntity2 {

    /**
     * Null until the entity is inserted; CityDao then sets it from the new row id.
     */
    private Long id;
    private String cityName;
    private String cityId;
    private String provinceName;
    private String provinceId;

    public CityEntity2() {
    }

    /**
     * Argument order follows the table's column order, which CityDao.readEntity relies on when it
     * builds an entity from a cursor.
     */
    public CityEntity2(Long id, String cityName, String cityId, String provinceName, String provinceId) {
        this.id = id;
        this.cityName = cityName;
        this.cityId = cityId;
        this.provinceName = provinceName;
        this.provinceId = provinceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

}
