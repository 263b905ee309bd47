/*
 * Opens the Flutter contact-us route after pushing the current language, then logs the screen view
 * under the my-account path.
 */
package com.jalladex.carrefouruae.feature.more.contactus.view.activity

import app.analytics3.AnalyticsTracker
import android.os.Bundle
import app.flutter.BaseFlutterActivity

class ContactUsFlutterActivity : BaseFlutterActivity("teldatec", "teldatec") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //pass the language to flutter before the route
        val language = baseSharedPreferences.currentLanguage
        pushLanguage(language, context)
        openRoute(ROUTE, context, null)
        // SCREEN_NAME already starts with a slash, so the logged name is
        // "/my_account/contact_us_flutter".
        AnalyticsTracker.sendScreenView(this, "/my_account$SCREEN_NAME", false)
    }

    companion object {
        private const val ROUTE = "contact-us"
        private val SCREEN_NAME = "/" + ROUTE.replace("-", "_") + "_flutter"
    }

}
