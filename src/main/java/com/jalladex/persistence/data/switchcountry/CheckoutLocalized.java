package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * The store's checkout texts: the terms and conditions, the payment promotion banner, the delivery
 * fee descriptions, and the texts of the instalment services.
 */
public class CheckoutLocalized {
    @SerializedName("termsAndConditions")
    private String termsAndConditions;
    @SerializedName("paymentPromoImageURL")
    private String paymentPromoImageURL;
    @SerializedName("deliveryFeeDesc")
    private DeliveryFeeDescription deliveryFeeDesc;
    @SerializedName("valu")
    private ValuCheckoutLocalized valu;
    @SerializedName("tabby")
    private Tabby tabby;

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getPaymentPromoImageURL() {
        return paymentPromoImageURL;
    }

    public DeliveryFeeDescription getDeliveryFeeDesc() {
        return deliveryFeeDesc;
    }

    public ValuCheckoutLocalized getValu() {
        return valu;
    }

    public Tabby getTabby() {
        return tabby;
    }

    /** Tabby's texts: its payment option title and subtitle, and the product page line. */
    public static class Tabby {
        @SerializedName("title")
        private String title;
        @SerializedName("subTitle")
        private String subTitle;
        @SerializedName("pdpDesc")
        private String pdpDesc;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getPdpDesc() {
            return pdpDesc;
        }
    }
}
