/*
 * A bottom sheet that asks for an email address and hands it on. newInstance puts the prefilled
 * address into the fragment's arguments. onCreateView builds a vertical layout in code: a title,
 * an email field filled from those arguments, and a submit button. The button passes the trimmed
 * text to the listener from setOnSubmitListener only if it matches Android's email pattern.
 * Otherwise it puts an error on the field.
 */
package pdpdialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The back-in-stock request of the product page: the shopper's email (filled in from the account
 * when known) and the button that sends it. Only a well-formed email address is handed on.
 */
class NotifyMeEmailDialog : BottomSheetDialogFragment() {

    /**
     * Stays null until setOnSubmitListener is called. It is a plain field, not part of the
     * arguments bundle, so a recreated instance starts without it.
     */
    private var onSubmit: ((String) -> Unit)? = null

    companion object {
        private const val ARG_EMAIL = "email"

        /**
         * The email goes into the arguments, not a field, so the fragment can still read it after
         * it is recreated. A null email is stored as is and shows up as an empty field.
         */
        fun newInstance(email: String?): NotifyMeEmailDialog = NotifyMeEmailDialog().apply {
            arguments = Bundle().apply { putString(ARG_EMAIL, email) }
        }
    }

    fun setOnSubmitListener(listener: (String) -> Unit) {
        onSubmit = listener
    }

    fun show(manager: FragmentManager) {
        show(manager, "NotifyMeEmailDialog")
    }

    override fun getTheme(): Int = com.cysanex.base.R.style.BaseBottomSheetTopRoundDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp in pixels, cut to an Int. At a density of 2.75 this is 44px, used on all four
        // sides.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val title = TextView(context).apply {
            text = LocalizedStrings.getLocalizedString(context, R.string.pdp_notify_me_email_title)
        }
        val emailInput = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            hint = LocalizedStrings.getLocalizedString(context, R.string.pdp_notify_me_email_hint)
            setText(arguments?.getString(ARG_EMAIL).orEmpty())
        }
        val submit = Button(context).apply {
            text = LocalizedStrings.getLocalizedString(context, R.string.notify_me)
            setOnClickListener {
                // The text is trimmed before the check, so spaces around a valid address do not
                // make it fail. Nothing here closes the sheet: a valid address only reaches the
                // listener, and an invalid one leaves the sheet open with the error shown.
                val email = emailInput.text.toString().trim()
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    onSubmit?.invoke(email)
                } else {
                    emailInput.error = LocalizedStrings.getLocalizedString(context, R.string.pdp_notify_me_email_invalid)
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(emailInput)
            addView(submit)
        }
    }
}
