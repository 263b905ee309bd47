package com.jalladex.carrefouruae.feature.splash.view.activity

import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse
import com.cysanex.base.viewmodel.UiState
import app.country.CountryConfigHelper

internal class SwitchCountryResultHandler(
        private val activity: SplashActivity
) : (UiState<SwitchCountryResponse>) -> Unit {
    /**
     * When the switch country response arrives we perform needed setup for the country, then run the launch checks
     */
    override fun invoke(switchCountryAppValueAppViewState: UiState<SwitchCountryResponse>) {
        // Only a Success with non-null data applies the country setup. Loading, error or empty
        // data skip straight to launch checks.
        if (switchCountryAppValueAppViewState is UiState.Success) {
            switchCountryAppValueAppViewState.data?.let {
                CountryConfigHelper.applySwitchCountryResponse(it)
                activity.countryLanguageSelectorViewModel.performSwitchCountry(it)
            }
        }
        // Runs for every state this handler receives, not only success.
        activity.performLaunchChecks()
    }
}
