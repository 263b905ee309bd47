/*
 * Builds receipt and default intents by handing each call to the Mapper that AppSession supplies.
 */
package com.cysanex.base.utils

import android.content.Context
import android.content.Intent
import com.cysanex.base.model.data.store_receipts.StoreReceipt
import session.AppSession

object IntentFactory {

	/**
	 * Fetched on first use and then kept, so AppSession must provide the mapper before either
	 * method runs, and a later change there is not seen.
	 */
	private val mapper: Mapper by lazy {
		AppSession.getInstance().getMapper()
	}

	fun receiptIntent(context: Context, storeReceipt: StoreReceipt): Intent {
		return mapper.createReceiptIntent(context,storeReceipt)
	}

	fun intent(context: Context) : Intent {
		return mapper.createIntent(context)
	}

	interface Mapper {
		fun createReceiptIntent(context: Context, storeReceipt: StoreReceipt): Intent
		fun createIntent(context: Context): Intent
		fun createFallbackIntent(context: Context): Intent
	}

}
