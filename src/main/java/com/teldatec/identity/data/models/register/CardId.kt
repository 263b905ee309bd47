package com.teldatec.identity.data.models.register

/**
 * loyaltyCardNumber is nullable and var, so it may change after construction.
 */
class CardId(
    /**
     * loyalty Card id
     */
    var loyaltyCardNumber: String?
)
