package app.wallet.model2

import com.google.gson.annotations.SerializedName

/**
 * Represents data for a single onboarding step/page.
 *
 * @property url The URL for this onboarding step
 * @property localizedMessage The localized message for this onboarding step
 * @property localizedDescription The localized description text for this onboarding step
 */
data class OnboardingData(
    @SerializedName("url") val url: String?,
    @SerializedName("localizedMessage") val localizedMessage: LangString?,
    @SerializedName("localizedDescription") val localizedDescription: LangString?,
)
