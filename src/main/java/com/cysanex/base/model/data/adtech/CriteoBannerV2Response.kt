/*
 * Gson model for a banner response: optional meta plus an optional CriteoV2Response payload.
 */
package com.cysanex.base.model.data.adtech

import com.jalladex.persistence.data.criteo.Meta
import com.google.gson.annotations.SerializedName

data class CriteoBannerV2Response(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: CriteoV2Response?
)
