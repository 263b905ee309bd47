/*
 * Lets the user pick a month from 1 to 12 and a year from the current one up to 2099 in a dialog
 * fragment, then hands the pick to a DatePickerDialog.OnDateSetListener. Set the listener and the
 * optional content description before showPicker, because onCreateDialog reads the description
 * only once, when it builds the view. The layout binding receives this fragment. confirmDate
 * reports the two picker values and then dismisses, while closeDialog dismisses without reporting.
 */
package app.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.databinding.MonthYearPickerBinding
import com.cysanex.base.R
import java.util.Calendar
import java.util.Locale

class MonthYearPickerDialog : DialogFragment() {

    private var binding: MonthYearPickerBinding? = null
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null
    private var contentDescription: String? = null

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        // Sets the default locale for the whole process, not only for this dialog.
        Locale.setDefault(Locale.ENGLISH)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_month_year_picker_dialog, null, false)
        binding?.setDialog(this)

        if (!TextUtils.isEmpty(contentDescription)) {
            binding?.pickerContainer?.contentDescription = contentDescription
        }

        val calendar: Calendar = Calendar.getInstance()

        binding?.monthPicker?.minValue = 1
        binding?.monthPicker?.maxValue = 12
        // Calendar.MONTH is zero-based, so March (2) shows as 3.
        binding?.monthPicker?.value = calendar.get(Calendar.MONTH).plus(1)

        val yearInt = calendar.get(Calendar.YEAR)
        binding?.yearPicker?.minValue = yearInt
        binding?.yearPicker?.maxValue = 2099
        binding?.yearPicker?.value = yearInt

        builder.setView(binding?.root)
        return builder.create()
    }

    fun closeDialog() {
        dismiss()
    }

    fun confirmDate() {
        val year = binding?.yearPicker
        val month = binding?.monthPicker
        if (year != null && month != null)
            // The listener gets the month as 1 to 12, not zero-based, plus a day of 0 and no view;
            // nothing is reported if the binding is gone.
            dateSetListener?.onDateSet(null, year.value, month.value, 0)
        dismiss()
    }

    fun setOnDateSetListener(listener: DatePickerDialog.OnDateSetListener) {
        dateSetListener = listener
    }

    fun setOnDateSetListenerWithDescription(listener: DatePickerDialog.OnDateSetListener, contentDescription: String?){
        dateSetListener = listener
        this.contentDescription = contentDescription
    }

    fun showPicker(fragmentManager: FragmentManager) =
            show(fragmentManager, "MonthYearPickerDialog")
}
