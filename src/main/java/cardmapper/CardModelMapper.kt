/*
 * Converts a saved-card CardInfo into a CardModel in one pass. Number masking and expiry
 * formatting are delegated to CardHolderNameSplitter, and card-type detection to
 * CardNumberValidator. Every result is flagged as a saved card.
 */
package cardmapper

import com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.paymentcards.CardModel
import com.teldatec.features.payment.cards.data.model.CardInfo
import app.payment.validation.CardHolderNameSplitter
import app.payment.validation.CardNumberValidator

object CardModelMapper {

    fun toCardModel(cardInfo: CardInfo): CardModel {
        return CardModel().apply {
            card_id = cardInfo.id
            card_nick_name = cardInfo.nickName
            creditcard_holder_name = cardInfo.holderName
            creditcard_number =
                CardHolderNameSplitter.maskCardNumber(cardInfo.number, cardInfo.last4Digit)
            creditcard_token = cardInfo.token
            creditcard_type = CardNumberValidator.getCardType(cardInfo.number)
            cust_id = cardInfo.custId
            expiry_date =
                CardHolderNameSplitter.getExpiryDate(cardInfo.expiryMonth, cardInfo.expiryYear)

            // Nullable flags become false unless they are explicitly true. The card is
            // pre-selected for payment exactly when it is the default.
            is_default = cardInfo.isDefault == true
            is_expired = cardInfo.isExpired == true
            is_selected_for_payment = cardInfo.isDefault == true
            expiryMonth = cardInfo.expiryMonth?.toString()
            expiryYear = cardInfo.expiryYear?.toString()
            // A missing year becomes 0 and gives "0". 2027 gives "27", but 2005 gives "5", since
            // no zero padding is applied.
            val year = cardInfo.expiryYear ?: 0
            twoDigitExpiryYear = (year % 100).toString()
            isSavedCard = true
            bin = cardInfo.number
            last4Digit = cardInfo.last4Digit
            isCVVRequired = cardInfo.isCvvRequired == true
        }
    }
}
