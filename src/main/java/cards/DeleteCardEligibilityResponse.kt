package cards

import com.google.gson.annotations.SerializedName

/**
 * Data Class for delete card eligibility  Response
 */
data class DeleteCardEligibilityResponse(
    @SerializedName("data")
    val eligibilityData: DeleteCardEligibility?
)
