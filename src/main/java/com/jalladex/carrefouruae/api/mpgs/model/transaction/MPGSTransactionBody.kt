/*
 * Body for MPGSApi.initiateTransaction; callers that skip the defaulted cardType and secureId must
 * pass transactionType by name.
 */
package com.jalladex.carrefouruae.api.mpgs.model.transaction

class MPGSTransactionBody(
    var amount: String,
    var currency: String,
    var sessionId: String?,
    var cardType: String = "",
    var secureId: String = "",
    var transactionType: String
)
