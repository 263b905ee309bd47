package com.cysanex.base.viewmodel

import android.app.Application
import com.cysanex.base.utils.DisposableManager
import com.cysanex.base.utils.SchedulerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import io.reactivex.rxjava3.disposables.Disposable

/**
 * ViewModel that extends [RemoteDataViewModel] with an IO coroutine scope and a container
 * for disposables, both released in onCleared().
 *
 * The supervisor job ensures child coroutine failures don't cancel the parent scope,
 * allowing individual coroutines to fail without affecting others.
 */
abstract class CoroutineBaseViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider
) : RemoteDataViewModel(application, schedulerProvider) {

    private val viewModelJob = SupervisorJob()
    override var ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    val recyclableCompositeDisposable = DisposableManager()

    override fun disposeOnClear(disposable: Disposable) {
        recyclableCompositeDisposable.add(disposable)
    }

    override fun Disposable.disposeOnCleared() {
        recyclableCompositeDisposable.add(this)
    }

    /**
     * After viewModelJob is cancelled, ioScope can no longer run coroutines, so the view model
     * cannot load or cache anything after this.
     */
    override fun onCleared() {
        recyclableCompositeDisposable.clear()
        viewModelJob.cancel()
        super.onCleared()
    }

    /**
     * Runs the full teardown, including cancelling ioScope, so nothing that needs ioScope may be
     * called afterwards.
     */
    fun onManualCleared() {
        onCleared()
    }
}
