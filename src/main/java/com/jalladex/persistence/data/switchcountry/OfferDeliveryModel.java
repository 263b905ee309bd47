package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The special delivery of offers sold by some sellers: the sellers' ids and the delivery status text
 * shown for their offers.
 */
public class OfferDeliveryModel {
    @SerializedName("offerSellerIds")
    private List<String> offerSellerIds;
    @SerializedName("deliveryStatus")
    private String deliveryStatus;

    public List<String> getOfferSellerIds() {
        return offerSellerIds;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }
}
