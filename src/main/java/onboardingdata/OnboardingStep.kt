package onboardingdata

import androidx.annotation.RawRes

/**
 * One page of the in-store onboarding: its art (a Lottie animation in res/raw when imageType is
 * "lottie", else a drawable), its title and the line under it.
 */
data class OnboardingStep(
    @RawRes val image: Int,
    val imageType: String,
    val title: String,
    val subTitle: String
)
