/*
 * Maps CMS component names to the integer view types that ComponentViewHolderFactory switches on,
 * and returns -1 for anything unknown. Matching is exact and case-sensitive, done as a chain of
 * equality checks where the first hit returns. Three names are also gated by a feature toggle or
 * an experiment, so the same name can map to a type or to -1 depending on runtime configuration.
 * The two small predicates only compare names and read no toggles.
 */
package home.component

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/**
 * Has no instance state. Every member lives in the companion object and is called on the class.
 */
class HomeComponentTypes {

    companion object {
        /**
         * Exact match only; null or any other string gives false.
         */
        fun isMonetisation2(componentName: String?): Boolean {
            return "monetisation-2_component.monetisation-2" == componentName
        }

        /**
         * Checks the name alone. It can return true for a name that getComponentType maps to -1
         * when both sponsored carousel toggles are off.
         */
        fun isSponsoredCarousel(componentName: String?): Boolean {
            return "sponsored-carousel_component.sponsored-carousel" == componentName
        }

        // Maps a CMS component name to its view type, or -1 when it is not supported.
        fun getComponentType(componentName: String?): Int {
            // The equality checks below would also reject null and empty input, so this is only a
            // shortcut to the same -1 result.
            if (componentName == null || componentName.isEmpty()) {
                return -1
            }
            if ("strip-banner_component.strip-component" == componentName) {
                return 311
            }
            if ("disclaimer-message_component.disclaimer" == componentName) {
                return 219
            }
            if ("my-club-loyality-strip_component.my-club-loyalty-strip" == componentName) {
                return 5
            }
            if ("quick-navigation_component.quick-navigation" == componentName) {
                return 307
            }
            if ("collection-component_component.collection-component" == componentName) {
                return 309
            }
            if ("4-in-1_component.banner-component" == componentName) {
                return 218
            }
            if ("rich-category-card-carousel_component.rich-category-card-carousel" == componentName) {
                return 310
            }
            if ("tabs_component.tabs" == componentName) {
                return 304
            }
            // The slim hero banner gets 308, which the factory renders with the same holder as the
            // hero banner's 206.
            if ("slim-hero-banner_component.banner-component" == componentName) {
                return 308
            }
            if ("5-in-1_component.banner-component" == componentName) {
                return 201
            }
            if ("6-in-1_component.banner-component" == componentName) {
                return 217
            }
            if ("2-in-1_component.banner-component" == componentName) {
                return 215
            }
            if ("3-in-1_component.banner-component" == componentName) {
                return 216
            }
            if ("1-in-1_component.banner-component" == componentName) {
                return 202
            }
            if ("category-circle-manual_component.category-circle-manual" == componentName) {
                return 203
            }
            if ("category-circle-automatic_component.category-circle-automatic" == componentName) {
                return 204
            }
            if ("brands_component.brand-component" == componentName) {
                return 205
            }
            if ("hero-banner_component.banner-component" == componentName) {
                return 206
            }
            if ("paragraph-component_component.paragraph-component" == componentName) {
                return 207
            }
            if ("monetisation-banner_component.monetisation" == componentName) {
                return 208
            }
            if ("deals_component.deals-component" == componentName) {
                return 209
            }
            // The name is compared first, so the experiment value is read only for this one name.
            // If the experiment is false, nothing below matches and the method returns -1 rather
            // than the older deals type 209.
            if ("deals-v2_component.deals-v2-component" == componentName && FeatureToggleHelperImp.getExperimentValue("home.segmentation.experiment")) {
                return 312
            }
            if ("product-listing_component.product-listing" == componentName) {
                return 27
            }
            if ("rr-product-carousel_component.product-carousel-rr" == componentName) {
                return 13
            }
            if ("multi-rr-product-carousel_component.multi-rr-product-carousel" == componentName) {
                return 30
            }
            if ("manual-product-carousel_component.product-carousel-manual" == componentName) {
                return 23
            }
            // With the v2 toggle off, this name falls through to -1. The older manual carousel
            // name keeps 23 either way.
            if ("manual-product-carousel-v2_component.manual-product-carousel-v2" == componentName && FeatureToggleHelperImp.isFeatureSupported(
                    "home.manual_carousel_v2.enabled"
                )
            ) {
                return 313
            }
            if ("leaflet_component.leaflet" == componentName) {
                return 213
            }
            if ("promotional-banner_component.banner-component" == componentName) {
                return 210
            }
            if ("for-your-convenience_component.for-your-convenience" == componentName) {
                return 211
            }
            if ("wishlist_component.banner-component" == componentName) {
                return 302
            }
            if ("category-carousel_component.category-carousel" == componentName) {
                return 303
            }
            if ("in-store_component.in-store" == componentName) {
                return 214
            }
            // No toggle check here; the factory decides when it creates the holder whether 300
            // shows content or a placeholder.
            if ("citrus-bannerx_component.citrus-bannerx" == componentName) {
                return 300
            }
            if ("video_component.video" == componentName) {
                return 220
            }
            if ("brand-logo_component.brand-logo" == componentName) {
                return 301
            }
            // Either toggle is enough. With one on, the name maps to 314; with both off, it
            // reaches the final -1.
            if ("sponsored-carousel_component.sponsored-carousel" == componentName &&
                (FeatureToggleHelperImp.isFeatureSupported("adtech.criteo_api_v2.enabled") ||
                        FeatureToggleHelperImp.isFeatureSupported("adtech.criteo_api_v2_now.enabled"))) {
                return 314
            }
            return -1
        }
    }
}
