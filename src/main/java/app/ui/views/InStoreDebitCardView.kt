package app.ui.views

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.ui.customview.BaseBindingCardView
import databinding.InStoreDebitCardBinding

/**
 * Payment-method row for a local debit scheme (KNET, BENEFITPAY): the scheme's name on a card
 * that turns to the selected style while the method is chosen.
 */
class InStoreDebitCardView(context: Context) :
    BaseBindingCardView<InStoreDebitCardBinding>(context, null, false) {

    override val layout: Int
        get() = R.layout.view_instore_debit_card

    fun updateSelection(selected: Boolean, type: String) {
        binding?.title?.text = when (type) {
            "KNET" -> LocalizedStrings.getLocalizedString(context, R.string.knet)
            "BENEFITPAY" -> LocalizedStrings.getLocalizedString(context, R.string.benefit_pay)
            else -> type
        }
        binding?.debitCardLayout?.background = ContextCompat.getDrawable(
            context,
            if (selected) R.drawable.selected_payment_method_bg else R.drawable.unselected_payment_method_bg
        )
        setTextColorSafe(binding?.title, if (selected) Color.WHITE else Color.BLACK)
    }
}
