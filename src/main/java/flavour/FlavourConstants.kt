/*
 * Returns fixed values for one build flavour: a BuildFlavour entry, locale and store codes and
 * names, and tracker and deep-link strings. Each getter returns a constant, so no call order
 * matters.
 */
package flavour

import app.cyrorex.BuildFlavour
import app.theme.FlavorColorApplier

class FlavourConstants {
    fun getFlavourEnum(): BuildFlavour = BuildFlavour.Jordan

    fun getBrandCode(): String = "shopmart"

    fun getCountryCode(): String = "JO"

    fun getCountryName(): String = "Jordan"

    fun getCountryIsoCode(): String = "JO"

    fun getLanguageCode(): String = "en"

    fun getStoreCode(): String = "mafjor"

    fun getLanguageName(): String = "English"

    fun getVariantName(): String = "jor-nonfoodv2-variant-a"

    fun getEmptySuffix(): String = ""

    fun getTrackerHost(): String = "your-link-id.adj.st"

    fun getDeepLinkScheme(): String = "shopmart://"

    fun getAppFamily(): String = "mafretail"

    fun getTrackerUrl(): String =
        "https://your-link-id.adj.st/my/path?adjust_t=YOUR_TRACKER_TOKEN&adjust_deep_link=shopmart://"

    /**
     * Only builds a FlavorColorApplier and calls applyGreenColors on it; the applier is not kept.
     */
    fun initTracking() {
        val flavourColor = FlavorColorApplier()
        flavourColor.applyGreenColors()
    }
}
