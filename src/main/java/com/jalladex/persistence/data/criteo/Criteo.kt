/*
 * Holds a Criteo placement ready for display. Only id, placement_id and enabled map to JSON keys,
 * while the image, link, tracking and view flag are set in code.
 */
package com.jalladex.persistence.data.criteo

import com.jalladex.persistence.data.product.CommonTrackingUrlImpl
import com.google.gson.annotations.SerializedName

data class Criteo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("placement_id") var placementId: String? = null,
    @SerializedName("enabled") var enabled: Boolean? = null,
    var imageUrl: String? = null,
    var ctaUrl: String? = null,
    var isViewTrackingTriggered:Boolean = false,
    var trackingUrlObj: CommonTrackingUrlImpl? = null
)
