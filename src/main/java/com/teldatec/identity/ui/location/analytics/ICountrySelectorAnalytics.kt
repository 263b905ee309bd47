package com.teldatec.identity.ui.location.analytics

/**
 * Country selection events sent to analytics.
 */
interface ICountrySelectorAnalytics {
    fun countrySelectedAutomatically(storeId: String, language: String)
}
