/*
 * Shows a delivery-type change warning as a bottom sheet whose content is the
 * ChangeDeliveryTypeWarningBottomSheet composable. configure stores the title, subtitle, cart
 * modification items, button text and confirm callback in fields, and onCreateView passes them
 * into the composable. configure has to run before the view is created, because buttonText is
 * lateinit and reading it unset throws.
 */
package app.checkout.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView

import app.checkout.ui.ChangeDeliveryTypeWarningBottomSheet

import com.jalladex.persistence.data.checkout.cart.CartModification
import com.cysanex.base.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * BottomSheet DialogFragment for delivery type change
 */
class ChangeDeliveryTypeBottomSheet() : BottomSheetDialogFragment() {
    private var title : String? = null
    private lateinit var buttonText: String
    private var subtitle: String? = null
    private var items: List<CartModification>? = null

    /**
     * Optional; confirming without it still dismisses the sheet.
     */
    private var onConfirm: (() -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetRoundCornerDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // ComposeView hosts the Compose UI inside the fragment's view-based hierarchy.
        return ComposeView(context).apply {
            setContent {
                Column {
                    // Both the dismiss request and confirm end in dismiss(). Confirm invokes the
                    // stored callback first, so the callback runs before dismiss is requested.
                    ChangeDeliveryTypeWarningBottomSheet(
                        title,
                        subtitle,
                        items,
                        buttonText,
                        onDismissRequest = {
                            this@ChangeDeliveryTypeBottomSheet.dismiss()
                        },
                        onConfirm = {  ->
                            onConfirm?.invoke()
                            this@ChangeDeliveryTypeBottomSheet.dismiss()
                        }
                    )
                }
            }
        }
    }

    fun configure(buttonText: String,
                  subtitle: String? = null,
                  items: List<CartModification>,
                  title : String? = null,
                  onConfirm: () -> Unit) {
        this.buttonText = buttonText
        this.subtitle = subtitle
        this.items = items
        this.onConfirm = onConfirm
        this.title = title

    }

    companion object {
        /**
         * Exposes the fixed key string, since the constant itself is private.
         */
        fun getDeliveryTypeKey() = changeTypeKey
        private val changeTypeKey = "CHANGE_DELIVERY_TYPE"
    }


}
