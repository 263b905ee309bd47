package com.teldatec.identity.data.models.register

/**
 * Pairs a loyalty card number with an SMS token; either may be null.
 */
class CardIdData(
    /**
     * loyalty Card id
     */
    var loyaltyCardNumber: String?,
    /**
     * sms Token
     */
    var smsToken: String?
)
