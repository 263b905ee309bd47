/*
 * Maps one category facet from JSON using Gson key names: its id, level, localised name list and
 * nested sub-category responses, plus a has_children flag.
 */
package com.jalladex.carrefouruae.api.model.product

import com.jalladex.carrefouruae.data.model.product.CategoryName
import com.google.gson.annotations.SerializedName

data class CategoriesFilterResponse (
        @SerializedName("has_children")
        val hasChildren: Boolean,
        @SerializedName("_id")
        val id: String,
        @SerializedName("level")
        val level: Int,
        @SerializedName("name")
        val name: List<CategoryName>,
        @SerializedName("sub_categories")
        val subCategories: List<SubcategoriesFilterResponse>
)
