/*
 * Observes a LiveData for one delivery: the wrapper passes the first value to observer, then
 * removes itself, so later changes are not delivered.
 */
package com.cysanex.base.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value);
            removeObserver(this)
        }
    })
}
