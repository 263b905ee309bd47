/*
 * Holds a category tied to a product id; only level is non-null.
 */
package com.cysanex.base.model.data.flagshipmodels

data class Category(
		val id: String?,
		val level: Int,
		val name: String?,
		val name_ar: String?,
		val productId: String?,
		val url: String?
)
