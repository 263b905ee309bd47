/*
 * Forwards an address edit to the view model's address API and returns the raw Retrofit response,
 * leaving status and body handling to the caller.
 */
package com.cysanex.base.feature.address.viewmodel

import com.jalladex.persistence.data.address.EditAddressResponse

import retrofit2.Response

suspend fun editAddressCall(
    viewModel: AddressViewModel,
    storeId: String,
    languageCode:String,
    addressId: String,
    addressMap: Map<String, String?>
): Response<EditAddressResponse> {
    return viewModel.addressApi.editAddress(
        storeId,
        languageCode,
        addressId,
        addressMap
    )
}
