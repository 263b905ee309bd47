package com.jalladex.persistence.data.checkout.product.image

import com.google.gson.annotations.SerializedName

/**
 * An image of a cart product, made of its format, its image type and its URL.
 */
data class CartImage(
    /** Image format. */
    @SerializedName("format") var format: String? = null,
    /** Image type. */
    @SerializedName("imageType") var imageType: String? = null,

    @SerializedName("url") var url: String? = null
) {

    /**
     * Link to a product image, or an empty string when there is none.
     */
    val image: String get() {
        // A null URL becomes an empty string, so callers always get a non-null value.
        return url ?: ""
    }
}
