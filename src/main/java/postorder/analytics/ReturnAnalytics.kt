/*
 * Declares the analytics hooks for the return-creation flow: continue and back clicks for each
 * step, the terms and policy links, the buttons after a return, and a final refund confirmation.
 * Most parameters are nullable strings, so an implementation must decide how to report a missing
 * value. ReturnAnalyticsTracker implements it.
 */
package postorder.analytics

import android.content.Context
import com.teldatec.features.postorder.data.models.returncreation.ReturnItem

interface ReturnAnalytics {
    fun onReturnItemsClicked(customerId: String?, transactionId: String?, selectedItems: String?)
    fun onMoreDetailsContinueClicked(selectedRefundMode: String?, valueLocality: String?)
    fun onRefundModeContinueClicked(selectedRefundMode: String?, valueLocality: String?)

    fun onReturnMethodContinueClicked(valueLocality: String?, bags: String?)
    fun onReturnReviewContinueClicked(
        serviceTypeKey: String?,
        containsKey: String?,
        mobileNumber: String?
    )

    fun onReturnReviewBackClicked()
    fun onReturnMethodBackClicked()
    fun onMoreDetailsBackClicked()
    fun onRefundModeBackClicked()
    fun onItemDetailsBackClicked()
    fun onReturnTermsClicked()
    fun onReturnPoliciesClicked(returnPoliciesUrl: String?)

    fun onReturnButtonClicked()
    fun onKeepShoppingClicked()
    fun onViewShipmentClicked()
    fun onRefundLocationConfirmClicked(valueLocality: String?, selectedPickUpLocation: String?)

    /**
     * This is the only method that takes a Context, and it also takes the refund amount and the
     * returned items. Its implementation logs the refund to FirebaseAnalytics only when the
     * context is non-null.
     */
    fun trackRefundConfirmation(context: Context?,
                                transactionId: String?,
                                value: Double?,
                                refundedTo: String?,
                                returnItems: List<ReturnItem>?,
                                refundType: String?)

}
