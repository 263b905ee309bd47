package com.jalladex.carrefouruae.data.model.currency

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.jalladex.persistence.data.currency.CurrencyData

/**
 * The currencies a store offers for showing its prices, as the currency list loads them.
 */
data class CurrenciesListData(
    @SerializedName("currencies") val currencies: List<CurrencyData>? = null
) : IAcceptableResponse
