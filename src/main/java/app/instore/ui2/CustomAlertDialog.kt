/*
 * Shows a modal two-button dialog whose layout is filled by data binding. onCreate copies the
 * constructor texts into the binding and passes this dialog as its handler, so the layout can call
 * the click methods. Each click notifies the optional listener first and then dismisses the
 * dialog.
 */
package app.instore.ui2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.style.databinding.InstoreCustomAlertdialogBinding

class CustomAlertDialog(context: Context,
                        private val titleMsg: String = "",
                        private val message: String,
                        private val negativeButtonMsg: String,
                        private val positiveButtonMsg: String) : Dialog(context) {


    /**
     * Null until setButtonClickListener is called. While it is null, clicks only dismiss the
     * dialog.
     */
    private var buttonClickListener: AlertButtonClickListener? = null

    fun onNegativeClick() {
        buttonClickListener?.onNegativeClick()
        dismiss()
    }

    fun onPositiveClick() {
        buttonClickListener?.onPositiveClick()
        dismiss()
    }

    fun setButtonClickListener(alertButtonClick: AlertButtonClickListener) {
        this.buttonClickListener = alertButtonClick
    }

    interface AlertButtonClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent. setContentView below attaches the root view.
        val binding: InstoreCustomAlertdialogBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.instore_custom_alertdialog, null, false)
        binding.titleMsg = titleMsg
        binding.negativeButtonText = negativeButtonMsg
        binding.handler = this
        binding.positiveButtonText = positiveButtonMsg
        binding.message = message

        // Only outside touches are blocked. Back still cancels the dialog, and cancelling calls
        // neither listener method.
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
    }

}
