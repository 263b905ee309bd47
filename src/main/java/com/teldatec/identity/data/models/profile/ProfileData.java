/*
 * Wraps the profile details under one JSON key. The field starts as an empty object when the key
 * is absent, but an explicit JSON null or the setter can leave it null.
 */
package com.teldatec.identity.data.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the profile endpoint: the customer's details.
 */
public class ProfileData {
    @SerializedName("profileDataDetails")
    private ProfileDataDetails profileDataDetails = new ProfileDataDetails();

    public ProfileDataDetails getProfileDataDetails() {
        return profileDataDetails;
    }

    public void setProfileDataDetails(ProfileDataDetails profileDataDetails) {
        this.profileDataDetails = profileDataDetails;
    }
}
