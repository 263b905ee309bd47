/*
 * Sealed state type whose only case wraps a fetched AddressResponse.
 */
package com.cysanex.base.helper.core

import com.jalladex.persistence.data.address.AddressResponse

sealed class AddressViewState {

    data class FetchAddressesViewState(val addressResponse: AddressResponse) : AddressViewState()


}
