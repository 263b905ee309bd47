/*
 * Holds two nullable strings Gson maps from the empty_list and order_confirmed JSON keys.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.model

import com.google.gson.annotations.SerializedName

data class CartViewConfigData(
    @SerializedName("empty_list")
    var emptyList: String? = null,
    @SerializedName("order_confirmed")
    var orderConfirmed: String? = null,
)
