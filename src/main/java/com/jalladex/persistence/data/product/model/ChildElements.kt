/*
 * Models a node in a Gson-mapped variant tree: each node may carry VariantData and a list of child
 * nodes of this same type.
 */
package com.jalladex.persistence.data.product.model

import com.google.gson.annotations.SerializedName

data class ChildElements(
    @SerializedName("leaf")
    var leaf: Boolean? = null,
    @SerializedName("selected")
    var selected: Boolean? = null,
    @SerializedName("childVariantType")
    var childVariantType: String? = null,
    @SerializedName("variantData")
    var variantData: VariantData? = null,
    @SerializedName("childElements")
    var childElements: List<ChildElements>? = null
)
