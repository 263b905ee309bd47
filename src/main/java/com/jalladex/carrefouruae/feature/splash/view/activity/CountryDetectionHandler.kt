/*
 * Reacts to a readiness signal from the splash flow, ignoring false values. On the first true
 * value it either starts country detection and observes the switch-country and selected-country
 * results, or goes straight to the launch checks when payment isn't supported.
 */
package com.jalladex.carrefouruae.feature.splash.view.activity

import kotlin.jvm.internal.Ref

internal class CountryDetectionHandler(
        private val handled: Ref.BooleanRef,
        private val activity: SplashActivity
) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        if (ready) {
            // Only react to the first ready signal
            if (handled.element) return
            // Set before any work, so a repeated true signal cannot register the observers a
            // second time.
            handled.element = true

            if (activity.countryConfigHelper.isPaymentSupported) {
                activity.countryLanguageSelectorViewModel.detectCountry(null, null)
                // Both observers are tied to the activity's lifecycle.
                activity.switchCountryViewModel.switchCountryData.observe(
                        activity,
                        SwitchCountryResultHandler(activity)
                )
                activity.countryLanguageSelectorViewModel.selectedCountryEvent.observe(
                        activity,
                        SelectedCountryHandler(activity)
                )
            } else {
                activity.performLaunchChecks()
            }
        }
    }
}
