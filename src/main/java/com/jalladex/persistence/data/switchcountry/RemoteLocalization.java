package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * Texts of the app that the country configuration sets: the deals tab title, the title of the
 * instant delivery service and the message shown while the store is down.
 */
public class RemoteLocalization {
    @SerializedName("dealsTabTitle")
    private String dealsTabTitle;
    @SerializedName("ixmeTroTitle")
    private String ixmeTroTitle;
    @SerializedName("downtime_message")
    private String downtime_message;

    public String getDealsTabTitle() {
        return dealsTabTitle;
    }

    public String getIxmeTroTitle() {
        return ixmeTroTitle;
    }

    public String getDowntime_message() {
        return downtime_message;
    }
}
