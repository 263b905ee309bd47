package com.cysanex.base.feature.zenrerio

import com.google.gson.annotations.SerializedName

/**
 * The marketing strip shown on the home page: its texts, icon and link, its look, an optional
 * countdown and, for a live show, its Bambuser content.
 */
data class ZenreRioResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("cta_url")
    val ctaUrl: String? = null,
    @SerializedName("styles")
    val styles: Styles? = null,
    @SerializedName("timer")
    val timer: Timer? = null,
    @SerializedName("bambuser")
    val bambuser: Bambuser? = null,
    /** The strip's name, its label where it has no title. */
    @SerializedName("name")
    val name: String? = null
) {
    /**
     * The strip's colours (text and background) and background image.
     */
    data class Styles(
        @SerializedName("color")
        val color: String? = null,
        @SerializedName("background_color")
        val backgroundColor: String? = null,
        @SerializedName("background_image")
        val backgroundImage: String? = null
    )
}
