/*
 * Holds an enabled flag and an optional icon URL, read from JSON keys "enabled" and "icon".
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class FbcModel(
    @SerializedName(value = "enabled")
    val enabled: Boolean,
    @SerializedName(value = "icon")
    val iconUrl: String?
) {

}
