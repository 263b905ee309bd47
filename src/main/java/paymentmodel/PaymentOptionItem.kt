package paymentmodel

import androidx.annotation.DrawableRes
import com.teldatec.features.payment.cards.data.model.CardInfo

/**
 * One payment option on the payment list: its payment type id ("cod", "creditcard",
 * "savedcreditcard", "tabby" ...), the texts and icon shown, and for a saved card the card itself
 * with its holder and masked number.
 */
data class PaymentOptionItem(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val cardDetails: String? = null,
    @DrawableRes val icon: Int,
    val cardInfo: CardInfo? = null
)
