/*
 * Holds one mutable flag saying whether subscriptions are supported, false by default.
 */
package com.jalladex.persistence.data.switchcountry

data class CountryConfigSubscriptionOptions(
    var isSubscriptionSupported: Boolean = false
)
