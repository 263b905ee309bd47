/*
 * Forwards tracking sends to the helper from the app component. The helper is looked up on first
 * use, so the session must be ready by then.
 */
package app.analytics3

import session.AppSession

object TrackingUrlProxy: TrackingUrlHelper {

    private val helper by lazy {
        AppSession.getInstance().getAppComponent().getTrackingUrlHelper()
    }

    override fun sendTrackingUrls(trackingUrls: List<String>, otherParams: Map<String, String?>?) {
        helper.sendTrackingUrls(trackingUrls, otherParams)
    }
}
