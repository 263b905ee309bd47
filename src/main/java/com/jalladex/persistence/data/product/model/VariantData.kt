package com.jalladex.persistence.data.product.model

import com.google.gson.annotations.SerializedName

/**
 * A variant of a product in its variant tree: its product code and page, its stock, images and the
 * options that make it (e.g. colour: red).
 */
data class VariantData(
    @field:SerializedName("code") var code: String? = null,
    @field:SerializedName("url") var url: String? = null,
    @field:SerializedName("stock") var stock: VariantStock? = null,
    @field:SerializedName("images") var images: List<VariantImage>? = null,
    @field:SerializedName("variantOptionQualifiers") var variantOptionQualifiers: List<VariantOptionQualifiers>? = null
)
