package com.cysanex.base.feature.zenrerio

import com.google.gson.annotations.SerializedName

/**
 * A live video show (Bambuser) the strip announces: its texts, thumbnail and the button that
 * opens it.
 */
data class Bambuser(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("cta_url")
    val ctaUrl: String? = null,
    @SerializedName("button_title")
    val buttonTitle: String? = null,
    @SerializedName("button_background")
    val buttonBackground: String? = null
)
