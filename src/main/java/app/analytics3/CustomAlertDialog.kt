/*
 * Shows a two-button alert whose texts come from the constructor and are pushed into a
 * data-binding layout when the dialog is created. The layout is also given the dialog itself.
 * onPositiveClicked and onNegativeClicked forward to an optional listener and then dismiss, so a
 * click still closes the dialog when no listener is set.
 */
package app.analytics3

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.cysanex.base.R
import databinding.CustomAlertdialogBinding

class CustomAlertDialog(
    context: Context,
    private val title: String? = null,
    private val message: String,
    private val negativeButtonMsg:String,
    private val positiveButtonMsg:String
) : Dialog(context) {

    /**
     * Null until one is set. The last listener set wins, and setListener is only a second name for
     * the same setter.
     */
    private var listener: AlertButtonClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<CustomAlertdialogBinding>(
            LayoutInflater.from(context),
            R.layout.custom_alertdialog,
            null,
            false
        ).apply {
            // A null title is shown as an empty string.
            alertDialogTitleTxt = title.orEmpty()
            negativeButtonString = negativeButtonMsg
            alertDialogListener = this@CustomAlertDialog
            positiveButtonString = positiveButtonMsg
            msgAlert=message
        }
        setContentView(binding.root)

    }

    interface AlertButtonClickListener {
        fun onNegativeClick()
        fun onPositiveClick()
    }

    fun onPositiveClicked() {
        listener?.onPositiveClick()
        dismiss()
    }

    fun onNegativeClicked() {
        listener?.onNegativeClick()
        dismiss()
    }

    fun setAlertButtonClickListener(alertButtonClick: AlertButtonClickListener) {
        listener = alertButtonClick
    }

    fun setListener(alertButtonClick: AlertButtonClickListener) = setAlertButtonClickListener(alertButtonClick)

}
