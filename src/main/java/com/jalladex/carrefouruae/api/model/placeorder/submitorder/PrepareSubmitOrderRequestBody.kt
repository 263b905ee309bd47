/*
 * Holds card and payment-authorisation details as plain constructor properties; only payerAuthEci
 * may be null, and every other field must be supplied.
 */
package com.jalladex.carrefouruae.api.model.placeorder.submitorder

class PrepareSubmitOrderRequestBody(
        val date: String,
        val cardHolderName: String,
        val authTransRefNo: String,
        val requestToken: String,
        val expiryMonth: String,
        val expiryYear: String,
        val maskedCreditCardNumber: String,
        val cardTypeCode: String,
        val cardTypeName: String,
        val payerAuthEci: String?
)
