package com.jalladex.persistence.data.product.model

import com.google.gson.annotations.SerializedName

/**
 * A badge's text: an optional bold prefix (e.g. "20%"), the text itself and its colour, and for a
 * bundle campaign its short text (tiles), long text (product page) and description (sent when the
 * bundle's offers are fetched).
 */
data class PrinoNixText(
    @SerializedName("text") val text: String? = null,
    @SerializedName("textColor") val textColor: String? = null,
    @SerializedName("boldText") val boldText: String? = null,
    @SerializedName("shortText") val shortText: String? = null,
    @SerializedName("longText") val longText: String? = null,
    @SerializedName("description") val description: String? = null
) {
    /**
     * The part shown after the bold prefix, in the regular weight.
     */
    val normalText: String?
        get() = text
}
