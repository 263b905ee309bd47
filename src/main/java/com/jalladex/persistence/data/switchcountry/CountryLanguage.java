package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * A language a country of operation is served in: its code and name, whether it is the country's
 * default, and whether the customer has picked it in the selector.
 */
public class CountryLanguage {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("isDefault")
    private boolean isDefault;
    @SerializedName("isSelected")
    private boolean isSelected;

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

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
