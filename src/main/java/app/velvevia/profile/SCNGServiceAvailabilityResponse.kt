/*
 * Gson model that reads the nested profile object from the JSON key profile.
 */
package app.velvevia.profile

import com.google.gson.annotations.SerializedName

data class SCNGServiceAvailabilityResponse(
    @SerializedName(value = "profile")
    val profile: UserProfile
)
