package model

/**
 * The card gateway's answer as the save-card web view reads it from the response page: the
 * (encrypted) decision and whether it decrypted to ACCEPT, the reason code and message, and the
 * 3-D Secure and transaction fields.
 */
data class CyberSourceResponse(
    var decision: String? = null,
    var isSuccessful: Boolean = false,
    var errorMessage: String? = null,
    var reasonCode: String? = null,
    var payerAuthECI: String? = null,
    var auth_trans_ref_no: String? = null,
    var request_token: String? = null,
    var req_transaction_type: String? = null,
    var signed_date_time: String? = null,
)
