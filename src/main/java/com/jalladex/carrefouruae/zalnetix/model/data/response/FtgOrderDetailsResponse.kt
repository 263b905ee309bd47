/*
 * Holds one Food-To-Go order as parsed data: order lines, store, street address, card digits,
 * totals and statuses. Every field is a nullable string or nested object, so a consumer parses
 * amounts and quantities itself and must handle any field being absent. FtgOrdersApiResponse
 * reuses the same Item type for each order of a page.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.BaseResponse

/**
 * One Food-To-Go order as the order endpoints report it: its lines, store, payment, totals and
 * kitchen status. Amounts and quantities arrive as strings.
 */
class FtgOrderDetailsResponse : BaseResponse<FtgOrderDetailsResponse.Item>() {
    data class Item(
        @SerializedName("Item") val item: List<OrderLine>? = null,
        @SerializedName("currency") val currency: String? = null,
        @SerializedName("iikoOrderStatus") val iikoOrderStatus: String? = null,
        @SerializedName("storeName") val storeName: String? = null,
        @SerializedName("storeKey") val storeKey: String? = null,
        @SerializedName("updateDate") val updateDate: String? = null,
        @SerializedName("address") val address: Address? = null,
        @SerializedName("orderTransactionId") val orderTransactionId: String? = null,
        @SerializedName("paymentStatus") val paymentStatus: String? = null,
        @SerializedName("paymentIdBin") val paymentIdBin: String? = null,
        @SerializedName("paymentIdLastFourDigits") val paymentIdLastFourDigits: String? = null,
        @SerializedName("totalQty") val totalQty: String? = null,
        @SerializedName("basketId") val basketId: String? = null,
        @SerializedName("sharePoints") val sharePoints: String? = null,
        @SerializedName("amount_burned") val amountBurned: String? = null,
        @SerializedName("total_trx_sal_amt_wtax") val totalAmount: String? = null,
        @SerializedName("grand_total") val grandTotal: String? = null,
        @SerializedName("orderType") val orderType: String? = null,
        @SerializedName("cookingInstruction") val cookingInstruction: String? = null,
        @SerializedName("tokenNo") val tokenNo: String? = null,
        @SerializedName("isBarcodeEnabled") val isBarcodeEnabled: String? = null,
        @SerializedName("basketStatus") val basketStatus: String? = null,
        @SerializedName("paymentServiceStatus") val paymentServiceStatus: String? = null
    ) {
        // Quantity and unit price are both strings, so a line total can only be computed after
        // parsing them.
        data class OrderLine(
            @SerializedName("itemBarcode") val itemBarcode: String? = null,
            @SerializedName("itemName") val itemName: String? = null,
            @SerializedName("itemQty") val itemQty: String? = null,
            @SerializedName("perItemPrice") val perItemPrice: String? = null
        )

        // Only the street name is read from the address object, and any other keys in it are
        // ignored.
        data class Address(
            @SerializedName("streetName") val streetName: String? = null
        )
    }
}
