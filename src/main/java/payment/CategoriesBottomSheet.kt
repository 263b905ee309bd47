package payment

import app.payment.validation.CardNumberValidator
import com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.paymentcards.CardModel

/**
 * Makes the card model of a card typed into the add-card form: the number (as typed, with its
 * grouping spaces), the holder's name, the expiry as "MM/YY" and the CVV. The card is new, so not
 * saved and not yet selected.
 */
class CategoriesBottomSheet {

    fun createCardModel(cardNumber: String, holderName: String, expiry: String, cvv: String): CardModel {
        val parts = expiry.split("/")
        val month = parts.getOrNull(0)?.trim()
        val year = parts.getOrNull(1)?.trim()
        val digits = cardNumber.replace(" ", "")
        return CardModel().apply {
            creditcard_number = cardNumber
            creditcard_holder_name = holderName
            creditcard_type = CardNumberValidator.getCardType(digits)
            expiry_date = expiry
            expiryMonth = month
            twoDigitExpiryYear = year
            expiryYear = year?.let { "20$it" }
            this.cvv = cvv
            bin = digits.take(6)
            last4Digit = digits.takeLast(4)
            isSavedCard = false
        }
    }
}
