package com.cysanex.base.model.data.store_receipts

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One store receipt, handed whole from the receipts list to the receipt screen: where and when it
 * was paid, its items' count, total and payment, the club points it earned and its barcode.
 */
class StoreReceipt(
    @SerializedName("receiptId") val receiptId: String? = null,
    @SerializedName("storeName") val storeName: String? = null,
    @SerializedName("transactionDate") val transactionDate: String? = null,
    @SerializedName("totalItems") val totalItems: Int = 0,
    @SerializedName("totalAmount") val totalAmount: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("paymentMethod") val paymentMethod: String? = null,
    @SerializedName("pointsEarned") val pointsEarned: String? = null,
    @SerializedName("barcode") val barcode: String? = null,
) : Serializable
