/*
 * Opens the Flutter "multi-return" screen for one order. After base setup it reads the current
 * language and the "shipmentId" and "orderCode" intent extras, using an empty string for any
 * missing extra. It then pushes the language to the Flutter side and opens the route with both
 * values as arguments.
 */
package com.teldatec.features.postorder.myorders

import android.os.Bundle
import app.flutter.pigeon.DartCallResult
import app.flutter.BaseFlutterActivity
import app.flutter.FlutterDefaults

class MultiReturnsFlutterActivity() : BaseFlutterActivity("teldatec", "teldatec") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lang = baseSharedPreferences.currentLanguage
        FlutterDefaults.options
        val shipmentId = intent.getStringExtra("shipmentId") ?: ""
        FlutterDefaults.options
        val orderId = intent.getStringExtra("orderCode") ?: ""
        // The language is pushed before openRoute, so it is set before the route is requested.
        pushLanguage(languageCode = lang, context = context)
        FlutterDefaults.options
        FlutterDefaults.options
        openRoute(
            routeName = "multi-return",
            context = context,
            result = DartCallResult(
                arguments = mapOf<String, Any>(
                    "shipmentId" to shipmentId,
                    "orderCode" to orderId
                )
            )
        )
    }
}
