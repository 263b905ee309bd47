/*
 * Shows in-store errors either inline in an InStoreErrorLayout or as a one-button alert, and also
 * provides address-screen helpers. setErrorLayout must be called first, because handleError shows
 * nothing and returns false without a layout. handleError picks a title from the error code or
 * from network state and chooses between the inline layout and an alert. In the inline case, a tap
 * on the retry button logs an analytics error event, hides the layout and its children, and then
 * runs the caller's action. Dialogs built here are not cancelable and ignore touches outside them.
 */
package com.jalladex.carrefour.instore.util

import address.location.SelectAddressBottomSheetFragment
import app.analytics5.AnalyticsEvents
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.jalladex.carrefour.instore.ui.customview.InStoreErrorLayout
import com.jalladex.carrefouruae.address.ui.AddressActivity
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.error.ErrorEntity
import app.ui.util.LocalizedStrings
import network.NetworkUtils
import session.AppSession
import analytics.AnalyticsTracker as AnalyticsManager
import app.widget.hide
import com.jalladex.carrefour.instore.style.R as InStoreStyleR
import com.jalladex.carrefouruae.landeria.R as LandeRiaR

class ErrorHandler {
    /**
     * Set through setErrorLayout and read by handleError; the layout's context supplies the
     * strings and hosts the alert.
     */
    private var errorLayout: InStoreErrorLayout? = null

    fun buildAddressIntent(
        context: Context,
        isDefaultAddress: Boolean,
        screenName: String = "",
        screenType: String = ""
    ): Intent? {
        // Returns null when the map-based address toggle is off, so callers must handle having no
        // screen to open.
        return if (FeatureToggleHelperImp.isAddressesWithMapSupported(context)) {
            AddressActivity.buildIntent(
                context = context,
                shouldFinishOnSuccess = isDefaultAddress,
                pageId = screenName,
                pageType = screenType
            )
        } else null
    }

    /**
     * True for an entity with code -1 and a non-negative errorState, or whenever the network is
     * unavailable, whatever the entity.
     */
    private fun isRecoverableError(
        error: ErrorEntity?,
        context: Context
    ) = (error != null && error.code == -1 && error.errorState != null && error.errorState.errorState >= 0)
            || !NetworkUtils.isNetworkAvailable(context)

    fun showSelectionSheet(
        hostFragment: Fragment,
        screenName: String = "",
        screenType: String = ""
    ): Boolean {
        // Returns whether an address exists; when there is none, no sheet is shown.
        val hasAddress = AddressHelper.hasAddress(hostFragment.requireContext())
        if (hasAddress) {
            val sheetTag = "selection_sheet_tag"
            val fragmentManager = hostFragment.childFragmentManager
            // Looks up an existing sheet by tag, so repeated calls do not add a second copy on
            // top.
            val selectionBottomSheet = fragmentManager.findFragmentByTag(sheetTag)
            if (selectionBottomSheet !is SelectAddressBottomSheetFragment)
                SelectAddressBottomSheetFragment.Factory.newInstance(
                    screenName,
                    screenType
                ).show(fragmentManager, sheetTag)
        }
        return hasAddress
    }

    private fun onPositiveClick(
        onBtnClick: (() -> Unit)?,
        dialog: DialogInterface, which: Int
    ) {
        onBtnClick?.invoke()
    }

    private fun onNegativeClick(
        onBtnClick: (() -> Unit)?,
        dialog: DialogInterface, which: Int
    ) {
        onBtnClick?.invoke()
    }

    private fun onAlertConfirm(
        confirm: (() -> Unit)?,
        dialog: DialogInterface, which: Int
    ) {
        confirm?.invoke()
    }

    private fun showAlertDialog(
        context: Context, title: String,
        message: String, confirmText: String,
        confirm: (() -> Unit)? = null
    ) {
        // With no negative button and no cancel, the confirm button is the only way to close the
        // dialog; it runs confirm if one was given.
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(confirmText) { dialog, which ->
                onAlertConfirm(confirm, dialog, which)
            }.setCancelable(false).show().setCanceledOnTouchOutside(false)
    }

    fun showDialog(
        context: Context, title: String,
        message: String, positiveBtnText: String, negativeBtnText: String?,
        onPositiveBtnClick: (() -> Unit)?, onNegativeBtnClick: (() -> Unit)?
    ) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(title).setMessage(message).setCancelable(false)
            .setPositiveButton(positiveBtnText) { dialog: DialogInterface, which: Int ->
                onPositiveClick(onPositiveBtnClick, dialog, which)
            }
        // A null or empty negative label leaves a single button, and onNegativeBtnClick is then
        // never used.
        if (!negativeBtnText.isNullOrEmpty()) {
            alertDialogBuilder.setNegativeButton(negativeBtnText) { dialog: DialogInterface, which: Int ->
                onNegativeClick(onNegativeBtnClick, dialog, which)
            }
        }
        val alertDialog: AlertDialog = alertDialogBuilder.show()
        alertDialog.setCanceledOnTouchOutside(false)
    }

    fun setErrorLayout(layout: InStoreErrorLayout?) {
        this.errorLayout = layout
    }

    /**
     * A blank text leaves its view as it was, and onRetryClick hides every child, so after a retry
     * a blank text stays hidden. The image and button are always shown. The defaults give the
     * system-error image and a retry label.
     */
    private fun showErrorLayout(
        errorLayout: InStoreErrorLayout,
        errorText1: String,
        errorText2: String,
        buttonDrawable: Int = R.drawable.system_error,
        buttonText: Int = R.string.retry_text,
        retryAction: () -> Unit,
        errorCode: String
    ) {
        InStoreHelper.show(errorLayout)
        if (errorText1.isNotBlank()) {
            InStoreHelper.show(errorLayout.errorMsgText)
            errorLayout.errorMsgText.text = errorText1
        }
        if (errorText2.isNotBlank()) {
            InStoreHelper.show(errorLayout.errorMsgTwoText)
            errorLayout.errorMsgTwoText.text = errorText2
        }
        InStoreHelper.show(errorLayout.errorImage)
        errorLayout.errorImage.setImageResource(buttonDrawable)
        InStoreHelper.show(errorLayout.errorButton)
        errorLayout.errorButton.setText(buttonText)
        // Replaces any earlier listener, so only the latest retryAction and errorCode are used.
        errorLayout.errorButton.setOnClickListener { view: View ->
            onRetryClick(
                errorCode, errorLayout, retryAction, view
            )
        }
    }

    private fun onRetryClick(
        errorCode: String,
        errorLayout: InStoreErrorLayout,
        retryAction: () -> Unit,
        view: View
    ) {
        // The error code sent is the string set in handleError, which is empty when no entity was
        // given.
        val analyticsManager =
            AnalyticsManager.getInstance(AppSession.getInstance().baseContext)
        analyticsManager.trackEvent(AnalyticsEvents.createErrorEvent(errorCode))

        hide(errorLayout)
        hide(errorLayout.errorMsgText)
        hide(errorLayout.errorMsgTwoText)
        hide(errorLayout.errorImage)
        hide(errorLayout.errorButton)
        // The action runs only after everything is hidden, so a new handleError call from it
        // starts from a hidden layout.
        retryAction()
    }

    fun handleError(
        errorEntity: ErrorEntity? = null,
        showAlert: Boolean = false,
        action: () -> Unit,
    ): Boolean {
        // Without a layout, nothing is shown, not even an alert, and false is returned.
        val errorLayout = errorLayout ?: return false
        val context = errorLayout.context
        var showErrorLayout: Boolean
        var title: String = LocalizedStrings.getLocalizedString(
            context,
            InStoreStyleR.string.in_store_something_went_wrong
        )
        val message: String = LocalizedStrings.getLocalizedString(
            context,
            InStoreStyleR.string.in_store_shop_online_while_we_fix_them
        )
        var errorCode: String = ""
        // When showAlert is true, the inline layout is forced and the code checks are skipped,
        // leaving the generic title and an empty error code.
        if (showAlert) showErrorLayout = true
        else {
            if (errorEntity != null) {
                errorCode = errorEntity.code.toString()
                // Example: code 503 gives the technical-difficulties title inline. Code 1101 puts
                // the entity's message, if not blank, into an alert. Code 404 falls to else and
                // shows an alert with the generic title.
                when (errorEntity.code) {
                    500, 1002 -> {
                        title = LocalizedStrings.getLocalizedString(
                            context, InStoreStyleR.string.in_store_we_are_experiencing_some_service_errors
                        )
                        showErrorLayout = true
                    }
                    503 -> {
                        title = LocalizedStrings.getLocalizedString(
                            context, InStoreStyleR.string.in_store_we_are_experiencing_some_technical_difficulties
                        )
                        showErrorLayout = true
                    }
                    1101 -> {
                        // The server message becomes the alert body; a blank one keeps the generic
                        // title text.
                        if (!errorEntity.message.isNullOrBlank()) title = errorEntity.message
                        showErrorLayout = false
                    }
                    502 -> {
                        title = LocalizedStrings.getLocalizedString(
                            context, InStoreStyleR.string.in_store_we_are_experiencing_some_service_errors
                        )
                        showErrorLayout = true
                    }
                    else -> showErrorLayout = false
                }
            } else {
                // Reached only with a null entity, so the result depends on network availability:
                // offline gives the internet-error title inline, and online gives the alert.
                if (isRecoverableError(errorEntity, context)) {
                    title = LocalizedStrings.getLocalizedString(
                        context, InStoreStyleR.string.in_store_we_are_experiencing_some_internet_error
                    )
                    showErrorLayout = true
                } else showErrorLayout = false
            }
        }
        // The message argument is always the shop-online text and appears only in the inline
        // layout. The alert instead shows title as its body under a generic error heading.
        if (showErrorLayout) showErrorLayout(
            errorLayout, title, message, retryAction = action, errorCode = errorCode
        )
        else {
            val dialogTitle = LocalizedStrings.getLocalizedString(
                context, LandeRiaR.string.error
            )
            val positiveBtnText = LocalizedStrings.getLocalizedString(
                context, LandeRiaR.string.dialog_ok_text
            )
            showAlertDialog(context, dialogTitle, title, positiveBtnText)
        }
        // True means the inline layout was shown; false means an alert was shown or no layout was
        // set.
        return showErrorLayout
    }
}
