package com.jalladex.carrefouruae.fendemex.data.models.basket.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A Scan & Go basket as the basket endpoints return it: its lines, totals (text, as sent), the
 * store and, once paid, the order id. isForceScan marks a basket the store wants re-scanned at
 * the exit.
 */
@Parcelize
data class BasketResponse(
    @SerializedName("basketId") val basketId: String = "",
    @SerializedName("orderId") var orderId: String? = null,
    @SerializedName("items") val items: List<BasketItems>? = null,
    @SerializedName("total_trx_sal_amt_wtax") val totalAmout: String? = null,
    @SerializedName("totalQty") val totalQty: Int? = null,
    @SerializedName("amount_burned") val amountBurned: String? = null,
    @SerializedName("grand_total") val grandTotal: String? = null,
    @SerializedName("storeName") val storeName: String? = null,
    @SerializedName("storeKey") val storeKey: String? = null,
    @SerializedName("updateDate") val updateDate: String? = null,
    @SerializedName("isForceScan") val isForceScan: Boolean = false
) : Parcelable
