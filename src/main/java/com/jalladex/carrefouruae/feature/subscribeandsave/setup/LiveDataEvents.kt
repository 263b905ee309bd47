package com.jalladex.carrefouruae.feature.subscribeandsave.setup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes only what is set from now on: a value the data already held when observing starts (an
 * answer to an earlier request, e.g. before the screen was recreated) is not handed over again.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) {
    val skipped = if (isInitialized) value else null
    var first = isInitialized
    observe(owner, Observer { value ->
        if (first) {
            first = false
            if (value === skipped) return@Observer
        }
        onEvent(value)
    })
}
