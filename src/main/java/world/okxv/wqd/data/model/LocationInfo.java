/*
 * A mutable bean of eleven string fields describing a place, each with a plain getter and setter.
 */
package world.okxv.wqd.data.model;

public class LocationInfo {
    /**
     * The whole address as one string, kept separately from the split parts below.
     */
    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * Latitude and longitude are strings, so a caller must parse them before any numeric use.
     */
    private String latitude;
    private String longitude;
    /**
     * Language and country also appear as strings in PlatformInfo.
     */
    private String language;
    private String country;

    public String getAddrStr() {
        return addrStr;
    }

    /**
     * Setters store whatever they get, null included; nothing is checked or trimmed.
     */
    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
