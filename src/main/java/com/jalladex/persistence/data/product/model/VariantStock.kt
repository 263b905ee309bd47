/*
 * Gson model for variant stock. isAvailable is nullable, so an absent key reads as null instead of
 * false.
 */
package com.jalladex.persistence.data.product.model

import com.google.gson.annotations.SerializedName

data class VariantStock(

	@field:SerializedName("isAvailable")
	var isAvailable: Boolean? = null
)
