/*
 * Closes the owning activity when invoked, for use as a callback.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.activity

/**
 * Closes the activity.
 */
internal class FinishAction(
    private val activity: PdpWebViewActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
