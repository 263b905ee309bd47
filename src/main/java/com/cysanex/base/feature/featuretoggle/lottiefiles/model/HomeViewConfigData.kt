/*
 * Holds two nullable strings Gson maps from the offline_hours and busy_hours JSON keys.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.model

import com.google.gson.annotations.SerializedName

data class HomeViewConfigData(
    @SerializedName("offline_hours")
    var offlineHours: String? = null,
    @SerializedName("busy_hours")
    var busyHours: String? = null,
)
