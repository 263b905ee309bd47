package app.analytics.replacement

interface ReplacementAnalytics {

    /** Out-of-stock message view tracking on the cart */
    fun trackOosReplacementAvailable()
    /**
     * Reported when replacements cannot be shown for an out-of-stock item.
     */
    fun trackOosReplacementUnavailable()

    /** Replacement screen CTA clicks (Replace / Skip / ATC) */
    fun trackReplaceClicked()
    fun trackSkipClicked()
    fun trackAtcClicked()

    /** Cart CTA click tracking */
    fun trackCartReplaceClicked()
}
