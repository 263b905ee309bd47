package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jalladex.carrefour.instore.style.R

/**
 * Tells the shopper that the basket is picked for a staff scan before paying; the message is worded
 * for the shopper's title (female or male form). Closing it only dismisses the popup.
 */
class ForceScanDialogFragment(private val isFemale: Boolean = false) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = if (isFemale) R.string.force_scan_message_female else R.string.force_scan_message
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.force_scan_title)
            .setMessage(message)
            .setPositiveButton(R.string.force_scan_ok) { _, _ -> dismiss() }
            .create()
    }
}
