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
}
