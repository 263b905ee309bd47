package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName

/**
 * A content block of an article, told apart by typeName: a video, a full-width image, a title
 * with text, an image with text, or a section of steps.
 */
data class Component(
    @SerializedName("typeName") val typeName: String? = null,
    @SerializedName("position") val position: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("belowText") val belowText: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("video") val video: String? = null,
    @SerializedName("steps") val steps: List<Step>? = null
)
