package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * The in-store beacon feature's remote configuration: whether the app looks for store beacons.
 */
data class BeaconConfig(
    @JsonProperty("isBeaconSupported") @SerializedName("isBeaconSupported") val isBeaconSupported: Boolean? = null
)
