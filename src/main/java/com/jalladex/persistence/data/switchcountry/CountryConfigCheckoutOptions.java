package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * The store's checkout options: surcharges, dynamic delivery, gift cards, the card payment
 * promotion, and the instalment services (Tabby and ValU) with their price ranges.
 */
public class CountryConfigCheckoutOptions {
    @SerializedName("isSurchargeSupported")
    private boolean isSurchargeSupported;
    @SerializedName("isDynamicDeliverySupported")
    private Boolean isDynamicDeliverySupported;
    @SerializedName("isGiftCardSupported")
    private Boolean isGiftCardSupported;
    @SerializedName("paymentPromotion")
    private PaymentPromotion paymentPromotion;
    @SerializedName("tabby")
    private Tabby tabby;
    @SerializedName("valu")
    private ValUCheckout valu;

    public boolean isSurchargeSupported() {
        return isSurchargeSupported;
    }

    public Boolean isDynamicDeliverySupported() {
        return isDynamicDeliverySupported;
    }

    public Boolean isGiftCardSupported() {
        return isGiftCardSupported;
    }

    public PaymentPromotion getPaymentPromotion() {
        return paymentPromotion;
    }

    public Tabby getTabby() {
        return tabby;
    }

    public ValUCheckout getValu() {
        return valu;
    }

    /** Tabby instalments: the price range they are offered in, their number and the product skus. */
    public static class Tabby {
        @SerializedName("min")
        private float min;
        @SerializedName("max")
        private float max;
        @SerializedName("installments")
        private int installments;
        @SerializedName("sku")
        private java.util.List<String> sku;

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }

        public int getInstallments() {
            return installments;
        }

        public java.util.List<String> getSku() {
            return sku;
        }
    }
}
