/*
 * Models a wallet lookup result: whether the wallet exists, its status details and its balance,
 * each nullable. Gson fills the outer fields from the keys named in @SerializedName.
 */
package com.jalladex.persistence.data.cms.wallet

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Jackson skips any JSON keys that match no property instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WalletData(@SerializedName("doesWalletExist") val doesWalletExist: Boolean?,@SerializedName("walletDetails") val walletDetails: WalletDetailsResponse?,@SerializedName("walletBalance") val walletBalance: WalletBalanceData?) :IAcceptableResponse{
    data class WalletDetailsResponse(val status: String?, var autoRefundToWalletStatus: Boolean?):IAcceptableResponse
    companion object {
        const val MAF_PAY_WALLET_DETAILS="mafPayWalletDetails"
        const val MAF_PAY_BALANCE="mafPayWalletBalance"
    }

}
