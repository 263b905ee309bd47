/*
 * Shows one saved payment card in an inflated data-binding layout. Callers fill the view through
 * the static showCard, which forwards to the private bindCard. bindCard pushes a masked number,
 * holder, formatted expiry, type, nickname and flags into the binding. It also picks a brand icon
 * from the raw number. Click handling is attached to the card container rather than to the view
 * itself.
 */
package com.teldatec.features.payment.view.cards

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.payment.databinding.CreditCardBinding
import app.payment.validation.CardNumberValidator
import com.teldatec.features.payment.R
import com.teldatec.features.payment.cards.data.model.CardInfo
import java.util.Locale

class CreditCardView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        // The layout is inflated and attached to this view during construction, so the binding's
        // child views exist before any bind or listener call.
        private val binding: CreditCardBinding =
            CreditCardBinding.inflate(
                LayoutInflater.from(context),
                this,
                true,
            )

        companion object {
            // This is a static entry point that lets Java or other static callers fill a given
            // view without reaching the private bindCard.
            @JvmStatic
            fun showCard(
                view: CreditCardView,
                isSelected: Boolean?,
                cardInfo: CardInfo,
                isEditable: Boolean?,
            ) {
                view.bindCard(isSelected, cardInfo, isEditable)
            }
        }

        private fun bindCard(
            isSelected: Boolean?,
            savedCard: CardInfo,
            isEditable: Boolean?,
        ) {
            binding.isSelected = isSelected
            // Only the masked form reaches the layout, while the raw number is still used below
            // for brand detection.
            binding.cardNumber = CardNumberValidator.maskNumber(savedCard.number)
            binding.holderName = savedCard.holderName
            binding.expiry = formatExpiry(savedCard.expiryMonth, savedCard.expiryYear)
            binding.cardType = savedCard.cardType
            binding.nickname = savedCard.nickName
            binding.isDefault = savedCard.isDefault
            binding.editable = isEditable
            // A null result means no brand matched or there was no number.
            val icon = loadBrandIcon(savedCard.number)
            if (icon != null) {
                binding.brandIcon.setImageDrawable(icon)
                binding.brandIcon.visibility = VISIBLE
            } else {
                // GONE rather than INVISIBLE, so a card without a known brand leaves no empty icon
                // slot.
                binding.brandIcon.visibility = GONE
            }
        }

        fun setOnCardClickListener(listener: View.OnClickListener?) {
            binding.cardContainer.setOnClickListener(listener)
        }

        private fun loadBrandIcon(number: String?): Drawable? {
            // A null number yields a null card type, which falls to the else branch and shows no
            // icon.
            val cardType = number?.let(CardNumberValidator::getCardType)
            // 1 is a Visa card, 2 a Mastercard
            val drawableRes =
                when (cardType) {
                    1 -> com.cysanex.base.R.drawable.ic_visa_white_no_bg
                    2 -> R.drawable.ic_logo_master
                    else -> null
                }
            return drawableRes?.let { ContextCompat.getDrawable(context, it) }
        }

        private fun formatExpiry(
            month: Int?,
            year: Int?,
        ): String? {
            if (month == null || year == null) return null
            // Single-digit months are zero-padded, so 3 becomes "03".
            val mm = if (month < 10) "0$month" else "$month"
            // Only the last two digits of the year are kept, so 2027 becomes 27 and month 3 yields
            // "03/27".
            val yy = year % 100
            // A fixed English locale keeps the separator and digits the same regardless of the
            // device language.
            return String.format(Locale.ENGLISH, "%s/%d", mm, yy)
        }
    }
