/*
 * Describes one shareable offer parsed from JSON and carries two Compose MutableState holders, so
 * UI that reads activation or progress recomposes when they change.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.readwrite.booleanOrFalse
import com.google.gson.annotations.SerializedName

/**
 * isActivated is seeded from accepted only when the constructor runs. copy() passes the current
 * state objects by default, so copies share activation and progress state with the source.
 */
data class ShareOfferDetailData(
    val id: String,
    @SerializedName("offer_name")
    val offerName: String,
    val subTitle: String? = "",
    @SerializedName("offer_description")
    val description: String? = "",
    @SerializedName("mobile_image")
    val mobileImage: String? = "",
    @SerializedName("desktop_image")
    val desktopImage: String? = "",
    @SerializedName("end_date")
    val endDate: String? = "",
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("points_rewarded")
    val pointsRewarded: Double,
    @SerializedName("terms_conditions")
    val termsConditions: String? = "",
    val accepted: Boolean? = false,
    var isActivated: MutableState<Boolean> = mutableStateOf(accepted.booleanOrFalse()),

    var isProcessRunning: MutableState<Boolean> = mutableStateOf(false),
)
