/*
 * Holds the nullable string Gson maps from the empty_list JSON key.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.model

import com.google.gson.annotations.SerializedName

data class BuyAgainViewConfigData(
    @SerializedName("empty_list")
    var emptyList: String? = null,
)
