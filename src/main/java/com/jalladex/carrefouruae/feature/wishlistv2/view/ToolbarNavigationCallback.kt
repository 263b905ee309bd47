/*
 * Forwards each invocation to onNavigate; ToolbarWishlistContent remembers one instance per onBack
 * value.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

internal class ToolbarNavigationCallback(
    private val onNavigate: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onNavigate.invoke()
    }
}
