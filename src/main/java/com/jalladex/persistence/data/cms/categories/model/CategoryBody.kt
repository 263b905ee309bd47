/*
 * Gson-mapped request body that carries a list of category names under the JSON key "categories".
 */
package com.jalladex.persistence.data.cms.categories.model

import com.google.gson.annotations.SerializedName

class CategoryBody(
    @SerializedName("categories")
    var categories: List<String>
)
