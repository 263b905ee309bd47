package com.cysanex.base.model.data.store_receipts

import java.io.Serializable

/**
 * One store receipt, handed whole from the receipts list to the receipt screen.
 */
class StoreReceipt : Serializable
