package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * The store's order pages: the new order list, the second home order widget and buy again.
 */
public class PostOrderConfig {
    @SerializedName("isNowWidgetV2Supported")
    private boolean isNowWidgetV2Supported;
    @SerializedName("isNewOrderListSupported")
    private boolean isNewOrderListSupported;
    @SerializedName("isBuyAgainSupported")
    private boolean isBuyAgainSupported;

    public boolean isNowWidgetV2Supported() {
        return isNowWidgetV2Supported;
    }

    public boolean isNewOrderListSupported() {
        return isNewOrderListSupported;
    }

    public boolean isBuyAgainSupported() {
        return isBuyAgainSupported;
    }
}
