package com.cysanex.base.helper.core

import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.AddressResponse
import com.cysanex.base.viewmodel.SingleLiveEvent

import jn0.b_2

/**
 * Process-wide singleton, so every caller shares these same event holders rather than getting its
 * own.
 */
object AddressController {

    val addressHasChangedPublishSubject: b_2<Boolean> = b_2.d()

    val selectedAddressEvent: b_2<Address> = b_2.d()

    val addressesFetchedEvent: SingleLiveEvent<AddressResponse> = SingleLiveEvent()

    val loginOrRegisterLiveEvent: b_2<Boolean> = b_2.d()

    val deleteAddressEvent: b_2<String> = b_2.d()

    val addAddressEvent: b_2<Address> = b_2.d()

    private val fetchAddresses = SingleLiveEvent<Boolean>()
    /**
     * Returns the same private holder on every call, never a new one.
     */
    fun fetchAllAddresses() = fetchAddresses

    private val ifUserHasNoAddressLiveData: b_2<Boolean> = b_2.d()
    fun ifUserHasNoAddressEvent() = ifUserHasNoAddressLiveData
}
