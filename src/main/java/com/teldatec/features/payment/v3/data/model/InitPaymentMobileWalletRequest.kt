package com.teldatec.features.payment.v3.data.model

import com.google.gson.annotations.SerializedName

/**
 * A mobile-wallet payment's data: the wallet's phone number and payment method, serialized and
 * encrypted into the payment details.
 */
data class InitPaymentMobileWalletRequest(
    @SerializedName("walletMobileNumber")
    val walletMobileNumber: String?,
    @SerializedName("walletPaymentMethod")
    val walletPaymentMethod: String?
)
