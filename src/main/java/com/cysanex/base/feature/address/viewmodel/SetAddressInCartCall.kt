/*
 * Assigns an address to a cart through the view model's address API. Along with the address, it
 * sends an area code or location built from the app's default area code and the stored
 * coordinates.
 */
package com.cysanex.base.feature.address.viewmodel

import app.country.CountryConfigHelper

import com.jalladex.persistence.data.deliveryslots.ReserveDeliverySlotResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.LocationUtils
import com.cysanex.base.utils.StringUtils

import retrofit2.Response

suspend fun setAddressInCartCall(
    viewModel: AddressViewModel,
    storeId: String, languageCode: String, cartId: String,
    addressId: String,
    isNewCartService: Boolean,
    paymentArchitectureVersion: String,
    sustainabilityConsent: String,
    shipmentId: String?,
    isCartBundlingFeatureSupported: Boolean
): Response<ReserveDeliverySlotResponse> {
    // The fifth argument comes from LocationUtils, fed with the trimmed default area code and the
    // latitude and longitude held in the view model's shared preferences.
    return viewModel.addressApi.setAddress(
        storeId,
        languageCode,
        cartId,
        addressId,
        LocationUtils.getAreaCodeOrLocation(
            viewModel.getApplication(),
            StringUtils.trimOrEmpty(CountryConfigHelper.getDefaultAreaCode()),
            viewModel.sharedPreferences.latitude,
            viewModel.sharedPreferences.longitude,
            false
        ),
        isNewCartService,
        paymentArchitectureVersion,
        sustainabilityConsent,
        if (FeatureToggleHelperImp?.isNewCarrefourNowJourneySupported() == true) {
            shipmentId
        } else null,
        isCartBundlingFeatureSupported
    )
}
