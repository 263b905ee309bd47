package com.cysanex.base.model.data.store_receipts

import com.google.gson.annotations.SerializedName

/**
 * The store receipts of a club member.
 */
data class StoreReceiptsResponse(@SerializedName("receipts") val receipts: List<StoreReceipt>?)
