/*
 * Declares four notifications about an express order: its state, its loading flag, its order code
 * and an error message.
 */
package express.ordersummary

import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState

interface ExpressSummaryCallback {
    fun onOrderState(orderState: ExpressOrderState)
    fun onLoadingChanged(isLoading: Boolean)
    fun onOrderCodeChanged(orderCode: String)
    fun onErrorMessage(errorMessage: String)
}
