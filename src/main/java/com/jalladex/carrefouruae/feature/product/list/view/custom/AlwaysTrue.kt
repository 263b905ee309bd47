/*
 * Shared no-argument predicate that returns true on every call.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

object AlwaysTrue : () -> Boolean {
    override fun invoke() = true
}
