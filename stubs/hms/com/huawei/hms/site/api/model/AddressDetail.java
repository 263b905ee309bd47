// Stand-in for com.huawei.hms.site.api.model.AddressDetail (Huawei site kit, not served by the registry).
package com.huawei.hms.site.api.model;

/**
 * Holds seven address parts that are fixed at construction and only read back, with no setters in
 * this stub.
 */
public class AddressDetail {
    private final String adminArea;
    private final String subAdminArea;
    private final String locality;
    private final String subLocality;
    private final String thoroughfare;
    private final String countryCode;
    private final String country;

    public AddressDetail(String adminArea, String subAdminArea, String locality, String subLocality,
                         String thoroughfare, String countryCode, String country) {
        this.adminArea = adminArea;
        this.subAdminArea = subAdminArea;
        this.locality = locality;
        this.subLocality = subLocality;
        this.thoroughfare = thoroughfare;
        this.countryCode = countryCode;
        this.country = country;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public String getSubAdminArea() {
        return subAdminArea;
    }

    public String getLocality() {
        return locality;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }
}
