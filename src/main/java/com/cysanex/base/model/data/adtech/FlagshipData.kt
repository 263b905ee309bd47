/*
 * Gson model for one flagship ad block: its products, rendering data and header keys.
 */
package com.cysanex.base.model.data.adtech

import com.jalladex.persistence.data.criteo.CriteoData
import com.cysanex.base.model.data.flagshipmodels.CarrefourProductData
import com.google.gson.annotations.SerializedName

/**
 * Products defaults to an empty list only in Kotlin construction; an explicit JSON null still
 * yields null, so it stays nullable.
 */
data class FlagshipData(
    @SerializedName("products")
    val products: List<CarrefourProductData>? = emptyList(),
    @SerializedName("rendering")
    val rendering: CriteoData?,
    @SerializedName("headerKey")
    val headerKey: List<HeaderKey>?
)
