/*
 * Starts a coroutine in the given scope that animates the scroll state back to offset 0, without
 * blocking the caller.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import kotlinx.coroutines.launch

internal class ScrollToPageLauncher(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val scrollState: androidx.compose.foundation.ScrollState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { scrollState.animateScrollTo(0) }
    }
}
