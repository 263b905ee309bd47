package app.ui.views

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.jaltetia.JalteTiaViewModel
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.ui.customview.BaseBindingCardView
import databinding.InStorePayBinding

/**
 * Payment-method row for paying in the store (POS, self checkout, valet trolley). While the
 * method is unavailable the row is dimmed, takes no taps and says so.
 */
class InStorePayView(context: Context) :
    BaseBindingCardView<InStorePayBinding>(context, null, false) {

    override val layout: Int
        get() = R.layout.view_instore_pay

    /** Titles the row after its method; [allCaps] shows the title in capitals. */
    fun setPaymentType(type: String, allCaps: Boolean) {
        val title = when (type) {
            "POS" -> LocalizedStrings.getLocalizedString(context, R.string.scng_pay_in_store)
            "selfcheckout" -> LocalizedStrings.getLocalizedString(context, R.string.scng_selfcheckout)
            "ValetTrolley" -> LocalizedStrings.getLocalizedString(context, R.string.scng_valet_trolley)
            else -> type
        }
        binding?.title?.isAllCaps = allCaps
        binding?.title?.text = title
    }

    /**
     * Paying in the store cannot be combined with redeeming share points, so the row shows as
     * selected only while no burn is selected.
     */
    fun updateSelection(selected: Boolean, sharePointRedemptionViewModel: JalteTiaViewModel) {
        val shown = selected && !sharePointRedemptionViewModel.isSelected
        binding?.payInStoreLayout?.background = ContextCompat.getDrawable(
            context,
            if (shown) R.drawable.selected_payment_method_bg else R.drawable.unselected_payment_method_bg
        )
        setTextColorSafe(binding?.title, if (shown) Color.WHITE else Color.BLACK)
    }

    fun setAvailabilityOfPOS(available: Boolean) {
        binding?.payInStoreLayout?.isEnabled = available
        binding?.payInStoreLayout?.alpha = if (available) 1f else 0.5f
        binding?.unavailableText?.visibility = if (available) View.GONE else View.VISIBLE
    }
}
