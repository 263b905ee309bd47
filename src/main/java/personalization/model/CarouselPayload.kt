package personalization.model

import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct

/**
 * The products of a manual or filtered carousel.
 */
data class CarouselPayload(
    @SerializedName("singleSourceProducts") val singleSourceProducts: List<SingleSourceProduct>? = null
)
