package com.jalladex.carrefouruae.data.model.home.subcategories

import com.google.gson.annotations.SerializedName

/**
 * One section of the home categories response (deals, bulk, food or non-food): its title and its
 * shop sub categories. A missing key leaves the field null.
 */
data class FoodAndNonFoodCategories(
    @SerializedName("title") val title: String? = null,
    @SerializedName("categories") val categories: List<ShopSubCategories>? = null
)
