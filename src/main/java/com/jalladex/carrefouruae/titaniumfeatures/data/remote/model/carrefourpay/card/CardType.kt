package com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.card

import app.payment.validation.CardNumberValidator

/**
 * Card brands of the Pay wallet's cards: the type code of a number (as CardNumberValidator
 * gives it) and the scheme name the card gateway takes, read from the first digit so that masked
 * numbers ("4●● ●●●● 1234") still tell their brand.
 */
object CardType {

    fun getCardTypeCodeFromCardNumber(number: String?): Int = CardNumberValidator.getCardType(number)

    /** "VISA" for 4, "MASTERCARD" for 5 and 2, "AMEX" for 3; empty for anything else. */
    fun cardNameFromFirstDigit(number: String?): String = when (number?.trim()?.firstOrNull()) {
        '4' -> "VISA"
        '5', '2' -> "MASTERCARD"
        '3' -> "AMEX"
        else -> ""
    }
}
