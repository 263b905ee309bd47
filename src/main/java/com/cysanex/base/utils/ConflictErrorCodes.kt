/*
 * Holds the error code string that marks a customer phone conflict, read through a companion
 * function.
 */
package com.cysanex.base.utils

class ConflictErrorCodes {
    companion object {
        private val CUSTOMER_PHONE_CONFLICT_ERROR: String = "CustomerPhoneConflictError"
        fun customerPhoneConflictError(): String {
            return CUSTOMER_PHONE_CONFLICT_ERROR
        }
    }
}
