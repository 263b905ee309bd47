/*
 * Asks whether to go on with a phone number that is already in use, showing the number in a label,
 * in the message and in the confirm button text. Button presses reach the caller through
 * MobileNumberCallback. The overridden dismiss makes every close, whether by the close button,
 * cancel or the caller, end with onDismissed. For the Arabic language, each shown copy of the
 * number passes through rotateCharsRight.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ui.util.LocalizedStrings
import app.databinding.MobileNumberBinding
import com.cysanex.base.R
import language.LanguageProvider

class MobileNumberAlreadyUsedDialog(context: Context, private val phoneNumber: String)
    : Dialog(context, R.style.WideDialog) {

    lateinit var binding: MobileNumberBinding
    private var callback: MobileNumberCallback? = null

    interface MobileNumberCallback {
        fun onConfirm()

        fun onCancel()

        fun onDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.mobile_number_already_used_dialog,
                        null, false)
        setContentView(binding.root)
        setupViews()
    }

    fun setCallback(callback: MobileNumberCallback) {
        this.callback = callback
    }

    private fun setupViews() {
        // Back presses and outside touches do not close the dialog, so the buttons and
        // caller-driven dismiss are the only ways out.
        this.setCancelable(false)
        binding.confirmButton.setOnClickListener(this::onConfirmClick)
        binding.closeButton.setOnClickListener(this::onDismissClick)
        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.phoneNumberText.text = if (LanguageProvider.getLanguage(context) == LanguageProvider.getArabicCode()) {
            rotateCharsRight(phoneNumber)
        } else {
            phoneNumber
        }
        val conflictText = LocalizedStrings
                .getLocalizedString(context, R.string.mobile_number_conflict_permission_text)
        // Example, non-Arabic: the conflict text, a line break, then "555?"; in Arabic the
        // question mark follows the rotated number.
        val message = "$conflictText\n${if (LanguageProvider.getLanguage(context) == LanguageProvider.getArabicCode()) {
            "${rotateCharsRight(phoneNumber)}?"
        } else {
            "$phoneNumber?"
        }}"
        binding.messageText.text = message
        val confirmText = LocalizedStrings
                .getLocalizedString(context, R.string.yes_verify)
        val confirmLabel = "$confirmText ${if (LanguageProvider.getLanguage(context) == LanguageProvider.getArabicCode()) {
            rotateCharsRight(phoneNumber)
        } else {
            phoneNumber
        }}"
        binding.confirmButton.text = confirmLabel
    }

    override fun dismiss() {
        super.dismiss()
        // Fires on every call, including those from onCancelClick and the close button, after the
        // window is dismissed.
        callback?.onDismissed()
    }

    private fun onConfirmClick(view: View) {
        // Confirm leaves the dialog open; the caller decides when to close it.
        callback?.onConfirm()
    }

    private fun onDismissClick(view: View) {
        this.dismiss()
    }

    private fun onCancelClick(view: View) {
        // onCancel is delivered first, then dismiss triggers onDismissed.
        callback?.onCancel()
        this.dismiss()
    }

    // Appends a space, then swaps the first and last characters.
    private fun rotateCharsRight(s: String): String {
        // For "12": "12 " turns into " 21".
        val equalized = "$s "
        if (equalized.length < 2) {
            return equalized
        }
        val lastChar = equalized.substring(equalized.length - 1)
        val remainingChars = equalized.substring(1, equalized.length - 1)
        val firstChar = equalized.substring(0, 1)
        return "$lastChar$remainingChars$firstChar"
    }
}
