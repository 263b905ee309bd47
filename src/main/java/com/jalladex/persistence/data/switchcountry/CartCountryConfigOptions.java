/*
 * Holds the cart feature switches that Gson reads from the store configuration; there are no
 * setters, so each value is whatever the JSON held. The five primitive switches read false when
 * their key is missing. The three QuanoVia switches are boxed Booleans and stay null, so callers
 * have to tell null apart from false.
 */
package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;

/**
 * The store's cart options: express checkout, card bin checks, adding to the cart in the
 * background, substitutions of pre-orders, and the paid cart services.
 */
public class CartCountryConfigOptions {
    @SerializedName("isExpressCheckoutSupported")
    private boolean isExpressCheckoutSupported;
    @SerializedName("isBinSupported")
    private boolean isBinSupported;
    @SerializedName("isAsyncAddToCartSupported")
    private boolean isAsyncAddToCartSupported;
    @SerializedName("isPreOrderSubstitutionSupported")
    private boolean isPreOrderSubstitutionSupported;
    @SerializedName("isPreOrderSubstitutionSupportedOnCartScreen")
    private boolean isPreOrderSubstitutionSupportedOnCartScreen;
    /**
     * Boxed, so a missing key leaves null, and using the result directly in an if would throw a
     * NullPointerException on unboxing.
     */
    @SerializedName("isQuanoViaSupported")
    private Boolean isQuanoViaSupported;
    @SerializedName("isQuanoViaHomeSupported")
    private Boolean isQuanoViaHomeSupported;
    @SerializedName("isQuanoViaCacheSupported")
    private Boolean isQuanoViaCacheSupported;

    public boolean isExpressCheckoutSupported() {
        return isExpressCheckoutSupported;
    }

    public boolean isBinSupported() {
        return isBinSupported;
    }

    public boolean isAsyncAddToCartSupported() {
        return isAsyncAddToCartSupported;
    }

    public boolean isPreOrderSubstitutionSupported() {
        return isPreOrderSubstitutionSupported;
    }

    public boolean isPreOrderSubstitutionSupportedOnCartScreen() {
        return isPreOrderSubstitutionSupportedOnCartScreen;
    }

    /**
     * Returns the boxed value unchanged, which may be null.
     */
    public Boolean isQuanoViaSupported() {
        return isQuanoViaSupported;
    }

    public Boolean isQuanoViaHomeSupported() {
        return isQuanoViaHomeSupported;
    }

    public Boolean isQuanoViaCacheSupported() {
        return isQuanoViaCacheSupported;
    }
}
