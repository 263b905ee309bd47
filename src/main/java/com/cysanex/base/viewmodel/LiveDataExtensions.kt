package com.cysanex.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Extension function to filter consecutive duplicate values in a [LiveData] stream.
 *
 * Equivalent to RxJava's `distinctUntilChanged()` operator — only emits when the
 * value has changed from the previous emission. The first value is always emitted.
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val result = MediatorLiveData<T>()
    // This state belongs to the returned LiveData, so each call starts its own comparison.
    var isFirst = true
    var lastValue: T? = null

    result.addSource(this) { value ->
        if (isFirst) {
            isFirst = false
            lastValue = value
            // Source callbacks run on the main thread, so setValue delivers each value at once.
            result.value = value
        } else if ((value == null && lastValue != null) || value != lastValue) {
            lastValue = value
            result.value = value
        }
    }

    return result
}
