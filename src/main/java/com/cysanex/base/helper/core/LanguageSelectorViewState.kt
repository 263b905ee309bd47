/*
 * Sealed states for the language selector subject: a country and language configuration with
 * optional previous selection and isFirstLaunch defaulting to false, or a country-switch auth
 * failure.
 */
package com.cysanex.base.helper.core

import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse

sealed class LanguageSelectorViewState {
    data class PublishCountryAndLanguageConfiguration(val switchCountryResponse: SwitchCountryResponse, val selectedCountry: SelectedCountry, val previousSelectedCountry: SelectedCountry?, val isFirstLaunch: Boolean = false) : LanguageSelectorViewState()

    data class CountrySwitchAuthFailed(val isAuthFailed: Boolean) : LanguageSelectorViewState()
}
