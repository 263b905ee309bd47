/*
 * Gson model grouping child elements under one childVariantType string. Both properties stay null
 * when their JSON keys are missing.
 */
package com.jalladex.persistence.data.product.model

import com.google.gson.annotations.SerializedName

data class Variants(

	@field:SerializedName("childVariantType")
	var childVariantType: String? = null,

	@field:SerializedName("childElements")
	var childElements: List<ChildElements>? = null
)
