/*
 * Holds the arguments for one add-address call; invoking it passes them unchanged to the model's
 * address API.
 */
package com.cysanex.base.feature.address.viewmodel

/**
 * Request for adding new address from [model].
 */
internal class AddAddressRequest(
    private val model: AddressViewModel,
    private val storeId: String,
    private val languageCode: String,
    private val newAddress: Map<String, String>
) {
    suspend operator fun invoke() = model.addressApi.addAddress(storeId, languageCode, newAddress)
}
