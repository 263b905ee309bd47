package com.jalladex.carrefouruae.feature.storereceiptslist

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.Disposable

/** The rows of the store receipts list: loads its items and shows them in [list]; a tap opens one. */
interface ReceiptsAdapter<T> {

    /** Shows the items in [list] once loaded; [onLoaded] hears their count, [onError] a failed load. */
    fun load(list: RecyclerView, onLoaded: (Int) -> Unit, onError: (Throwable) -> Unit): Disposable
}
