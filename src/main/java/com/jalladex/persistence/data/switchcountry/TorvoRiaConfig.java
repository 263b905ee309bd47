package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * The store's keys for the product recommendation service, and the point of sale of food products
 * it recommends for.
 */
public class TorvoRiaConfig {
    @SerializedName("apiKey")
    private String apiKey;
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("defaultFoodPOS")
    private String defaultFoodPOS;

    public String getApiKey() {
        return apiKey;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDefaultFoodPOS() {
        return defaultFoodPOS;
    }
}
