/*
 * Turns saved cards and payment type ids into PaymentOptionItem entries. Saved cards get an icon
 * picked from their number's brand, and payment types go through PaymentOptionFactory. Both list
 * mappers drop any item whose icon is 0.
 */
package app.payment.validation

import android.content.Context
import com.cysanex.base.R
import com.teldatec.features.payment.cards.data.model.CardInfo
import paymentmodel.PaymentOptionItem
import app.ui.util.LocalizedStrings

object CardOptionMapper {

    // Options without a resolved icon are dropped.
    fun mapSavedCards(context: Context, cards: List<CardInfo>): List<PaymentOptionItem> = cards
        .map { card -> savedCardOption(context, card) }
        .filter { option -> option.icon > 0 }

    /**
     * Unknown types return null and are skipped by mapNotNull. A mobile wallet without a
     * recognised wallet type has icon 0 and is removed by the filter that follows.
     */
    fun mapPaymentTypes(context: Context, paymentTypes: List<String>): List<PaymentOptionItem> = paymentTypes
        .mapNotNull { paymentType -> paymentOption(context, paymentType) }
        .filter { option -> option.icon > 0 }

    /**
     * Brand detection reads the card's bin, while the displayed details use its masked number.
     */
    fun savedCardOption(context: Context, cardInfo: CardInfo): PaymentOptionItem {
        // A null number becomes an empty string only for brand detection; the masking call still
        // gets the raw nullable number and the last four digits.
        val cardNumber = cardInfo.number.orEmpty()
        return PaymentOptionItem(
            id = "savedcreditcard",
            title = LocalizedStrings.getLocalizedString(context, com.teldatec.features.payment.R.string.saved_card),
            cardDetails = CardHolderNameSplitter.format(cardInfo.holderName, CardHolderNameSplitter.maskCardNumber(cardInfo.number, cardInfo.last4Digit)),
            icon = cardIconRes(cardNumber),
            cardInfo = cardInfo
        )
    }

    fun paymentOption(context: Context, paymentType: String): PaymentOptionItem? = PaymentOptionFactory.create(context, paymentType)

    /**
     * Checks run in the order Visa, MasterCard, Amex, and the first match wins. A number that none
     * of them accepts yields 0, which mapSavedCards filters out.
     */
    private fun cardIconRes(cardNumber: String): Int = when {
        CardNumberValidator.isVisa(cardNumber) -> R.drawable.ic_visa_blue_no_bg
        CardNumberValidator.isMasterCard(cardNumber) -> com.teldatec.features.payment.R.drawable.ic_master_40_40
        CardNumberValidator.isAmex(cardNumber) -> R.drawable.ic_amex_24x24
        else -> 0
    }
}
