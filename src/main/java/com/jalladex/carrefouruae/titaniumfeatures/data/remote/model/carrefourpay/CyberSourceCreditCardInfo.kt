/*
 * Holds card and billing fields as mutable strings; only the card type may be null.
 */
package com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay

class CyberSourceCreditCardInfo(
    var card_type: String?,
    var card_number: String,
    var card_expiry_date: String,
    var card_cvn: String,
    var amount: String,
    var bill_to_email: String
)
