package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The store's configuration as the app caches it with the time it was fetched: the time stamp, the
 * features the store does not offer, the shared configuration and the store's configuration.
 */
public class ConfigurationTimeStampData {
    @SerializedName("timeStamp")
    private String timeStamp;
    @SerializedName("unSupportedFeatures")
    private List<String> unSupportedFeatures;
    @SerializedName("sharedConfigData")
    private SharedConfigData sharedConfigData;
    @SerializedName("configuration")
    private CountryConfigData configuration;

    public String getTimeStamp() {
        return timeStamp;
    }

    public List<String> getUnSupportedFeatures() {
        return unSupportedFeatures;
    }

    public SharedConfigData getSharedConfigData() {
        return sharedConfigData;
    }

    public CountryConfigData getConfiguration() {
        return configuration;
    }
}
