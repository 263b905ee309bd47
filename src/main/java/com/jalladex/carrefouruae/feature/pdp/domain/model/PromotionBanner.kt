package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A promotion banner shown on a product page, with the popup it opens (title, description) and
 * where its call to action leads.
 */
@Parcelize
data class PromotionBanner(
    @SerializedName("id") val id: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("popupTitle") val popupTitle: String? = null,
    @SerializedName("popupDesc") val popupDesc: String? = null,
    @SerializedName("redirectUrl") val redirectUrl: String? = null
) : Parcelable
