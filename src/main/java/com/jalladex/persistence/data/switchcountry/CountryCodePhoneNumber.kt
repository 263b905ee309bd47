/*
 * One country's phone number settings; every field is non-null and has no default value.
 */
package com.jalladex.persistence.data.switchcountry

data class CountryCodePhoneNumber(
    val countryCode: String,
    val countryName: String,
    val countryNameArabic: String,
    val expression: String,
    val isoCode: String,
    val localNumberCount: Int,
    val storeId: String
)
