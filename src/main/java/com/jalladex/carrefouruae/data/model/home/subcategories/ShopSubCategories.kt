/*
 * Gson model of a shop category block: its type, id, thumbnail, name, background colour and nested
 * SubCategories.
 */
package com.jalladex.carrefouruae.data.model.home.subcategories

import com.google.gson.annotations.SerializedName

data class ShopSubCategories(
    @SerializedName("type") var type: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("thumbnail") var url: Thumbnail? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("bgColor") var bgColor: String? = null,
    @SerializedName("subcategories") var subCategories: List<SubCategories> ? = null
)
