package sustainability.model

import com.google.gson.annotations.SerializedName

/**
 * Data model for sustainability preference
 */
data class SustainabilityPreferenceDataModel(
    @SerializedName("username")
    val username: String? = null,
    
    @SerializedName("dradeRexOpted")
    val dradeRexOpted: Boolean? = null
)
