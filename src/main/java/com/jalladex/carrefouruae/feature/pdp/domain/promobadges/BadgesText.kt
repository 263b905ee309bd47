package com.jalladex.carrefouruae.feature.pdp.domain.promobadges

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A server badge's text in one language: a bold part followed by a regular part.
 */
@Parcelize
data class BadgesText(
    @SerializedName("boldText") val boldText: String = "",
    @SerializedName("normalText") val normalText: String = ""
) : Parcelable
