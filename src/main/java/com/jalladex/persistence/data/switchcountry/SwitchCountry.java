package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The answer to a switch of country or store (users/{storeId}/{language}/switchingOfCountry): the
 * store's configuration, the configuration shared by all countries, the features the store does not
 * offer, and the customer's loyalty card numbers and country of operation.
 */
public class SwitchCountry {
    @SerializedName("countryConfiguration")
    private CountryConfigData countryConfiguration;
    @SerializedName("countrySharedConfig")
    private SharedConfigData countrySharedConfig;
    @SerializedName("unSupportedFeatures")
    private List<String> unSupportedFeatures;
    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("loyaltyCardNumber")
    private String loyaltyCardNumber;
    @SerializedName("countryOfOperation")
    private String countryOfOperation;

    public CountryConfigData getCountryConfiguration() {
        return countryConfiguration;
    }

    public SharedConfigData getCountrySharedConfig() {
        return countrySharedConfig;
    }

    public List<String> getUnSupportedFeatures() {
        return unSupportedFeatures;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    public String getCountryOfOperation() {
        return countryOfOperation;
    }
}
