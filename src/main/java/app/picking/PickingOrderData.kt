/*
 * Holds one order's picking data: order and consignment codes, picker, delivery date, currency
 * text, remaining time and the products that may be substituted.
 */
package app.picking

import com.google.gson.annotations.SerializedName

class PickingOrderData {
	@SerializedName("orderCode")
	val orderCode: String = ""

	@SerializedName("consignmentCode")
	val consignmentCode: String = ""


	@SerializedName("currency")
	var currency: LocalizedText? = null

	/**
	 * Stays 0 when the field is absent from the JSON.
	 */
	@SerializedName("remainingTimeInSec")
	var remainingTimeInSec: Long = 0

	@SerializedName("products")
	var products: MutableList<SubstitutableProduct>? = null

	@SerializedName("pickerName")
	val pickerName: String = ""

	@SerializedName("deliveryDate")
	val deliveryDate: String? = null
}
