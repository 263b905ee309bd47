/*
 * Decides what follows country detection. Only a successful result with a chosen country while
 * online leads to a switch-country request, whose response the switch-country observer on the
 * activity handles. Every other path runs the launch checks at once.
 */
package com.jalladex.carrefouruae.feature.splash.view.activity

import com.cysanex.base.helper.core.SelectedCountry
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.UiState
import network.NetworkUtils

internal class SelectedCountryHandler(
        private val activity: SplashActivity
) : (UiState<SelectedCountry>) -> Unit {
    /**
     * Saves the selected country and language, then requests the switch country data when online
     */
    override fun invoke(selectedCountryAppViewState: UiState<SelectedCountry>) {
        if (selectedCountryAppViewState is UiState.Success) {
            activity.countryLanguageSelectorViewModel.confirmAndSaveCountryAndLanguageEvents()
            val country = activity.countryLanguageSelectorViewModel.selectedCountry
            if (country != null) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // The language code is stored in the country config before the request is
                    // made.
                    activity.countryConfigHelper.languageCode = activity.countryLanguageSelectorViewModel.selectedLanguageCode
                    activity.switchCountryViewModel.getSwitchCountry(country.storeId, StringUtils.trimOrEmpty(activity.countryLanguageSelectorViewModel.selectedLanguageCode))
                } else {
                    // While offline no request is sent, so the splash continues without waiting
                    // for a response that would not come.
                    activity.performLaunchChecks()
                }
            } else {
                activity.performLaunchChecks()
            }
        } else {
            // Any non-success state, such as an error, also falls back to the launch checks.
            activity.performLaunchChecks()
        }
    }
}
