/*
 * Card view for one saved payment card, showing its brand icon, masked number and default-card
 * markers in a selected or unselected style. Callers drive it through updateSelection, which
 * records the card id and binds the card fields through bindCardInfo. It then applies the matching
 * background and text colours. isDefaultCard and selectedCardId report what the last call bound.
 */
package app.ui.views

import android.content.Context
import android.graphics.Color
import app.payment.validation.CardNumberValidator
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.ui.customview.BaseBindingCardView
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.payment.cards.data.model.CardInfo
import databinding.SavedCardBinding
import language.LanguageProvider

class SavedCardView(context: Context) :
    BaseBindingCardView<SavedCardBinding>(context, null, false) {
    /**
     * Holds the last bound card's isDefault, with null read as false. It stays false until
     * updateSelection runs.
     */
    private var defaultCard: Boolean = false
    /**
     * Id of the last card passed to updateSelection, or empty when that card had no id; only this
     * class sets it.
     */
    var selectedCardId: String = ""
        private set

    override val layout: Int
        get() = R.layout.view_saved_dc_card

    fun isDefaultCard(): Boolean {
        return defaultCard
    }

    fun updateSelection(selected: Boolean, cardModel: CardInfo) {
        selectedCardId = cardModel.id?: ""
        // The selection flag is passed on because the Visa and Amex icons have separate selected
        // variants.
        bindCardInfo(cardModel, selected)
        if (selected) {
            // Only the selected branch shows the swipe layout; the unselected branch leaves its
            // visibility as it was.
            binding?.swipeLayout?.let { InStoreHelper.show(it) }
            binding?.cardContainer?.background = getContext()?.let {
                androidx.core.content.ContextCompat.getDrawable(
                    it,
                    R.drawable.selected_payment_method_bg
                )
            }
            // White text goes with the selected background, and the else branch uses black with
            // the unselected one.
            setTextColorSafe(binding?.cardNumberText, Color.WHITE)
            setTextColorSafe(binding?.cardSecondaryText, Color.WHITE)
        } else {
            binding?.cardContainer?.background = getContext()?.let {
                androidx.core.content.ContextCompat.getDrawable(
                    it,
                    R.drawable.unselected_payment_method_bg
                )
            }
            setTextColorSafe(binding?.cardNumberText, Color.BLACK)
            setTextColorSafe(binding?.cardSecondaryText, Color.BLACK)
        }
    }

    private fun bindCardInfo(cardInfo: CardInfo, isSelected: Boolean) {
        // The delete button gets its own background drawable when LanguageProvider reports Arabic.
        if (LanguageProvider.isArabic(context)) {
            binding?.deleteButton?.background =
                androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ar_detete_btn_bg)
        } else {
            binding?.deleteButton?.background =
                androidx.core.content.ContextCompat.getDrawable(context, R.drawable.detete_btn_bg)
        }
        // The card type comes from the full number, with a feature toggle as the second argument.
        // Types 1 and 3 have selected and unselected icons, while 2 and any other value share the
        // Mastercard icon.
        when (CardNumberValidator.getCardType(
            cardInfo.number,
            FeatureToggleHelperImp.isFeatureSupported("scng.amex_support.enabled")
        )) {
            1 -> {
                if (isSelected) {
                    binding?.cardTypeIcon?.setImageResource(R.drawable.ic_visa_card_white_background)
                } else {
                    binding?.cardTypeIcon?.setImageResource(R.drawable.ic_visa_card_blue_background)
                }
            }
            2 -> {
                binding?.cardTypeIcon?.setImageResource(com.jalladex.carrefouruae.landeria.R.drawable.ic_mastercard)
            }
            3 -> {
                if (isSelected) {
                    binding?.cardTypeIcon?.setImageResource(R.drawable.ic_amex_selected)
                } else {
                    binding?.cardTypeIcon?.setImageResource(com.cysanex.base.R.drawable.ic_amex)
                }
            }
            else -> {
                binding?.cardTypeIcon?.setImageResource(com.jalladex.carrefouruae.landeria.R.drawable.ic_mastercard)
            }
        }
        defaultCard = cardInfo.isDefault ?: false
        binding?.cardNumberText?.let {
            // Only the masked number, not the full one, is formatted and displayed.
            it.text = (CardNumberValidator.formatCardNumber(cardInfo.maskedNumber.toString()))
        }
        // Default cards show the label and tag with one swipe background. Other cards hide both
        // markers and use the red background.
        if (cardInfo.isDefault  == true) {
            binding?.defaultLabel?.let { InStoreHelper.show(it) }
            binding?.defaultTag?.let { InStoreHelper.show(it) }
            binding?.swipeLayout?.background = androidx.core.content.ContextCompat.getDrawable(
                context,
                R.drawable.saved_card_edit_delete_bg
            )
        } else {
            binding?.defaultLabel?.let { InStoreHelper.hideView(it) }
            binding?.defaultTag?.let { InStoreHelper.hideView(it) }
            binding?.swipeLayout?.background = androidx.core.content.ContextCompat.getDrawable(
                context,
                R.drawable.saved_card_edit_delete__red_bg
            )
        }
    }
}
