/*
 * Wraps a string flow and forwards every value unchanged and in order, except the key
 * local_PRODUCT_LIST.
 */
package app.ftg.cart

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(private val upstream: Flow<String>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(KeyFilterCollector(collector))
    }

    private class KeyFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val key = value as String
            // The match is exact and case-sensitive; a matching value is dropped and nothing is
            // emitted for it.
            if (key != "local_PRODUCT_LIST") {
                downstream.emit(value)
            }
        }
    }
}
