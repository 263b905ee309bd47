package picker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import quantity.QuantityChangeCallback

/**
 * Quantity picker for in-store basket rows: lists the given quantities with the current one
 * checked. Picking one closes the dialog and reports the picked and the previous quantity, both
 * as Int, to the callback (the same value twice when the current one is picked again).
 */
class UnitPickerDialog : DialogFragment() {

    private var units: Array<String> = emptyArray()
    private var currentQuantity: String = ""
    private var callback: QuantityChangeCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(units, units.indexOf(currentQuantity)) { dialog, which ->
                dialog.dismiss()
                // A current quantity that is not a number (e.g. an empty field) counts as 0.
                val oldQuantity = currentQuantity.trim().toIntOrNull() ?: 0
                callback?.onQuantityChanged(units[which].toInt(), oldQuantity)
            }
            .create()
    }

    companion object {
        private const val TAG = "UnitPickerDialog"

        fun create(units: Array<String>, currentQuantity: String, callback: QuantityChangeCallback): UnitPickerDialog =
            UnitPickerDialog().apply {
                this.units = units
                this.currentQuantity = currentQuantity
                this.callback = callback
            }

        fun dialogTag(): String = TAG
    }
}
