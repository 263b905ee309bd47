/*
 * Models one shop's cart entries together with delivery-day bounds, express delivery data,
 * shipment total and campaigns. cartEntryGroups is declared in the class body, so equals, hashCode
 * and copy ignore it and a copy starts with no stored groups.
 */
package com.jalladex.persistence.data.checkout.cart.entry

import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.shipment.Campaign
import com.jalladex.persistence.data.checkout.shipment.CartEntryToCartEntryGroupMapper
import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so there is no no-arg constructor and Gson creates instances
 * without running defaults. A missing expressCount reads as 0, and a missing hideExpressToggle
 * reads as false rather than true.
 */
data class SellerEntry(
	@SerializedName("entries") var entries: ArrayList<CartEntry>,
	@SerializedName("shopName") var shopName: String,
	@SerializedName("isFbc") val isFbc: Boolean,
	@SerializedName("maxDays") var maxDays: Int?,
	@SerializedName("minDays") var minDays: Int?,
	@SerializedName("expressDeliveryTitle") var expressDeliveryTitle: String?,
	@SerializedName("expressDeliveryMessage") var expressDeliveryMessage: String?,
	@SerializedName("expressCount") var expressCount: Int = 0,
	@SerializedName("hideExpressToggle") var hideExpressToggle: Boolean = true,
	@SerializedName("shopId") var shopId: String?,
	@SerializedName("deliveryPromise") var deliveryPromise: String? = null,
	@SerializedName("shipmentTotal") var shipmentTotal: CartPrice? = null,
	@SerializedName("campaigns") val campaigns: List<Campaign>? = null
) {

	// Falls back to grouping the entries on each read while no groups were set
	var cartEntryGroups: List<CartEntryGroup>? = null
		get() = field ?: CartEntryToCartEntryGroupMapper.map(entries, campaigns)
}
