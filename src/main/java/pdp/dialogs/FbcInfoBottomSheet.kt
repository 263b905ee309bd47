/*
 * Shows a bottom sheet dialog whose content is built with Compose: a bold title above a
 * normal-weight subtitle. Callers create it with newInstance, which puts both strings in the
 * fragment arguments, and then call showInfoSheet. onCreateView returns an empty ComposeView, and
 * onViewCreated fills it by reading the arguments back and rendering createView.
 */
package pdp.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.jalladex.carrefouruae.landeria.R.color
import com.cysanex.base.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fonts.appFontFamily

class FbcInfoBottomSheet : BottomSheetDialogFragment()  {

    /**
     * Set in onCreateView and read in onViewCreated. It stays null when the fragment has no
     * context, and then no content is set.
     */
    private var composeView: ComposeView? = null

    companion object Factory {
        /**
         * The texts go into the arguments rather than into fields, so they are kept when the
         * system recreates the fragment. onViewCreated reads them back with the same TITLE and
         * SUBTITLE keys.
         */
        fun newInstance(title: String, subTitle: String): FbcInfoBottomSheet {
            return FbcInfoBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("TITLE", title)
                    putString("SUBTITLE", subTitle)
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetTopRoundDialog
    }

    /**
     * theme returns getTheme's style, so the dialog is built with that style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        composeView = context?.let { ComposeView(it) }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        composeView?.apply {
            // Disposes the composition when the lifecycle owner of the view tree, here the
            // fragment's view, is destroyed, so a recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                // A missing argument bundle or key gives an empty string, so the Text still
                // renders, only blank.
                val title = arguments?.getString("TITLE", "") ?: ""
                val subTitle = arguments?.getString("SUBTITLE", "") ?: ""
                createView(title = title, subTitle = subTitle)
            }
        }

    }

    fun showInfoSheet(manager: FragmentManager) {
        show(manager, "FbcInfoBottomSheet")
    }

    @Composable
    private fun createView(title: String, subTitle: String) {
        // The title has 32dp top padding and the subtitle 32dp bottom padding, with none between
        // them, so the two lines touch and the pair gets a 32dp margin above and below.
        Column {
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                ),
                color = colorResource(color.color141414),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily
            )

            Text(
                text = subTitle,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 32.dp,
                ),
                color = colorResource(color.color141414),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
        }
    }
}
