/*
 * Closed set of five singleton onboarding states, so a when over them can be exhaustive without
 * else.
 */
package com.jalladex.carrefouruae.fendemex.ui.onboarding.view.fragment

sealed class OnboardingState {
    object Welcome : OnboardingState()
    object Permissions : OnboardingState()
    object Tutorial : OnboardingState()
    object Complete : OnboardingState()
    object Skip : OnboardingState()
}
