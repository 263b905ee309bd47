/*
 * Contract for sending a named event with string key-value parameters.
 */
package com.jalladex.carrefour.instore.util

interface AnalyticsTracker {
    fun trackEvent(eventName: String, parameters: Map<String, String>)
}
