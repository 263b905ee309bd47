/*
 * Forwards each invocation to onOptions; ToolbarWishlistContent remembers one instance per
 * onOptions value.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

internal class ToolbarOptionsCallback(
    private val onOptions: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onOptions.invoke()
    }
}
