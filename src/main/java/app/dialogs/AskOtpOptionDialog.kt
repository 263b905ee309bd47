/*
 * Shows a non-cancelable dialog offering up to three choices for the given phone number and
 * reports the picked one through a callback set with setCallback. onCreate inflates the layout,
 * then wires the clicks and the number text. Only option three closes the dialog itself, so the
 * caller has to close it after options one and two. When the app language is Arabic, the number is
 * shown after passing through rotateCharsRight.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.AskOtpOptionBinding
import com.cysanex.base.R
import com.cysanex.base.utils.StringUtils
import language.LanguageProvider

class AskOtpOptionDialog(context: Context, private val showThirdOption: Boolean,
                         private val phoneNumber: String) : Dialog(context, R.style.WideDialog) {

    lateinit var binding: AskOtpOptionBinding
    /**
     * Null until setCallback is called; clicks made before then are ignored.
     */
    private var callback: AskOtpOptionCallback? = null

    interface AskOtpOptionCallback {
        fun onOptionTwo()

        fun onOptionOne()

        fun onOptionThree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ask_otp_option_dialog, null, false)
        setContentView(binding.root)
        setupViews()
    }

    fun setCallback(callback: AskOtpOptionCallback) {
        this.callback = callback
    }

    private fun setupViews() {
        setCancelable(false)
        if (showThirdOption) {
            binding.optionThreeView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the option still takes up its space in the layout.
            binding.optionThreeView.visibility = View.INVISIBLE
        }
        binding.optionOneView.setOnClickListener(this::onOptionOneClick)
        binding.optionTwoView.setOnClickListener(this::onOptionTwoClick)
        binding.optionThreeView.setOnClickListener(this::onOptionThreeClick)
        binding.phoneNumberText.text = StringUtils.trimOrDefault(if (LanguageProvider.getLanguage(context) == LanguageProvider.getArabicCode()) {
            rotateCharsRight(phoneNumber)
        } else {
            phoneNumber
        })
    }

    private fun onOptionOneClick(view: View) {
        callback?.onOptionOne()
    }

    private fun onOptionTwoClick(view: View) {
        callback?.onOptionTwo()
    }

    private fun onOptionThreeClick(view: View) {
        // Dismisses before notifying, so the callback runs with the dialog already closed.
        dismiss()
        callback?.onOptionThree()
    }

    // Appends a space, then swaps the first and last characters.
    private fun rotateCharsRight(s: String): String {
        // Example: "123" becomes "123 ", then " 231"; an empty input returns just " ".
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
