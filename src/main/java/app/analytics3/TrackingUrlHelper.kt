/*
 * Contract for firing tracking URLs, optionally with extra query parameters appended.
 */
package app.analytics3

interface TrackingUrlHelper {

    fun sendTrackingUrls(trackingUrls: List<String >, otherParams:Map<String, String?>? = null)
}
