/*
 * Delivers to each observer only values set after it registered. setValue marks every wrapper
 * pending, and a wrapper forwards one value and clears its flag. LiveData's usual replay of the
 * current value to a new observer is therefore swallowed.
 */
package com.cysanex.base.viewmodel

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A MediatorLiveData that only delivers values to observers that have been registered at the time
 * of the value set. This prevents stale data from being delivered to observers added after the
 * value was set.
 */
class PendingLiveData<T> : MediatorLiveData<T>() {

    private class PendingObserver<T>(
        private val observer: Observer<in T>
    ) : Observer<T> {

        /**
         * Starts false, so the value replayed when the observer becomes active is skipped.
         */
        private var pending = false

        fun markPending() {
            pending = true
        }

        fun getObserver(): Observer<in T> = observer

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }

    private val observerWrappers: ArraySet<PendingObserver<T>> = ArraySet()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = PendingObserver<T>(observer)
        observerWrappers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in T>) {
        val wrapper = PendingObserver<T>(observer)
        observerWrappers.add(wrapper)
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Accepts the wrapper itself as well as the original observer.
        if (observer is PendingLiveData.PendingObserver<*> && observerWrappers.remove(observer as PendingObserver<T>)) {
            super.removeObserver(observer)
            return
        }

        // Only the first wrapper with a matching observer is removed, so an observer registered
        // twice needs two calls.
        val iterator = observerWrappers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.getObserver() == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    /**
     * postValue ends in setValue on the main thread, so posted values mark wrappers as well.
     */
    override fun setValue(value: T?) {
        for (wrapper in observerWrappers) {
            wrapper.markPending()
        }
        super.setValue(value)
    }
}
