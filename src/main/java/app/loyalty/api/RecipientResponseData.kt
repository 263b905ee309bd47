/*
 * Gson model for one recipe entry: a dish name, its steps and its products.
 */
package app.loyalty.api

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also emits a no-argument constructor, and fields
 * missing from the JSON stay null.
 */
data class RecipientResponseData (
    @SerializedName("dish") val dish: String ?= null,
    @SerializedName("steps") val steps: List<String> ?= null,
    @SerializedName("products") val products: List<SingleSourceProduct> ?= null
)
