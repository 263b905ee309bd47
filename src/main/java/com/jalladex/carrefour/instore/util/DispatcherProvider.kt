package com.jalladex.carrefour.instore.util

/**
 * Hands out the dispatchers that in-store work runs on, so tests can put their own in place.
 */
interface DispatcherProvider<T> {
    fun io(): T
    fun main(): T
}
