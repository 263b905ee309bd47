/*
 * Holds one resolved address as text fields plus a coordinate; AddressResolver fills any missing
 * field with an empty string.
 */
package app.address2

import app.mapsupport.LatLng2

data class AddressModel(
    val addressLine: String,
    val adminArea: String,
    val subAdminArea: String,
    val locality: String,
    val subLocality: String,
    val thoroughfare: String,
    val countryCode: String,
    val countryName: String,
    val latLng: LatLng2
)
