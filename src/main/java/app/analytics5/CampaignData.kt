/*
 * Holds a sponsored ad's type, plus optional ad info and campaign name.
 */
package app.analytics5

data class CampaignData(
    val sponsoredAdType: String,
    val sponsoredAdInfo: String?,
    val sponsoredCampaignName: String?
)
