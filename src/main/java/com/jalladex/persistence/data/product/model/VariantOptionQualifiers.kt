/*
 * Gson model for one variant option qualifier, made of qualifier, name, value and hexCode strings,
 * each read from the JSON key of the same name. Every property defaults to null, so a missing key
 * leaves it null.
 */
package com.jalladex.persistence.data.product.model

import com.google.gson.annotations.SerializedName

data class VariantOptionQualifiers(

	@field:SerializedName("qualifier")
	var qualifier: String? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("value")
	var value: String? = null,

	@SerializedName("hexCode")
    var hexCode: String? = null
)
