/*
 * Maps the product picked in ReturnRequestState to the ReturnItem that the refund-mode,
 * refund-calculation and create-return requests send, taking its quantity from refundAmount.
 */
package com.teldatec.features.postorder.data.models.returncreation

import app.postorder.state.ReturnRequestState

/** The one product of the return being made, as the return requests name it. */
internal fun ReturnRequestState.toReturnItem(images: List<String>? = null): ReturnItem {
    val item = selectedItem
    val quantity = refundAmount
    // A by-weight item sends no returnQty, only actualReturnQty; e.g. refundAmount 3 gives
    // returnQty 3 for a counted item and null for one sold by weight.
    return ReturnItem(
        productCode = item?.productCode,
        productName = item?.productName?.en,
        productImage = item?.imageUrl,
        returnQty = if (item?.isByWeight == true) null else quantity?.toLong(),
        actualReturnQty = quantity,
        images = images?.let { ArrayList(it) },
        returnReason = selectedReason?.reasonCode,
        comment = reasonComment,
        soldBy = consignment?.soldBy?.sellerName
    )
}
