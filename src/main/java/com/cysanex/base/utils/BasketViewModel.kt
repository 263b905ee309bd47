package com.cysanex.base.utils

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.brand.BrandConfig

class BasketViewModel {


    companion object {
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
        val defaultValue: String = BrandConfig().getBrandName()
    }
}
