/*
 * Builds its view in code: a localized message above a localized confirm button, in a padded
 * vertical layout. The listener lives in a plain field and is read only at tap time, so it may be
 * set before or after the dialog is shown. A recreated fragment starts with no listener.
 */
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
 * Asks before a fresh-cut product's chosen customization is changed; the confirm button hands the
 * tap to the listener (the product page then opens the customization sheet again).
 */
class EditInstructionDialog : DialogFragment() {

    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 16dp to pixels; for example, density 2.0 gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val message = TextView(context).apply {
            text = LocalizedStrings.getLocalizedString(context, R.string.pdp_instruction_edit_message)
        }
        val confirm = Button(context).apply {
            text = LocalizedStrings.getLocalizedString(context, R.string.pdp_instruction_edit_confirm)
            // Without a listener the tap does nothing. The button does not dismiss the dialog
            // itself.
            setOnClickListener { listener?.invoke() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(message)
            addView(confirm)
        }
    }
}
