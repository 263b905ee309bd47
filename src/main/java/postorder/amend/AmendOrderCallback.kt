package postorder.amend

import com.teldatec.features.postorder.data.models.editorder.AmendOrderResponse

// Success/failure callback for amend order operations
interface AmendOrderCallback {
    fun onAmendOrderSuccess(response: AmendOrderResponse)
    /**
     * errorMessage is non-null, so callers must pass a string even when there is no message.
     */
    fun onAmendOrderError(errorCode: Int, errorMessage: String)
}
