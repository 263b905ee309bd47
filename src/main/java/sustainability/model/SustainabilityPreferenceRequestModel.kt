package sustainability.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for updating sustainability preference
 */
data class SustainabilityPreferenceRequestModel(
    @SerializedName("dradeRexOpted")
    val dradeRexOpted: Boolean
)
