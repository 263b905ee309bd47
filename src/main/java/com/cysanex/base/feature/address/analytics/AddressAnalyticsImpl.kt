/*
 * Turns address-flow user actions into analytics events. Each override builds one event with
 * AnalyticsEvents, mostly through createEvent, and passes it to the AnalyticsTracker instance
 * looked up from the stored context on every call. Every event also carries the currency from
 * CountryConfigHelper.getCurrencyOrEmpty(), read at call time, so no country state is kept here.
 * Callers' arguments are mapped into the generic slots action, type, name, elementValue,
 * actionResult and responseDetails. That mapping differs between methods, so check each one before
 * relying on a slot in a report.
 */
package com.cysanex.base.feature.address.analytics

import android.content.Context
import app.country.CountryConfigHelper
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents

/**
 * Keeps only the context, which is needed to look up the tracker instance; no event data is cached
 * between calls.
 */
class AddressAnalyticsImpl(
    private val context: Context
) : IAddressAnalytics {

    /**
     * The Boolean elementValue is recorded as its string form, so true becomes "true", and the two
     * nullable strings pass through unchanged.
     */
    override fun onSearchLocation(
        screenType: String,
        screenName: String,
        elementValue: Boolean,
        actionResult: String?,
        responseDetails: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = "search_location",
                type = screenType,
                name = screenName,
                elementValue=elementValue.toString(),
                actionResult = actionResult,
                responseDetails = responseDetails,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    /**
     * Unlike the other events, the action name is not fixed: the selectedLocation argument itself
     * becomes the action, while the location name and description fill actionResult and
     * responseDetails.
     */
    override fun onSearchedLocationSelected(
        screenType: String,
        screenName: String,
        elementValue: Boolean,
        selectedLocation: String,
        selectedLocationName: String?,
        selectedLocationDescription: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = selectedLocation,
                type = screenType,
                name = screenName,
                elementValue=elementValue.toString(),
                actionResult = selectedLocationName,
                responseDetails = selectedLocationDescription,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    /**
     * Uses the separate createGeoCoderFailEvent factory with positional arguments, so the order
     * screenType, screenName, elementValue, language, email, market, errorMessage, currency must
     * match that factory's parameter order.
     */
    override fun onGeoCoderFailToConvert(
        screenType: String,
        screenName: String,
        elementValue: Boolean,
        language: String,
        email: String,
        market: String,
        errorMessage: String
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createGeoCoderFailEvent(
                screenType,
                screenName,
                elementValue.toString(),
                language,
                email,
                market,
                errorMessage,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    /**
     * Here elementValue is fixed to "true" and the parameters shift one slot: the caller's
     * elementValue is recorded as actionResult and the caller's actionResult as responseDetails.
     * onAddAddressClicked and onProceedToAddressInformationClicked use the same shift.
     */
    override fun onExistingAddressSelected(
        screenType: String,
        screenName: String,
        elementValue: String?,
        actionResult: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = "select_existing_address",
                type = screenType,
                name = screenName,
                elementValue = "true",
                actionResult = elementValue,
                responseDetails = actionResult,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    /**
     * Carries no details: both result slots are null and elementValue is always "true".
     */
    override fun onAddNewAddressClicked(
        screenType: String,
        screenName: String,
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = "add_new_address_or_collection_point",
                type = screenType,
                name = screenName,
                elementValue = "true",
                actionResult = null,
                responseDetails = null,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    override fun onAddAddressClicked(
        screenType: String,
        screenName: String,
        elementValue: String?,
        actionResult: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = "add_address",
                type = screenType,
                name = screenName,
                elementValue = "true",
                actionResult = elementValue,
                responseDetails = actionResult,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    override fun onProceedToAddressInformationClicked(
        screenType: String,
        screenName: String,
        elementValue: String?,
        actionResult: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = "proceed_to_address_information",
                type = screenType,
                name = screenName,
                elementValue = "true",
                actionResult = elementValue,
                responseDetails = actionResult,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    /**
     * Same slot shift as onExistingAddressSelected, but elementValue is fixed to "false" rather
     * than "true".
     */
    override fun onLocationConfirmed(
        screenType: String,
        screenName: String,
        elementValue: String?,
        actionResult: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = "confirm_location",
                type = screenType,
                name = screenName,
                elementValue = "false",
                actionResult = elementValue,
                responseDetails = actionResult,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    /**
     * Records the update action with the same fixed "true" and slot shift as
     * onExistingAddressSelected.
     */
    override fun onUpdateAddressClicked(
        screenType: String,
        screenName: String,
        elementValue: String?,
        actionResult: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = "update_address",
                type = screenType,
                name = screenName,
                elementValue = "true",
                actionResult = elementValue,
                responseDetails = actionResult,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    /**
     * Follows the onSearchLocation mapping, with the Boolean stringified and both detail strings
     * passed through unchanged.
     */
    override fun onAddressClicked(
        screenType: String,
        screenName: String,
        elementValue: Boolean,
        actionResult: String?,
        responseDetails: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                action = "address_clicked",
                type = screenType,
                name = screenName,
                elementValue = elementValue.toString(),
                actionResult = actionResult,
                responseDetails = responseDetails,
                currency = CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }
}
