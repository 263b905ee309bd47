/*
 * Holds one discount; its dates and minimum buying value are kept as raw Strings.
 */
package com.cysanex.base.model.data.flagshipmodels

data class Discount(
		val endDate: String?,
		val price: Double?,
		val startDate: String?,
		val type: String?,
		val value: Double?,
		val minBuyingValue: String?
)
