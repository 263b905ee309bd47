package com.cysanex.base.presentation

import android.content.Context
import androidx.databinding.ViewDataBinding
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/***
 * [BaseFragment3] class gives an abstract way of handling Dagger setup and UI setup through handlers
 */
abstract class BaseFragment3<B : ViewDataBinding> : BindingFragment<B>() {
    /**
     * Takes the setup subscription made on each attach; dispose() is called on it in onDestroy.
     */
    val disposables = CompositeDisposable()
    abstract fun initUi()
    abstract fun initDagger()

    /**
     * initDagger and initUi both run inside this Completable chain, not directly in a lifecycle
     * callback.
     */
    fun subscribeRxWork() {
        disposables.add(
            Completable.fromAction {
                runInitDagger()
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    runUiSetup()
                }
                .subscribe( { noOp() }
                ) { e: Throwable -> throw e }
        )
    }

    private fun runUiSetup() = initUi()
    private fun runInitDagger() = initDagger()
    private fun noOp(){}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs again on every attach, adding another subscription.
        subscribeRxWork()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }


}
