package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * A button of the quick links home-screen widget: its label, icon and the screen it opens.
 */
data class QuickLinkWidgetModel(
    @JsonProperty("name") @SerializedName("name") val name: String? = null,
    @JsonProperty("icon") @SerializedName("icon") val icon: String? = null,
    @JsonProperty("screen") @SerializedName("screen") val screen: String? = null
)
