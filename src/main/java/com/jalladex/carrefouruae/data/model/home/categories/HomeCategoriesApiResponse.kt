/*
 * Response model grouping deals, bulk, food and non-food category sets, plus an optional error
 * list.
 */
package com.jalladex.carrefouruae.data.model.home.categories

import com.jalladex.carrefouruae.data.model.home.subcategories.FoodAndNonFoodCategories
import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class HomeCategoriesApiResponse(
    @SerializedName("deals") val deals: FoodAndNonFoodCategories? = null,
    @SerializedName("bulkCategory") val bulkCategory: FoodAndNonFoodCategories? = null,
    @SerializedName("foodCategories") val foodCategories: FoodAndNonFoodCategories? = null,
    @SerializedName("nonFoodCategories") val nonFoodCategories: FoodAndNonFoodCategories? = null,
    @SerializedName("errors") val errors: List<Error>? = null
) : AcceptableResponse
