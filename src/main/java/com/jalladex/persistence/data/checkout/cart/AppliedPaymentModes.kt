/*
 * Lists the two fixed payment modes, each with its string value.
 */
package com.jalladex.persistence.data.checkout.cart

sealed class AppliedPaymentModes(val value: String) {
    object WALLET: AppliedPaymentModes("wallet")
    object CASHBACK: AppliedPaymentModes("cashback")
}
