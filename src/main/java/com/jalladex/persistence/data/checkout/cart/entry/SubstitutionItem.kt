/*
 * Pairs an original product's detail with its substitute's detail, mapped by Gson from the JSON
 * keys "original" and "substitute".
 */
package com.jalladex.persistence.data.checkout.cart.entry

import com.google.gson.annotations.SerializedName

data class SubstitutionItem(

    @SerializedName("original")
    val original: OosOriginalProductDetail,

    @SerializedName("substitute")
    val substitute: OosSubstituteProductDetail
)
