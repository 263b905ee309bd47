/*
 * Holds two nullable Doubles: a free-delivery threshold and a fee amount.
 */
package com.cysanex.base.model.data.flagshipmodels

data class DeliveryFees(
		val freeDeliveryThreshold: Double?,
		val amount: Double?
)
