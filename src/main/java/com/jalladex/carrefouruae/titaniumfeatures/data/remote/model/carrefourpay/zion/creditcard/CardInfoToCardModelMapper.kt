/*
 * Converts saved-card records into CardModel objects, one per record and in input order. The
 * public map functions copy fields across and call two private helpers that build an expiry date
 * and a masked card number; each helper returns null when either of its inputs is missing.
 * Nullable flags become false when absent, and every result is marked as a saved card.
 */
package com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.zion.creditcard

import com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.card.CardType
import com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.paymentcards.CardModel
import java.util.Locale

object CardInfoToCardModelMapper {

    /**
     * Builds MM/YY text; for example, month 3 and year 2027 give 03/27.
     */
    private fun getFormattedExpiryDate(expiryMonth: Int?, expiryYear: Int?): String? {
        if (expiryMonth == null || expiryYear == null) {
            return null
        }

        val month = if (expiryMonth < 10) {
            "0$expiryMonth"
        } else {
            "$expiryMonth"
        }

        val year = expiryYear % 100

        return String.format(Locale.ENGLISH, "%s/%d", month, year)
    }

    /**
     * For example, bin 123456 and last four 7890 format to 123456●● ●●●● 7890, which the regex
     * turns into 1234 56●● ●●●● 7890; the final four digits get no space because no digit follows
     * them.
     */
    private fun getMaskedCardNumber(bin: String?, lastFourDigits: String?): String? {
        if (bin == null || lastFourDigits == null) {
            return null
        }
        // Splits the leading digit run into groups of four
        return String.format(
            Locale.ENGLISH,
            "%s●● ●●●● %s",
            bin,
            lastFourDigits
        ).replace("(\\d{4})(?=\\d)".toRegex(), "$1 ")
    }

    fun map(cardInfo: CardInfo): CardModel {
        return CardModel().apply {
            card_id = cardInfo.id
            card_nick_name = cardInfo.cardNickName
            creditcard_holder_name = cardInfo.accountHolderName
            creditcard_number = getMaskedCardNumber(cardInfo.bin, cardInfo.lastFourDigits)
            creditcard_token = cardInfo.token
            creditcard_type = CardType.getCardTypeCodeFromCardNumber(cardInfo.bin)
            cust_id = cardInfo.customerId
            expiry_date = getFormattedExpiryDate(cardInfo.expiryMonth, cardInfo.expiryYear)
            // Comparing to true maps a null flag to false.
            is_default = cardInfo.isDefault == true
            is_expired = cardInfo.isExpired == true
            // A card starts out selected for payment only when it is the default card.
            is_selected_for_payment = cardInfo.isDefault == true
            expiryMonth = cardInfo.expiryMonth?.toString()
            expiryYear = cardInfo.expiryYear?.toString()
            // A null year counts as 0 here, so unlike expiryYear this string is never null.
            twoDigitExpiryYear = ((cardInfo.expiryYear ?: 0) % 100).toString()
            isSavedCard = true
            bin = cardInfo.bin
            last4Digit = cardInfo.lastFourDigits
            isCVVRequired = cardInfo.isCVVRequired == true
        }
    }

    fun map(list: List<CardInfo>): List<CardModel> {
        return list.map(::map)
    }
}
