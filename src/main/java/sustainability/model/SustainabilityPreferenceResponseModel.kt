package sustainability.model

import com.google.gson.annotations.SerializedName

/**
 * Response model for sustainability preference
 */
data class SustainabilityPreferenceResponseModel(
    @SerializedName("result")
    val result: Boolean? = null,
    
    @SerializedName("data")
    val data: SustainabilityPreferenceDataModel? = null
)
