/*
 * Declares one callback per address-screen event. Each takes the screen type and name; all but
 * onAddNewAddressClicked also take an element value, a Boolean in four events and a nullable
 * String in the other five.
 */
package com.cysanex.base.feature.address.analytics

/**
 * The address screens' analytics events: searching, choosing and confirming a location, adding,
 * choosing and updating addresses.
 */
interface IAddressAnalytics {
    fun onSearchLocation(screenType: String, screenName: String, elementValue: Boolean, actionResult: String?, responseDetails: String?)
    /**
     * selectedLocation is required, while its name and description may be null.
     */
    fun onSearchedLocationSelected(screenType: String, screenName: String, elementValue: Boolean, selectedLocation: String, selectedLocationName: String?, selectedLocationDescription: String?)
    /**
     * Carries the user's language, email and market along with the geocoder's error message.
     */
    fun onGeoCoderFailToConvert(screenType: String, screenName: String, elementValue: Boolean, language: String, email: String, market: String, errorMessage: String)
    fun onExistingAddressSelected(screenType: String, screenName: String, elementValue: String?, actionResult: String?)
    fun onAddNewAddressClicked(screenType: String, screenName: String)
    fun onAddAddressClicked(screenType: String, screenName: String, elementValue: String?, actionResult: String?)
    fun onProceedToAddressInformationClicked(screenType: String, screenName: String, elementValue: String?, actionResult: String?)
    fun onLocationConfirmed(screenType: String, screenName: String, elementValue: String?, actionResult: String?)
    fun onUpdateAddressClicked(screenType: String, screenName: String, elementValue: String?, actionResult: String?)
    /**
     * Unlike the other click events, this one takes a Boolean element value and adds response
     * details.
     */
    fun onAddressClicked(screenType: String, screenName: String, elementValue: Boolean, actionResult: String?, responseDetails: String?)
}
