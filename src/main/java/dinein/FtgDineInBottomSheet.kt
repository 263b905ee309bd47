/*
 * Shows the two options as Compose text rows inside a bottom sheet fragment. setIsPickUp, called
 * before the sheet is shown, decides which row is coloured as chosen; a tap on either row posts
 * the result through the parent fragment manager and dismisses the sheet.
 */
package dinein

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalladex.carrefouruae.zalnetix.R
import dimens.Dimens
import localization.getLocalizedString
import theme.ActionText
import theme.PrimaryText

/**
 * The choice of how a Food-To-Go order is taken: picked up or eaten in. The choice goes back to the
 * parent as the fragment result "DineInRequest" with "isPickUp", and the sheet closes.
 */
class FtgDineInBottomSheet : BottomSheetDialogFragment() {

    /**
     * Defaults to false, so the dine-in row shows as chosen unless setIsPickUp is called; it is a
     * plain field, so changing it after the content is composed does not by itself redraw the
     * rows.
     */
    private var isPickUp = false

    /** The option shown as chosen when the sheet opens. */
    fun setIsPickUp(isPickUp: Boolean) {
        this.isPickUp = isPickUp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Column(Modifier.fillMaxWidth().padding(Dimens.paddingLarge)) {
                    Text(getLocalizedString(R.string.ftg_i_want_to_pick_up_title),
                        Modifier.fillMaxWidth().clickable { choose(true) }.padding(Dimens.paddingMedium),
                        color = if (isPickUp) ActionText else PrimaryText)
                    Text(getLocalizedString(R.string.ftg_i_want_to_dine_in_title),
                        Modifier.fillMaxWidth().clickable { choose(false) }.padding(Dimens.paddingMedium),
                        color = if (isPickUp) PrimaryText else ActionText)
                }
            }
        }

    private fun choose(pickUp: Boolean) {
        // The parent must listen for the key DineInRequest on this same fragment manager; true
        // means pick-up, false dine-in.
        parentFragmentManager.setFragmentResult("DineInRequest", bundleOf("isPickUp" to pickUp))
        dismiss()
    }
}
