/*
 * Holds a wallet balance and its currency, both as nullable strings that Gson reads from JSON.
 */
package com.jalladex.persistence.data.cms.wallet

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName

data class WalletBalanceData(@SerializedName("balance") val balance: String?,@SerializedName("currency") val currency: String?):IAcceptableResponse
