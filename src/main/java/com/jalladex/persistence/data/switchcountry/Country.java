/*
 * Maps one country entry of the country list through Gson. code, name, storeId and the language
 * list also have setters, so they can be changed after parsing; nameAr and callingCode are
 * read-only.
 */
package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A country the app operates in: its iso code, names, store id, phone calling code and the
 * languages it is served in.
 */
public class Country {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("nameAr")
    private String nameAr;
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("callingCode")
    private String callingCode;
    /**
     * Null when the key is missing, and an empty list for an empty JSON array.
     */
    @SerializedName("countryLanguages")
    private List<CountryLanguage> countryLanguages;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public List<CountryLanguage> getCountryLanguages() {
        return countryLanguages;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show through
     * getCountryLanguages.
     */
    public void setCountryLanguages(List<CountryLanguage> countryLanguages) {
        this.countryLanguages = countryLanguages;
    }
}
