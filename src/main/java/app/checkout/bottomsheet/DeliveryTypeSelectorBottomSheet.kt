/*
 * Shows delivery type options in a bottom sheet through the DeliveryModeSelector composable.
 * configure sets the options and the selection callback, and onCreateView hands both to the
 * composable. configure must be called before the view is created, or the selector gets an empty
 * list and a null callback.
 */
package app.checkout.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.checkout.ui.DeliveryModeSelector

import com.cysanex.base.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.ArrayList

/**
 * BottomSheet Dialog Fragment for simple selector UI
 * */
class DeliveryTypeSelectorBottomSheet() : BottomSheetDialogFragment() {

    /**
     * Callers can read it, but it is only set through configure.
     */
    var onSelected: ((String) -> Unit)? = null
        private set
    var options: List<String> = ArrayList()
        private set

    /**
     * Applies the rounded-corner bottom sheet dialog style.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetRoundCornerDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                DeliveryModeSelector(
                    options,
                    onSelected
                )
            }
        }
    }

    fun configure(list: List<String>, onSelected: ((String) -> Unit)?) {
        this.options = list
        this.onSelected = onSelected
    }

    companion object {
        fun getDeliveryTypeKey() = deliveryTypeKey
        private val deliveryTypeKey = "DELIVERY_TYPE_SELECTION"
    }


}
