package analytics.banner

/** The promo banner's analytics callbacks, each given the banner's id. */
interface BannerTracker {
    fun onBannerClicked(bannerId: String)

    fun onLearnMoreClicked(bannerId: String)

    fun onBannerViewed(bannerId: String)
}
