/*
 * Shows a month and year picker dialog for a card expiry date and passes the chosen pair back to
 * the caller. onCreateDialog inflates the binding, sets up both pickers and builds an AlertDialog
 * whose OK button runs confirmSelection. Each picker change checks the selection against today and
 * enables OK only for the current month or a later one. On confirm the month and year are sent
 * twice, as a fragment result and through the optional dateListener, and then the dialog is
 * dismissed.
 */
package com.cysanex.base.app

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.cysanex.base.R
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.Trace
import databinding.CardExpiryDatePickerBinding
import java.util.Calendar
import java.util.Locale

@Instrumented
class CardExpiryDatePickerDialogFragment : DialogFragment() {

    @Trace
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This changes the default locale for the whole process, not only this dialog, and it runs
        // before any view is inflated.
        Locale.setDefault(Locale.ENGLISH)

        // The view is inflated with a null parent because the AlertDialog attaches it; binding
        // must be set here, before setupPickers reads it.
        binding = CardExpiryDatePickerBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        setupPickers()
        val dialog = AlertDialog.Builder(requireActivity()).setTitle(R.string.add_card_expiry_date)
            .setView(binding.root)
            .setPositiveButton(R.string.ok_dialog_button, ::onPositiveClicked)
            .setNegativeButton(R.string.cancel, ::onCancelClicked).create()

        return dialog
    }

    private fun onPositiveClicked(dialog: DialogInterface, button: Int) {
        confirmSelection()
    }

    private fun onCancelClicked(dialog: DialogInterface, button: Int) {
        dismiss()
    }

    private fun confirmSelection() {
        // Listeners registered for the "CardExpiryDatePickerDialogFragment" key get the same
        // values as dateListener: a month from 1 to 12 and the full year.
        setFragmentResult(
            "CardExpiryDatePickerDialogFragment",
            bundleOf(
                "SELECTED_MONTH" to binding.monthPicker.value,
                "SELECTED_YEAR" to binding.yearPicker.value
            )
        )
        dateListener?.invoke(binding.monthPicker.value, binding.yearPicker.value)
        dismiss()
    }

    private fun updatePositiveButton(month: Int, year: Int) {
        val today = Calendar.getInstance()
        val currentMonth = today.get(Calendar.MONTH)
        val currentYear = today.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so adding 1 matches the picker; with today in March of
        // year Y, month 3 or later of Y passes, month 2 of Y fails, and any month of Y+1 passes.
        val isValid = year > currentYear || (year >= currentYear && month >= currentMonth + 1)

        // The cast holds because onCreateDialog returns an AlertDialog, and the button exists once
        // a picker change can call this.
        val button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        button.isEnabled = isValid
        button.setTextColor(buildButtonColors())
    }

    private fun buildButtonColors(): ColorStateList {
        // ColorStateList picks the first matching state set, so enabled maps to colorPrimary and
        // disabled maps to grayTextColor.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary),
            ContextCompat.getColor(requireContext(), R.color.grayTextColor)
        )

        return ColorStateList(states, colors)
    }

    private fun setupPickers() {
        val now = Calendar.getInstance()

        // The picker counts months from 1 to 12, which is one more than Calendar.MONTH, and it
        // starts on the current month.
        val currentMonth = now.get(Calendar.MONTH) + 1
        binding.monthPicker.minValue = 1
        binding.monthPicker.maxValue = 12
        binding.monthPicker.value = currentMonth

        val currentYear = now.get(Calendar.YEAR)
        // Past years can't be chosen; the range runs from the current year up to 2099.
        binding.yearPicker.minValue = currentYear
        binding.yearPicker.maxValue = 2099
        binding.yearPicker.value = currentYear

        // Only picker changes run the validity check, so OK keeps its default enabled state until
        // the user moves a picker.
        binding.monthPicker.setOnValueChangedListener { _, _, newValue ->
            updatePositiveButton(newValue, binding.yearPicker.value)
        }

        binding.yearPicker.setOnValueChangedListener { _, _, newValue ->
            updatePositiveButton(binding.monthPicker.value, newValue)
        }
    }

    /**
     * The listener is kept only in this instance, so a recreated fragment has none until this is
     * called again, while the fragment result is still sent.
     */
    fun setDateListener(listener: (Int?, Int?) -> Unit) {
        this.dateListener = listener
    }

    private lateinit var binding: CardExpiryDatePickerBinding
    private var dateListener: ((Int?, Int?) -> Unit)? = null

    companion object
}
