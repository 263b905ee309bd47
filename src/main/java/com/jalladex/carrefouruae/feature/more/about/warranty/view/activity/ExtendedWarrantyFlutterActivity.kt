/*
 * Opens the Flutter extended-warranty info route and gives it the terms link, the threshold value
 * and the country's support hotline as route arguments. The activity pushes the language first,
 * then builds the argument map from the parcelable config in the launching intent, opens the route
 * and then logs a screen view.
 */
package com.jalladex.carrefouruae.feature.more.about.warranty.view.activity

import app.analytics3.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import com.cysanex.base.feature.featuretoggle.model.PdpEWConfig
import app.country.CountryConfigHelper
import app.flutter.BaseFlutterActivity
import app.flutter.FlutterDefaults
import app.flutter.pigeon.DartCallResult

class ExtendedWarrantyFlutterActivity : BaseFlutterActivity("teldatec", "teldatec") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val language = baseSharedPreferences.currentLanguage
        pushLanguage(language, context)
        // API 33 and up use the class-typed getParcelableExtra and older versions use the untyped
        // one; if the extra is missing, filterExtra is null and each argument below falls back to
        // an empty string.
        val filterExtra: PdpEWConfig? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("key_bundle_data", PdpEWConfig::class.java)
        else
            intent.getParcelableExtra("key_bundle_data")
        FlutterDefaults.handlers
        FlutterDefaults.handlers
        FlutterDefaults.handlers

        val args = mapOf(
            "tncLink" to (filterExtra?.tncLink ?: ""),
            "threshold" to (filterExtra?.thresholdValue ?: ""),
            "hotline" to (CountryConfigHelper.getContactUsSupport() ?: "")
        )
        openRoute(
            ROUTE,
            context,
            DartCallResult(arguments = args)
        )
        AnalyticsTracker.sendScreenView(this, SCREEN_NAME, false)
    }

    companion object {
        private const val ROUTE = "pdp-extended-warranty-info"
        /**
         * Hyphens become underscores and a suffix is added, so the screen name is
         * "pdp_extended_warranty_info_flutter".
         */
        private val SCREEN_NAME = ROUTE.replace("-", "_") + "_flutter"
    }

}
