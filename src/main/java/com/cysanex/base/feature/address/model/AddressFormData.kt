/*
 * Holds the values of an address form in mutable fields; only the three phone fields are Compose
 * state, so a composable reading them recomposes when they change, while edits to the plain vars
 * do not trigger recomposition.
 */
package com.cysanex.base.feature.address.model

import androidx.compose.runtime.mutableStateOf

class AddressFormData {
    var addressLine = ""
    var defaultAddress = false
    var isNewUser = false
    var isCountryDropDownEnabled = false
    var isShowCustomLabelField = false
    var streetName = ""
    var buildingNumber = ""
    var floor = ""
    var apartmentNumber = ""
    var buildingName = ""
    var streetNumber = ""
    var landmark = ""
    var deliveryInstruction = ""
    var selectedAreaType = ""
    var receiverName = ""
    var code = ""
    var phoneVerificationStatus = mutableStateOf(false)
    var phoneNumber = mutableStateOf("")
    var phoneVerificationMsg = mutableStateOf("")
    var customAddressLabel = ""
}
