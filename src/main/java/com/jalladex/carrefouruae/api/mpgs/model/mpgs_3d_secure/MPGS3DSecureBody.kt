/*
 * Body for MPGSApi.get3DSecureEnrollment; all fields are strings, and only sessionId is nullable.
 */
package com.jalladex.carrefouruae.api.mpgs.model.mpgs_3d_secure

class MPGS3DSecureBody(
    var amount: String,
    var cardType: String,
    var currency: String,
    var paymentTransactionType: String,
    var sessionId: String?
) {
}
