/*
 * Returns a new LoadingDialogFragment on each call, set non-cancelable so that back presses and
 * outside taps don't dismiss it.
 */
package com.jalladex.carrefouruae.feature.checkout

import com.cysanex.base.presentation.LoadingDialogFragment

/**
 * Creates a non-cancelable [LoadingDialogFragment].
 */
object CheckoutLoadingDialogFactory : Function0<LoadingDialogFragment> {
    override fun invoke(): LoadingDialogFragment =
        LoadingDialogFragment().apply { isCancelable = false }
}
