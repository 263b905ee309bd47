/*
 * Reports whether a scroll state has reached its end, with its offset equal to maxValue.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

internal class IsLastPageCheck(
    private val scrollState: androidx.compose.foundation.ScrollState
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return scrollState.value == scrollState.maxValue
    }
}
