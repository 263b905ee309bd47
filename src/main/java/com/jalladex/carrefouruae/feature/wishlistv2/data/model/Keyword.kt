/*
 * One search term with its product type, sent inside the keywords list of
 * TagProductsSearchRequestBody.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.google.gson.annotations.SerializedName

data class Keyword(
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("productType")
    val productType: String)
