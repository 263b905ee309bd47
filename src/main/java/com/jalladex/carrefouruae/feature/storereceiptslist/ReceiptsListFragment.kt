/*
 * onAttach fills the adapter and view by member injection. onCreateView then starts loading the
 * receipts into the view's list, shows their count once loaded and logs failures. The load's
 * subscription is kept in a CompositeDisposable and cleared in onDestroyView, so a result arriving
 * afterwards no longer reaches the old view.
 */
package com.jalladex.carrefouruae.feature.storereceiptslist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import receiptslist.di.ReceiptsListComponent
import receiptslist.di.ReceiptsListModule
import session.AppSession
import javax.inject.Inject

/** The customer's store receipts (StoreReceiptsActivity's list), wired by ReceiptsListComponent. */
class ReceiptsListFragment : Fragment() {

    @Inject
    @JvmField
    var adapter: ReceiptsAdapter<ReceiptItem>? = null

    @Inject
    @JvmField
    var view: ReceiptsView? = null

    private val subscriptions = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the module reads the fragment's context, so the component is built once it is attached
        ReceiptsListComponent.builder()
            .setReceiptsListModule(ReceiptsListModule(this))
            .setApiModule(AppSession.getInstance().getAppComponent())
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both members must already be injected, which onAttach does before onCreateView runs. A
        // missing binding throws here.
        val screen = view!!
        subscriptions.add(adapter!!.load(screen.list, { count -> screen.showCount(count) }, { Logger.logException(it) }))
        return screen.root
    }

    override fun onDestroyView() {
        // clear disposes the load but keeps the container usable when the view is created again.
        subscriptions.clear()
        super.onDestroyView()
    }
}
