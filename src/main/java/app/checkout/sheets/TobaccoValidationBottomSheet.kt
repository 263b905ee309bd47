/*
 * Asks the user to confirm tobacco validation in a bottom sheet and reports the answer through an
 * optional callback. Confirm stores the validated flag in shared preferences and then calls
 * onConfirm. Cancel only calls onCancel. The close button dismisses the dialog without calling
 * either. Both callback methods receive the fragment's dialog, so the caller decides whether to
 * dismiss it.
 */
package app.checkout.sheets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.jalladex.carrefouruae.R
import app.databinding.TobaccoValidationForCartBottomSheetBinding
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class TobaccoValidationBottomSheet : BaseFragment<TobaccoValidationForCartBottomSheetBinding>() {

    interface TobaccoValidationCallback {
        fun onConfirm(dialog: Dialog?)
        fun onCancel(dialog: Dialog?)
    }

    @Inject
    lateinit var sharedPreference: BaseSharedPreferences

    /**
     * Stays null until setCallback is called. Until then, confirm and cancel call nothing back.
     */
    private var callback: TobaccoValidationCallback? = null

    fun setCallback(callback: TobaccoValidationCallback) {
        this.callback = callback
    }

    override fun getLayout(): Int = R.layout.tobacco_validation_for_cart_bottom_sheet

    override fun getTheme(): Int = com.jalladex.carrefouruae.feature.pdp.R.style.pdp_bottom_sheet_dialog

    override fun initiView() {
        binding.cancelButton.setOnClickListener { onNegativeClick(it) }
        binding.confirmButton.setOnClickListener { onPositiveClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onNegativeClick(view: View) {
        callback?.onCancel(dialog)
    }

    private fun onPositiveClick(view: View) {
        // The flag is saved before the callback runs, and it is saved even when no callback is
        // set.
        sharedPreference.setTobaccoValidated(true)
        callback?.onConfirm(dialog)
    }

    private fun onCloseClick(view: View) {
        dialog?.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach sets sharedPreference before any later lifecycle step
        // can use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
