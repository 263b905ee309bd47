/*
 * Request body asking which return methods apply. getRequestData builds it from an order code and
 * a list holding one ReturnItem that carries only the product code, with every other item field
 * left null.
 */
package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName
import app.ui.util.CollectionUtils

data class ReturnMethodRequest(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("returnItems")
    var returnItems: List<ReturnItem>? = null
) {
    companion object {
        fun getRequestData(code: String?, productCode: String?): ReturnMethodRequest {
            val list = CollectionUtils.singletonList(ReturnItem(productCode))
            return ReturnMethodRequest(code, list)

        }
    }
}
