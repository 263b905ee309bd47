/*
 * Gson-mapped reply to a cart add or update call, giving unit count, guid, status and quantity
 * limits.
 */
package com.jalladex.persistence.data.checkout.cart

import androidx.annotation.Keep
import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

/**
 * The JSON key maxAllowedQuantity fills maximumAllowedQuantity. The default of 0 for
 * totalUnitCount applies to Kotlin construction.
 */
@Keep
data class CartServiceAddUpdateResponse(
    @SerializedName("totalUnitCount") var totalUnitCount: Int? = 0,
    @SerializedName("guid") var guid: String,
    @SerializedName("statusCode") var statusCode: String?,
    @SerializedName("subFamilyName") var subFamilyName: String?,
    @SerializedName("maxAllowedQuantity") var maximumAllowedQuantity: Int?,
    @SerializedName("quantity") var quantity: Double?
) :AcceptableResponse{

}
