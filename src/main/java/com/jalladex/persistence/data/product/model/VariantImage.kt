/*
 * Gson model holding one variant image address read from the "url" key; it stays null when the key
 * is absent.
 */
package com.jalladex.persistence.data.product.model

import com.google.gson.annotations.SerializedName

data class VariantImage(

	@field:SerializedName("url")
	var url: String? = null
)
