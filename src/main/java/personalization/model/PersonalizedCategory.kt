package personalization.model

import com.google.gson.annotations.SerializedName

/**
 * The personalised category placements: each placement's creatives name the categories to show
 * first.
 */
data class PersonalizedCategory(
    @SerializedName("placements") val placements: List<CategoryPlacement>? = null
) {
    data class CategoryPlacement(
        @SerializedName("creative") val creative: List<Creative>? = null
    )

    data class Creative(
        @SerializedName("categoryId") val categoryId: String? = null
    )
}
