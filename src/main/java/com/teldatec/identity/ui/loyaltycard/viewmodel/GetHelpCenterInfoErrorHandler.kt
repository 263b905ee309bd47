package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.cysanex.base.model.error.ErrorEntity

/**
 * Fills an error callback slot with a no-op, so the error argument is always discarded.
 */
internal class GetHelpCenterInfoErrorHandler() : Function1<ErrorEntity?, Unit> {
    override fun invoke(none: ErrorEntity?) {
        // No action needed on GetHelpCenterInfo failure
    }
}
