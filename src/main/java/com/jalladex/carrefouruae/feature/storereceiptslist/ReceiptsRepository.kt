package com.jalladex.carrefouruae.feature.storereceiptslist

import android.content.Context
import app.receipts.api.ReceiptsApi
import com.cysanex.base.model.data.store_receipts.MyClubId
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import io.reactivex.rxjava3.core.Observable

/**
 * The club member's store receipts, as the loyalty service lists them for the member's club card (kept at sign-in) in the
 * app's store and language; fetched off the main thread, delivered on it.
 */
class ReceiptsRepository(
    context: Context,
    private val receiptsApi: ReceiptsApi,
    private val schedulerProvider: SchedulerProvider
) {
    private val preferences = BaseSharedPreferences(context)

    fun fetchReceipts(): Observable<List<ReceiptItem>> =
        receiptsApi.fetchStoreReceipts(preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), MyClubId(preferences.getLoyaltyCardNumber()))
            .map { response -> response.receipts.orEmpty().mapIndexed { index, receipt -> ReceiptItem(receipt, index + 1) } }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
}
