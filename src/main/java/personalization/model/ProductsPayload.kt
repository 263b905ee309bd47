package personalization.model

import com.google.gson.annotations.SerializedName

/**
 * The placements answered by the recommendations service, with its tracking token (rcs).
 */
data class ProductsPayload(
    @SerializedName("placements") val placements: List<PlacementData>? = null,
    @SerializedName("rcs") val rcs: String? = null
)
