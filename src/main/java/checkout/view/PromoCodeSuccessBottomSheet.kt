/*
 * Shows a rounded bottom sheet whose Compose content displays a title, a message and a bold text.
 * newInstance stores these three strings in the fragment arguments. onCreateView returns a bare
 * ComposeView, and onViewCreated fills it with promoCodeSuccessContent, reading the strings back
 * from those arguments. The continue action closes the sheet, and showBottomSheet attaches it to a
 * given FragmentManager under a fixed tag.
 */
package checkout.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import com.cysanex.base.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PromoCodeSuccessBottomSheet : BottomSheetDialogFragment() {

    private var composeView: ComposeView? = null


    override fun getTheme(): Int {
        return R.style.BottomSheetRoundCornerDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing theme applies the BottomSheetRoundCornerDialog style returned by getTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // When context is null, no view is returned, and onViewCreated is then not called, so the
        // composeView?.apply block below runs only with a real view.
        composeView = context?.let { ComposeView(it) }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        composeView?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                // A missing argument falls back to an empty string. dismissAllowingStateLoss lets
                // the button close the sheet even after the host has saved its state.
                promoCodeSuccessContent(
                    title = arguments?.getString(TITLE) ?: "",
                    message = arguments?.getString(MESSAGE) ?: "",
                    boldText = arguments?.getString(MESSAGE_BOLD_TEXT) ?: "",
                    onContinue = { dismissAllowingStateLoss() }
                )
            }

        }
    }

    fun showBottomSheet(manager: FragmentManager) {
        show(manager, "PromoCodeSuccesBottomSheet")
    }

    companion object {
        private const val TITLE = "TITLE"
        private const val MESSAGE = "MESSAGE"
        private const val MESSAGE_BOLD_TEXT = "MESSAGE_BOLD_TEXT"

        fun newInstance(
            title: String,
            message: String,
            boldText: String
        ) = PromoCodeSuccessBottomSheet().apply {
            // The values live in the arguments bundle, not in fields, so they are restored when
            // the system recreates the fragment.
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
                putString(MESSAGE_BOLD_TEXT, boldText)
            }
        }
    }

}
