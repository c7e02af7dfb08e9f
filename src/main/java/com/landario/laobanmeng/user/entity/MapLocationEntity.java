/*
 * Describes one map location: a name, address parts from province down to street number,
 * coordinates, a combined address string, an id and an AreaEntity. The public fields can be read
 * and written directly, bypassing the setters, while uid and innerLocation go only through their
 * accessors.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MapLocationEntity implements Serializable {
    private String uid;
    public String locName, province, city, district, street, streetNum;
    /**
     * Boxed Doubles, so both start null; unboxing an unset coordinate into a double throws
     * NullPointerException.
     */
    public Double latitude, longitude;
    /**
     * Kept apart from the separate address parts; nothing here builds it from them, so it can
     * disagree with them.
     */
    public String addStr;
    /**
     * Links this location to an AreaEntity; it is not filled from the fields above.
     */
    private AreaEntity innerLocation;

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setInnerLocation(AreaEntity innerLocation) {
        this.innerLocation = innerLocation;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddStr() {
        return addStr;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getUid() {
        return uid;
    }

    public String getProvince() {
        return province;
    }


    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocName() {
        return locName;
    }

    public AreaEntity getInnerLocation() {
        return innerLocation;
    }
}
