package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.product.contract.StockContract
import kotlinx.parcelize.Parcelize

/**
 * A product's stock as the product answers give it: the status ("instock", "outofstock", ...), the
 * units on hand, and the point of service it was read for when known.
 */
@Parcelize
data class Stock(
    @SerializedName("stockLevelStatus") val mStockLevelStatus: String? = null,
    @SerializedName("stockLevel") val mStockLevel: Int = 0,
    @SerializedName("value") val mValue: Int? = null,
    @SerializedName("pos") val mPos: String? = null
) : StockContract {

    override fun getStockLevelStatus(): String? = mStockLevelStatus

    override fun getValue(): Int? = mValue

    override fun getStockLevel(): Int = mStockLevel

    override fun getProductPos(): String? = mPos
}
