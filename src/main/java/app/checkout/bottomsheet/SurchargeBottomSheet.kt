/*
 * Shows a Compose bottom sheet with the surcharge content, using the rounded-corner dialog theme
 * and a fixed tag. showSheet displays it, and the content's close action dismisses it.
 */
package app.checkout.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager

import checkout.view.SurchargeContainer

import com.cysanex.base.R

import app.analytics3.ExpandableBottomSheetFragment

class SurchargeBottomSheet : ExpandableBottomSheetFragment() {

    fun showSheet(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "SURCHARGE_BOTTOM_SHEET"
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetRoundCornerDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // Dismissing with state loss allowed lets the close action work even after the host
            // has saved its state.
            SurchargeContainer(onClose = { dismissAllowingStateLoss() })
        }
    }
}
