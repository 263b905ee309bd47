package com.cysanex.base.utils

import disposables.DisposableBag
import disposables.DisposableHandle
import javax.inject.Inject

class  DisposableManager @Inject constructor(){

    private var disposables = DisposableBag()

    fun add(disposable: DisposableHandle): Boolean {
        return disposables.add(disposable)
    }

    /**
     * The bag is swapped before disposing, so add calls made during disposal land in the new bag
     * and not the disposed one.
     */
    fun clear() {
        val oldDisposables = disposables
        disposables = DisposableBag()
        oldDisposables.dispose()
    }
}
