/*
 * Holds one loyalty offer for display: its text, image, expiry, optional percentage or coupon
 * values, and two Compose state flags for activation and a running action. Any string conversion
 * returns the whole object as JSON, escaped so it can be embedded in a URI.
 */
package com.teldatec.identity.data.models.loyalty

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class LoyaltyOfferData(
    var id: String,
    var uid: String = "",
    var uidAction: String  = "",
    var numServer: String  = "",
    var title: String,
    var subTitle: String,
    var description: String,
    var imageUrl: String,
    var expirationDate: String,
    var percentageValue: String? = null,
    var isPercentage: Boolean = false,
    var couponPointsValue: String? = null,
    var couponMinvalue: String? = null,
    var couponUnity: String? = null,
    var offerCode: String,
    var terms: String = "",
    var isActivated: MutableState<Boolean> = mutableStateOf(false),
    var isProcessRunning: MutableState<Boolean> = mutableStateOf(false)
) {
    // Serialized as URL-encoded JSON
    override fun toString(): String {
        // A new Gson is built on each call, GsonInstrumentation wraps toJson, and Uri.encode
        // escapes reserved characters.
        return Uri.encode(GsonInstrumentation.toJson(Gson(), this))
    }
}
