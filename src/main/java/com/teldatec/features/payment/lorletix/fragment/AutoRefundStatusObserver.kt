package com.teldatec.features.payment.lorletix.fragment

import com.cysanex.base.R as BaseR
import com.cysanex.base.model.data.DataWrapper
import com.teldatec.features.payment.R
import localization.getFragmentString
import kotlinx.coroutines.flow.FlowCollector
import uikit.MessageType

/**
 * Observes the result of an auto-refund update.
 *
 * Updates the auto-refund loading state and setting and shows a success message,
 * or shows an error message when the update fails.
 */
internal class AutoRefundStatusObserver(private val page: WalletsLandingPage) : FlowCollector<DataWrapper<Boolean>> {
    override suspend fun emit(value: DataWrapper<Boolean>) {
        handleAutoRefundResult(value)
    }

    /**
     * Handles the wrapped auto-refund result by updating the loading state,
     * the auto-refund setting, and showing a success or error message.
     *
     * @param wrapper Holds the request status and the new auto-refund setting
     */
    private suspend fun handleAutoRefundResult(wrapper: DataWrapper<Boolean>) {
        // 0 = loading, 1 = success, 2 = error; other states are ignored
        when (wrapper.status.currentState) {
            // Loading only raises the flag; the stored setting and any message stay as they were.
            0 -> page.autoRefundLoadingState().setValue(true)

            1 -> {
                // Loading is cleared before the new setting is stored. The setting is taken from
                // wrapper.data as it is.
                page.autoRefundLoadingState().setValue(false)
                page.autoRefundState().setValue(wrapper.data)
                page.showMessage(getFragmentString(page, R.string.mgs_autorefund_success), MessageType.Success.create())
            }

            2 -> {
                // On error the loading flag is cleared, but the auto-refund setting keeps its
                // previous value and only a generic error message is shown.
                page.autoRefundLoadingState().setValue(false)
                page.showMessage(
                    getFragmentString(page, BaseR.string.something_wrong_error_message),
                    WalletsLandingPage.errorMessageType(),
                )
            }
        }
    }
}
