/*
 * Sealed hierarchy of two states, each wrapping one Boolean, so a when over it can be exhaustive.
 */
package com.cysanex.base.helper.core

sealed class PaymentWalletViewState {
    data class PublishValidationResult(val valid: Boolean) : PaymentWalletViewState()
    data class paymentSucceeded(val succeeded: Boolean) : PaymentWalletViewState()
}
