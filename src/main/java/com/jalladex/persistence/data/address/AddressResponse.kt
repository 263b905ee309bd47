package com.jalladex.persistence.data.address

import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * Wraps the user's saved address list and derives which address counts as the default.
 */
class AddressResponse: IAcceptableResponse {
    lateinit var addresses: List<Address>

    constructor(addresses: List<Address>) {
        this.addresses = addresses
    }

    val defaultAddress: Address?
        get() = addresses.find { address -> address.defaultAddress }

    val defaultOrFirst: Address?
        get() {
            // Falls back to the first address when there is only one or none is marked as default
            val shouldGetDefaultAddress = addresses.count {
                it.defaultAddress == false
            } != addresses.size && addresses.size != 1
            return if (shouldGetDefaultAddress) defaultAddress else addresses.firstOrNull()
        }

    fun isAddressExist(address: Address): Boolean {
        // Matches by id only, so an edited copy of a saved address still counts as existing.
        return addresses.any { it.id == address.id }
    }
}
