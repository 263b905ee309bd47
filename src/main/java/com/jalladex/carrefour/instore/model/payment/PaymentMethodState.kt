/*
 * Holds the display state of one payment option in a list: the card it wraps, its selection,
 * active and expiry flags, and optional disclaimer text.
 */
package com.jalladex.carrefour.instore.model.payment

import android.text.Spanned

import androidx.annotation.Keep

import com.teldatec.features.payment.cards.data.model.CardInfo

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class PaymentMethodState(
    var viewType: Int = 0,
    var isSelected: Boolean = false,
    var type: String,
    var cardTitle: String,
    var icon: Int,
    var paymentTitle: String,
    var cardModel: CardInfo,
    var isActive: Boolean,
    var isExpiredCard:Boolean = false,
    var redeemSharePointDisclaimer: Spanned? = null,
    var enableSharePointOption: Boolean = true
)
