package com.cysanex.base.utils

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.brand.BrandConfig

/**
 * The app's constants: request header names and values, checkout channels and offer types, the
 * retailer's own name as sellers and shops carry it, and the offer id prefix.
 */
class AppConstants {


    companion object {
        const val AUTH_HEADER = "Authorization"
        const val AUTHORIZATION = "Authorization"
        const val TOKEN_KEY = "token"
        const val REFRESH_TOKEN_KEY = "refreshToken"
        const val AUTH_TOKEN_KEY = "authToken"
        const val USER_KEY = "userId"
        const val userIdKey = "userId"
        const val DEVICE_ID_KEY = "deviceId"
        const val DEVICE_TYPE = "deviceType"
        const val ANDROID = "android"
        const val APP_ID = "android"
        const val APP_VERSION_KEY = "appVersion"
        const val ENV_FLAVOUR_KEY = "envFlavour"
        const val SOURCE_KEY = "source"
        const val SOURCE_VALUE = "android"
        const val CLIENT_KEY = "client"
        const val CLIENT_VALUE = "android"
        const val SEQUENCE_KEY = "requestSequence"
        const val RICH_RELEVANCE_SESSION_KEY = "rrSessionId"

        /**
         * Computed once on first access, so a later toggle change does not alter the prefix in
         * this process.
         */
        private val _offerPrefixeLazy: Lazy<String> = lazy(OfferPrefixInitializer)

        fun getOfferPrefix(): String {
            return _offerPrefixeLazy.value
        }
    }

    private object OfferPrefixInitializer : () -> String {

        override fun invoke(): String {
            return (if (FeatureToggleHelperImp.isFeatureSupported("pdp.maf_offer_id_placeholder.enabled")) {
                "offer_maf_"
            } else {
                "offer_carrefour_"
            })
        }
    }

    object BasicMode {
        fun getMode() = _mode
        private var _mode = "BASIC"
    }

    enum class CheckoutChannel(val value: String) {
        SCAN_AND_GO("SCAN_AND_GO"),
        UMS("UMS"),
        MFTG("MFTG"),
        WAYFINDER("WAYFINDER"),
        /**
         * The value differs from the constant name here, so name and value are not
         * interchangeable.
         */
        FACE_PAY("FACEPAY")

    }

    object GoogleMapsKeyHolder {

        val apiKey: String = "YOUR_GOOGLE_MAPS_API_KEY"
    }

    object DefaultValueHolder {

        /**
         * Evaluated once, when DefaultValueHolder is first accessed.
         */
        val BRAND_NAME: String = BrandConfig().getBrandName()
    }

    /**
     * The header that carries the hashed e-mail.
     */
    object HASHED_EMAIL_KEY_PROVIDER {
        fun key() = "hashedEmail"
    }

    /**
     * What a product is bought through in store.
     */
    enum class OfferType(val value: String) {
        SCAN_AND_GO("SCAN_AND_GO"),
        MFTG("MFTG")
    }

    /**
     * The retailer as a seller, a shop and in shipping texts is named by its brand name.
     */
    object Seller {
        fun getCarrefourName(): String = DefaultValueHolder.BRAND_NAME
    }

    object ShopCodes {
        fun defaultCode(): String = DefaultValueHolder.BRAND_NAME
    }

    object ShippingInfo {
        fun displayKeyword(): String = DefaultValueHolder.BRAND_NAME
    }
}
