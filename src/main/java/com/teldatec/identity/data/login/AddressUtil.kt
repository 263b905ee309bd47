/*
 * Reports whether the saved address carries the default flag, giving false for a logged-out caller
 * or when reading the address throws.
 */
package com.teldatec.identity.data.login

import logging.Logger
import com.jalladex.persistence.data.address.Address
import app.address.AddressUtils
import app.readwrite.booleanOrFalse

class AddressUtil {
    companion object {
        fun isDefaultAddressSelected(isLogin: Boolean): Boolean {
            try {
                if (isLogin) {
                    val savedAddress: Address? = AddressUtils.getSavedAddress()
                    return savedAddress?.defaultAddress.booleanOrFalse()
                }
            } catch (e: Exception) {
                // Any failure is logged here and not rethrown.
                Logger.logException(e)
            }
            return false
        }
    }
}
