package com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.paymentcards

import java.io.Serializable

/**
 * A payment card as the checkout shows and pays with it: a saved card mapped from the card
 * service, or a new card typed in (then not yet saved, with its CVV and whether to save it).
 */
class CardModel : Serializable {
    var card_id: String? = null
    var card_nick_name: String? = null
    var creditcard_holder_name: String? = null
    var creditcard_number: String? = null
    var creditcard_token: String? = null
    var creditcard_type: Int = 0
    var cust_id: String? = null
    var expiry_date: String? = null
    var is_default: Boolean = false
    var is_expired: Boolean = false
    var is_selected_for_payment: Boolean = false
    var expiryMonth: String? = null
    var expiryYear: String? = null
    var twoDigitExpiryYear: String? = null
    var isSavedCard: Boolean = false
    var isToSaveCard: Boolean = false
    var bin: String? = null
    var last4Digit: String? = null
    var isCVVRequired: Boolean = false
    var cvv: String? = null
}
