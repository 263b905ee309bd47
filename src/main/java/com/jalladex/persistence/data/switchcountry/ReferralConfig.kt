package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * The refer-a-friend programme of the store: its terms and conditions and the onboarding images.
 */
data class ReferralConfig(
    @JsonProperty("termsAndConditionsLink") @SerializedName("termsAndConditionsLink") val termsAndConditionsLink: String? = null,
    @JsonProperty("referralOnboardingImages") @SerializedName("referralOnboardingImages") val referralOnboardingImages: List<String?>? = null
)
