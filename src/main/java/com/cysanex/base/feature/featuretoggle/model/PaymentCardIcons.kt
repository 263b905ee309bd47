/*
 * Holds one flag read from JSON key "mada", which defaults to false.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class PaymentCardIcons(
    @SerializedName("mada")
    val hasMadaIcon: Boolean = false
) {

}
