package app.wallet.model2

import com.google.gson.annotations.SerializedName

/**
 * Base class for onboarding-related API responses.
 * Contains common structure for onboarding flow.
 */
open class OnboardingResponse(
    @SerializedName("onBoard") val onBoard: List<OnboardingData>?,
)
