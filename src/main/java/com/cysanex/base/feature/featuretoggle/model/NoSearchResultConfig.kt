/*
 * Holds optional title and subtitle strings, read by Gson from JSON keys with the same names.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class NoSearchResultConfig(
    @SerializedName(value = "title")
    val title: String?,
    @SerializedName(value = "subtitle")
    val subtitle: String?
) {

}
