package analytics.banner

/** The analytics events of a promotion banner on the product page, by the banner's id. */
interface BannerTracker {

    fun onBannerClicked(bannerId: String)

    fun onLearnMoreClicked(bannerId: String)

    fun onBannerViewed(bannerId: String)
}
