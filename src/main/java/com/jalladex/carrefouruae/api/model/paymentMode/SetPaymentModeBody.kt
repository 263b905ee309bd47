/*
 * Request body holding the payment mode to set, which cannot be null.
 */
package com.jalladex.carrefouruae.api.model.paymentMode

class SetPaymentModeBody(
    var paymentMode: String
)
