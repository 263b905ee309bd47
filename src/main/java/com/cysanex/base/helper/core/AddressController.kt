/*
 * Process-wide singleton of address event channels; PublishSubject fields deliver each item only
 * to observers already subscribed when it is emitted, replaying nothing to later ones.
 */
package com.cysanex.base.helper.core

import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.AddressResponse
import com.cysanex.base.viewmodel.SingleLiveEvent

import io.reactivex.rxjava3.subjects.PublishSubject

object AddressController {

    val addressHasChangedPublishSubject: PublishSubject<Boolean> = PublishSubject.create()

    val selectedAddressEvent: PublishSubject<Address> = PublishSubject.create()

    val addressesFetchedEvent: SingleLiveEvent<AddressResponse> = SingleLiveEvent()

    val loginOrRegisterLiveEvent: PublishSubject<Boolean> = PublishSubject.create()

    val deleteAddressEvent: PublishSubject<String> = PublishSubject.create()

    val addAddressEvent: PublishSubject<Address> = PublishSubject.create()

    private val fetchAddresses = SingleLiveEvent<Boolean>()
    /**
     * Returns the same private instance on every call, so all callers post to and observe one
     * shared event.
     */
    fun fetchAllAddresses() = fetchAddresses

    private val ifUserHasNoAddressLiveData: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Like fetchAllAddresses, always hands back the single private subject.
     */
    fun ifUserHasNoAddressEvent() = ifUserHasNoAddressLiveData
}
