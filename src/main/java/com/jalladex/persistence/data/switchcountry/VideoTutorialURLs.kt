package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * The tutorial videos the remote configuration gives: the navigation tutorial and the express
 * order tutorial in each language (and the Georgian one), and whether the instant delivery tutorial
 * is on.
 */
data class VideoTutorialURLs(
    @JsonProperty("navigationCoachMarkEn") @SerializedName("navigationCoachMarkEn") val navigationCoachMarkEn: String? = null,
    @JsonProperty("navigationCoachMarkAr") @SerializedName("navigationCoachMarkAr") val navigationCoachMarkAr: String? = null,
    @JsonProperty("expressOrderCoachMarkEn") @SerializedName("expressOrderCoachMarkEn") val expressOrderCoachMarkEn: String? = null,
    @JsonProperty("expressOrderCoachMarkAr") @SerializedName("expressOrderCoachMarkAr") val expressOrderCoachMarkAr: String? = null,
    @JsonProperty("expressOrderCoachMarkGeo") @SerializedName("expressOrderCoachMarkGeo") val expressOrderCoachMarkGeo: String? = null,
    @JsonProperty("isNowVideoCoachMarkEnable") @SerializedName("isNowVideoCoachMarkEnable") val isNowVideoCoachMarkEnable: Boolean? = null
)
