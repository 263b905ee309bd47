/*
 * Shows a bottom sheet whose Compose content asks about bag-less checkout and reports the result
 * through a callback. configure must run before the view is created, since onCreateView reads only
 * the fields it sets. When dismissWithCallback is set, the description uses a price from
 * feature-toggle config, and the callback fires from onDismiss with true. Otherwise the confirm
 * button dismisses the sheet and passes on the checkbox value.
 */
package app.checkout.bagless

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.analytics3.ExpandableBottomSheetFragment
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.switchcountry.ScngStarchBag
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BagLessCheckoutBottomSheet : ExpandableBottomSheetFragment() {

    /**
     * Held as Compose state so the content recomposes when the checkbox changes, and its value is
     * still current when configure runs again.
     */
    private val checkedState = mutableStateOf(false)
    private var onConfirm: ((Boolean) -> Unit)? = null
    private var showCloseButton: Boolean = false
    private var dismissWithCallback = false
    private var showBanner = false;
    private var showDivider: Boolean = false;

    @StringRes
    private var buttonTextRes: Int = R.string.continue_to_checkout_text

    companion object {
        var TAG: String = "BAG_LESS_CHECKOUT_BOTTOM_SHEET"
    }


    /**
     * behavior can be null before the dialog exists; the call then does nothing.
     */
    private fun setDraggable(draggable: Boolean) {
        val behavior: BottomSheetBehavior<*>? = this.behavior
        if (behavior != null) behavior.isDraggable = draggable
    }

    /**
     * These values live only in plain fields and nothing here saves them to arguments or instance
     * state, so they must be set on every instance before it is shown.
     */
    fun configure(
        dismissWithCallback: Boolean = false,
        showCloseButton: Boolean,
        checkedState: Boolean = false,
        @StringRes buttonTextRes: Int,
        showBanner: Boolean = true,
        showDivider: Boolean = true,
        onConfirm: (Boolean) -> Unit,
    ) {
        this.showCloseButton = showCloseButton
        this.checkedState.value = checkedState
        this.buttonTextRes = buttonTextRes
        this.onConfirm = onConfirm
        this.dismissWithCallback = dismissWithCallback
        this.showBanner = showBanner
        this.showDivider = showDivider
    }

    override fun getTheme(): Int = BaseR.style.BottomSheetRoundCornerDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val scrollState = rememberScrollState()
                // The sheet may only be dragged while its content is scrolled to the top
                if (scrollState.isScrollInProgress) {
                    setDraggable(scrollState.value == 0)
                }
                // Confirm flow, by mode: with dismissWithCallback true, pressing confirm only
                // dismisses and onDismiss reports true whatever the checkbox says; with it false,
                // dismiss runs first and then onConfirm gets the checkbox value.
                BagLessCheckoutContent(
                    dismissWithCallback = dismissWithCallback,
                    scrollState = scrollState,
                    showCloseButton = showCloseButton,
                    checkedState = checkedState,
                    descriptionText = if (dismissWithCallback) {
                        // If no config is found, the price slot is filled with an empty string,
                        // while the currency code is still inserted.
                        val strResponse = FeatureToggleHelperImp.getFeatureConfigDataModel(
                            ScngStarchBag::class.java, "scng.starch_bag.config"
                        )
                        String.format(
                            LocalizedStrings.getFragmentString(
                                this@BagLessCheckoutBottomSheet, R.string.instore_draderex_popup_msg
                            ), strResponse?.starchBagPrice ?: "", CountryConfigHelper.getCurrencyCode2()
                        )
                    } else {
                        CountryConfigHelper.quanoViaChargesDesc
                    },
                    buttonTextRes = buttonTextRes,
                    showBanner = showBanner,
                    showDivider = showDivider,
                    onConfirm = { isChecked ->
                        dismiss()
                        if (!dismissWithCallback) onConfirm?.invoke(isChecked)
                    })
            }
        }
    }
    /**
     * Runs for every way the sheet closes, including swipe, back and the confirm button, so in
     * callback mode each close reports true.
     */
    override fun onDismiss(dialog: DialogInterface) {

        if (dismissWithCallback) {
            onConfirm?.invoke(true)
        }
        super.onDismiss(dialog)
    }

    /**
     * The isAdded guard keeps repeated show calls from adding the same fragment instance twice.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded) {
            super.show(manager, tag)
        }    }
}
