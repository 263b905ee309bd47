package com.teldatec.features.postorder.data.models.orderhistory

/** The refund types a consignment's refundType names. */
enum class RefundType(val refundType: String) {
    OutOfStock("OOS"),
    Cancelled("CANCELLED"),
    OutOfStockAndCancelled("OOS_AND_CANCELLED"),
    DeliveryFailed("DELIVERY_FAILED")
}
