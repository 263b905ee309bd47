/*
 * Gson model of a third-party service entry holding a title, a url and alert text, all nullable.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class ThirdPartyServiceConfig(
    @SerializedName("alertMessage") val alertMessage: String?,
    @SerializedName("alertTitle") val alertTitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?
)
