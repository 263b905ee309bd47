/*
 * A bottom sheet whose content is a Compose title over a description, built when its view is
 * created. The title and text come from the fragment's arguments when newInstance set them, and
 * otherwise from the localized buy-now strings. The dialog uses the top-rounded bottom sheet theme
 * returned by getTheme.
 */
package buynow

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.R.color
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fonts.appFontFamily

/**
 * The product page's explanation of "buy now" with express delivery: a title over a text, opened
 * from the delivery section. [newInstance] shows another title and text in the same sheet (the
 * checkout's fulfilled-by info).
 */
class BuyNowInfoBottomSheet : BottomSheetDialogFragment() {

    override fun getTheme(): Int = com.cysanex.base.R.style.BaseBottomSheetTopRoundDialog

    /**
     * Passes the theme from getTheme, so the rounded-top style applies to this dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Each argument falls back on its own, so a sheet given only a text still shows the
        // localized title above that text.
        val title = arguments?.getString(ARG_TITLE) ?: LocalizedStrings.getLocalizedString(context, R.string.pdp_buy_now_info_title)
        val description = arguments?.getString(ARG_TEXT) ?: LocalizedStrings.getLocalizedString(context, R.string.pdp_buy_now_info_description)
        return ComposeView(context).apply {
            // Disposes the composition when the fragment's view lifecycle ends, so it does not
            // outlive onDestroyView and is rebuilt with the next view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Column {
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
                        color = colorResource(color.color141414),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily
                    )
                    // Same colour and size as the title but in regular weight; the 32dp bottom
                    // padding forms the sheet's bottom margin.
                    Text(
                        text = description,
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
                        color = colorResource(color.color141414),
                        fontSize = 16.sp,
                        fontFamily = appFontFamily
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"

        /**
         * The arguments are stored in a Bundle, so they survive the fragment being recreated and
         * are read again in onCreateView.
         */
        fun newInstance(title: String, text: String) = BuyNowInfoBottomSheet().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_TEXT, text)
            }
        }
    }
}
