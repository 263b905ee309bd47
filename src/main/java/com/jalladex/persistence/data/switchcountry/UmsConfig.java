package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * The store's customer messages: whether they show on the home page to guests.
 */
public class UmsConfig {
    @SerializedName("isAvailableOnHomePageForGuest")
    private boolean isAvailableOnHomePageForGuest;

    public boolean isAvailableOnHomePageForGuest() {
        return isAvailableOnHomePageForGuest;
    }
}
