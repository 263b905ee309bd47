/*
 * Gson model pairing meta with a FlagshipResponseData payload.
 */
package com.cysanex.base.model.data.adtech

import com.jalladex.persistence.data.criteo.Meta
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that omit meta get a new Meta(); data must always be passed.
 */
data class CriteoFlagshipResponse(
    @SerializedName("meta") var meta: Meta? = Meta(),
    @SerializedName("data") var data: FlagshipResponseData?
)
