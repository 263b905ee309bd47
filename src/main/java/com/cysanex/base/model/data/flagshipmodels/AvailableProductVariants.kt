/*
 * Holds one variant option; every field, including both String lists, may be null.
 */
package com.cysanex.base.model.data.flagshipmodels

data class AvailableProductVariants(
		val qualifier: String?,
		val name: String?,
		val value: List<String>?,
		val hexCode: List<String>?
)
