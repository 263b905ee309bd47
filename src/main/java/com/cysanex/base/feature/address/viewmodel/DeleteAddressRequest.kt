/*
 * Holds the arguments for deleting one address by id; invoking it forwards them to the model's
 * address API.
 */
package com.cysanex.base.feature.address.viewmodel

/**
 * Request for deleting address through [model].
 */
internal class DeleteAddressRequest(
    private val model: AddressViewModel,
    private val storeId: String,
    private val languageCode: String,
    private val addressId: String
) {
    suspend operator fun invoke() = model.addressApi.deleteAddress(storeId, languageCode, addressId)
}
