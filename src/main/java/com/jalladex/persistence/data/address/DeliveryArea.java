package com.jalladex.persistence.data.address;

import com.google.gson.annotations.SerializedName;

/**
 * The delivery area of an address: the area code the store's services take, and its name.
 */
public class DeliveryArea {
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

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
}
