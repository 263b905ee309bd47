package com.teldatec.identity.domain.login.models.user;

import com.google.gson.annotations.SerializedName;

/** One phone number of a customer's profile, stored with its country code in front. */
public class UserContactNumber {
    @SerializedName("number")
    private String number = "";
    @SerializedName("type")
    private String type;
    @SerializedName("isVerified")
    private Boolean isVerified;

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Boolean getIsVerified() { return isVerified; }
    public void setIsVerified(Boolean isVerified) { this.isVerified = isVerified; }
}
