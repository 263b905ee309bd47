/*
 * Gson model for the flagship payload: an optional custom block and an optional carousel, both
 * FlagshipData.
 */
package com.cysanex.base.model.data.adtech

import com.google.gson.annotations.SerializedName

data class FlagshipResponseData(
    @SerializedName("customFs")
    val customFs: FlagshipData?,
    @SerializedName("carousel")
    val carousel: FlagshipData?
)
