/*
 * Lists refund states with the raw strings that getRefundStatusColor compares against.
 */
package com.jalladex.carrefour.instore.util

enum class RefundStatus(val value: String) {
    IN_PROGRESS("contestedInProgress"),
    CONTESTED_APPROVED("contestedApproved"),
    PROCESSED("processed"),
    CONTESTED_REJECTED("contestedRejected")
}
