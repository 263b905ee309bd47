/*
 * Holds an ad-tech component name and its placement id, both read from JSON by Gson.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class AdtechComponent(
    @SerializedName("adtech_component")
    val adtechComponent: String? = null,
    @SerializedName("placement_id")
    val placementId: String? = null
) {

}
