package app.deeplink

import flavour.FlavourConstants

/**
 * The app's own deep links: the scheme they start with, and the path patterns of the in-store
 * links (City+, in-store maps, Scan & Go, face pay) that the parser matches against a link.
 */
object LinkPatterns {

    /** The app's deep-link scheme with its separator, e.g. "shopmart://"; a path follows directly. */
    @JvmStatic
    fun baseUrl(): String = FlavourConstants().getDeepLinkScheme()

    @JvmStatic
    fun cityPlusPattern(): String = "/carrefourcityplus"

    @JvmStatic
    fun inStoreMapsPattern(): String = "/instoremaps"

    @JvmStatic
    fun fendeMexPattern(): String = "/fendemex"

    @JvmStatic
    fun facePayPattern(): String = "/facepay"
}
