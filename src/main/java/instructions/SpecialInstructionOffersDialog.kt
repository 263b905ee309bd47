package instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R

/**
 * The offers that come with a fresh-cut product's customization, as a text, with a button that
 * hands the tap to the listener (the product page closes the dialog).
 */
class SpecialInstructionOffersDialog : DialogFragment() {

    private var offersText: String = ""
    private var offersView: TextView? = null
    private var listener: (() -> Unit)? = null

    /** May be called before or after the dialog is shown. */
    fun setOffersText(text: String) {
        offersText = text
        offersView?.text = text
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val text = TextView(context).apply { text = offersText }
        offersView = text
        val close = Button(context).apply {
            this.text = LocalizedStrings.getLocalizedString(context, R.string.pdp_instruction_offers_close)
            setOnClickListener { listener?.invoke() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(text)
            addView(close)
        }
    }

    override fun onDestroyView() {
        offersView = null
        super.onDestroyView()
    }
}
