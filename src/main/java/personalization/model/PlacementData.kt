package personalization.model

import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct

/**
 * A recommendation placement's result: the placement it fills, its products, and the strategy's
 * name and message (the carousel's title).
 */
data class PlacementData(
    @SerializedName("placement") val placement: String? = null,
    @SerializedName("singleSourceProducts") val singleSourceProducts: List<SingleSourceProduct>? = null,
    @SerializedName("strategyMessage") val strategyMessage: String? = null,
    @SerializedName("strategyName") val strategyName: String? = null,
    @SerializedName("categoryId") val categoryId: String? = null
)
