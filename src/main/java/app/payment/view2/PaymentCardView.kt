/*
 * Draws one saved payment card from a CardInfo. It inflates its data-bound layout into itself on
 * construction, and then bindCard picks the brand, fills the text fields and chooses between an
 * expired and an active look. Taps are reported through the clickListener lambda with an action
 * string from PaymentCardStackAdapter. The select area on expired cards sends MORE_CLICK_ACTION,
 * and the remove button on active cards sends DELETE_CLICK_ACTION. Callers can hide either area
 * afterwards with the visibility setters.
 */
package app.payment.view2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.payment.databinding.ViewPaymentCardBinding
import app.payment.model.PaymentCardStackAdapter
import app.payment.validation.CardNumberValidator
import com.teldatec.features.payment.R
import com.teldatec.features.payment.cards.data.model.CardInfo
import java.util.Locale

class PaymentCardView @JvmOverloads constructor(
    context: Context,
    val clickListener: (CardInfo, String) -> (Unit)
) : FrameLayout(context) {

    /**
     * Holds the last bound card's isExpired flag, and is false when that flag is null.
     */
    var isExpiredCard = false

    var binding: ViewPaymentCardBinding? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.view_payment_card,
                this,
                true
            )

    }

    /**
     * Pads single-digit months and keeps the last two year digits, so month 3 and year 2027 give
     * "03/27". If either value is null, the result is null.
     */
    private fun formatExpiry(expiryMonth: Int?, expiryYear: Int?): String? {

        return if (expiryMonth == null || expiryYear == null) null else String.format(
            Locale.ENGLISH,
            "%s/%d",
            (if (expiryMonth.toInt() < 10) "0" else "") + expiryMonth,
            expiryYear % 100
        )
    }

    private fun onSelectCard(cardData: CardInfo, view: View) {
        clickListener(cardData, PaymentCardStackAdapter.MORE_CLICK_ACTION)
    }

    private fun onRemoveCard(cardData: CardInfo, view: View) {
        clickListener(cardData, PaymentCardStackAdapter.DELETE_CLICK_ACTION)
    }

    fun bindCard(cardData: CardInfo) {

        //check if card is of special brand
        var cardType: Int = CardNumberValidator.detectType(cardData.number?.replace(" ", ""))
        // Special-card detection runs only when the brand detector returns -1, with spaces
        // stripped from the number first.
        if (cardType == -1 && CardNumberValidator.isSpecialCard(cardData.number?.replace(" ", ""))) {
            // 3 marks a special card
            cardType = 3
            binding?.isSpecialCard = true
        } else {
            binding?.isSpecialCard = false
        }


        binding?.holderName?.text = cardData.holderName
        binding?.expiry?.text = formatExpiry(cardData.expiryMonth, cardData.expiryYear)
        // A null masked number, or the literal text "null", leaves the number view with whatever
        // text it already had.
        if (cardData.maskedNumber != null && cardData.maskedNumber != "null") {
            binding?.number?.text = cardData.maskedNumber
        }
        isExpiredCard = cardData.isExpired ?: false

        // 1 is Visa, 2 is Mastercard
        when (cardType) {
            1 -> binding?.brandLogo?.setImageResource(R.drawable.ic_payment_list_visa)
            2 -> binding?.brandLogo?.setImageResource(R.drawable.ic_payment_list_mastercard)
        }

        // Expired cards get only a select-area listener and are never selectable, and the remove
        // button gets no listener in this branch.
        if (cardData.isExpired == true) {
            binding?.background?.setImageResource(R.drawable.expired_card_bg)
            binding?.isExpired = true
            binding?.isSelectable = false
            binding?.overlay?.visibility = View.GONE
            binding?.selectArea?.setOnClickListener { v -> onSelectCard(cardData, v) }
        } else {
            binding?.removeButton?.setOnClickListener { v -> onRemoveCard(cardData, v) }

            // Special cards share the Visa background, and any other type leaves the background
            // image as it was.
            when (cardType) {
                1 -> binding?.background?.setImageResource(R.drawable.bg_blue_card)
                2 -> binding?.background?.setImageResource(R.drawable.bg_master_card)
                3 -> binding?.background?.setImageResource(R.drawable.bg_blue_card)

            }
            binding?.isSelectable = cardData.isSelectable
        }

    }


    fun setCardVisible(visibilty: Boolean) {
        binding?.selectArea?.visibility = if (visibilty) View.VISIBLE else View.GONE
    }

    fun setBottomVisible(visibilty: Boolean) {
        binding?.removeButton?.visibility = if (visibilty) View.VISIBLE else View.GONE
    }
    fun setCardInfo(cardInfo: CardInfo) {
        bindCard(cardInfo)
    }


}
