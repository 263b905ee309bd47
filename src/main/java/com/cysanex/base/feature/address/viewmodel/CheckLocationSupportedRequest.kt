/*
 * Holds the store, language and coordinates for one coverage check. Invoking it sends the latitude
 * and longitude as separate values to the model's location API.
 */
package com.cysanex.base.feature.address.viewmodel

import app.mapsupport.LatLng2

internal class CheckLocationSupportedRequest (
    private val model: AddressViewModel,
    private val storeId: String,
    private val language: String,
    private val latLng: LatLng2
) {
    suspend operator fun invoke() = model.locationApi.getIsLocationSupported(
        storeId = storeId,
        language = language,
        lat = latLng.latitude,
        long = latLng.longitude
    )
}
