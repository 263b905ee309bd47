/*
 * Pairs a boolean flag value with an optional abTastyKey string, both read from JSON by Gson.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class BooleanExperiment(
    @SerializedName("abTastyKey")
    val abTastyKey: String?,
    @SerializedName("value")
    val value: Boolean
) {

}
