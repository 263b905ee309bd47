/*
 * Data holder carrying one phone number string, with no format checks.
 */
package com.jalladex.persistence.data.address

data class PhoneNumberStatusRequest(
        val phoneNumber:String
)
