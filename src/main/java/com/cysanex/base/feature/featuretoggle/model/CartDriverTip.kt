/*
 * Wraps an optional list of tip strings read from JSON key "tips".
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class CartDriverTip(
    @SerializedName("tips")
    val tips: List<String>? = null
) {

}
