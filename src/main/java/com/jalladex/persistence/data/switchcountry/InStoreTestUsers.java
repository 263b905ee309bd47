package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * A customer who may test the in-store services before they open to everyone, by e-mail.
 */
public class InStoreTestUsers {
    @SerializedName("userEmail")
    private String userEmail;

    public String getUserEmail() {
        return userEmail;
    }

    /** The fixed location the test user's in-store requests use, when both coordinates are set. */
    @SerializedName("lat")
    private Double lat;

    @SerializedName("long")
    private Double longitude;

    public Double getLat() {
        return lat;
    }

    public Double getLong() {
        return longitude;
    }
}
