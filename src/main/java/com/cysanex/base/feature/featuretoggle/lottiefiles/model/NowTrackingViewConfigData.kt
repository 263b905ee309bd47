/*
 * Maps four order outcome keys from the JSON to nullable strings.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.model

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to null and stays null when its key is absent.
 */
data class NowTrackingViewConfigData(

    @SerializedName("order_cancelled")
    var orderCancelled: String? = null,

    @SerializedName("order_delivered")
    var orderDelivered: String? = null,

    @SerializedName("delivery_failed")
    var deliveryFailed: String? = null,

    @SerializedName("refund")
    var refund: String? = null
)
