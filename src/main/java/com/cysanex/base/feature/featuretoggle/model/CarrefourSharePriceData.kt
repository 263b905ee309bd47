/*
 * Holds three optional text strings for a share-price badge, a join-share button and a save-share
 * badge. Gson reads them by their annotated JSON keys, which differ from two property names.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class CarrefourSharePriceData(

    @SerializedName(value = "sharePriceBadgeText")
    val sharePrice: String?,

    @SerializedName(value = "joinShareButtonText")
    val joinShare: String?,

    @SerializedName(value = "saveShareBadgeText")
    val saveShareBadgeText: String?,
) {
}
