package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PrinoNix
import kotlinx.parcelize.Parcelize

/**
 * The server's promotion badges for a product.
 */
@Parcelize
data class Badges(
    @SerializedName("promoBadges") val promoBadgesList: List<PrinoNix>? = null
) : Parcelable
