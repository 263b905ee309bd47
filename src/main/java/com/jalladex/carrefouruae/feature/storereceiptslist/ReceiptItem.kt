package com.jalladex.carrefouruae.feature.storereceiptslist

import com.cysanex.base.model.data.store_receipts.StoreReceipt

/** One row of the store receipts list: the receipt and its number, counted from the newest (1). */
data class ReceiptItem(val receipt: StoreReceipt, val number: Int)
