package com.cysanex.base.feature.address.viewmodel

/**
 * What the address form shows: the chosen city, area and zone with their choices, the fields the
 * country has, and the errors and loader on show.
 */
data class AddressFormUIData(
    val city: String? = null,
    val area: String? = null,
    val zone: String? = null,
    val cityList: List<String>? = null,
    val areaList: List<String>? = null,
    val zoneList: List<String>? = null,
    val isBlockSupported: Boolean = false,
    val isFloorSupported: Boolean = false,
    val isQatarSupported: Boolean = false,
    val isCountrySupportInternationalPhoneNumber: Boolean = false,
    val showOTPError: Boolean = false,
    val hideOTPError: Boolean = false,
    val showAddEditAddressError: Boolean = false,
    val showConflictError: Boolean = false,
    val isShowLoader: Boolean = false
)
