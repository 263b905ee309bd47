package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The configuration shared by all countries: the phone number rules of each country (which store a
 * number belongs to), the street keywords an address may not hold, and whether GrowthBook
 * experiments are on.
 */
public class SharedConfigData {
    @SerializedName("countryCodePhoneNumber")
    private List<CountryCodePhoneNumber> countryCodePhoneNumber;
    @SerializedName("unSupportedStreetAddressKeywords")
    private List<String> unSupportedStreetAddressKeywords;
    @SerializedName("isGrowthBookEnabled")
    private boolean isGrowthBookEnabled;

    public List<CountryCodePhoneNumber> getCountryCodePhoneNumber() {
        return countryCodePhoneNumber;
    }

    public List<String> getUnSupportedStreetAddressKeywords() {
        return unSupportedStreetAddressKeywords;
    }

    public boolean isGrowthBookEnabled() {
        return isGrowthBookEnabled;
    }
}
