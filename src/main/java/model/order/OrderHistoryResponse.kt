/*
 * Gson model that maps the JSON "basket" array to a list of basket responses.
 */
package model.order

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import com.google.gson.annotations.SerializedName

data class OrderHistoryResponse(
    @SerializedName("basket")
    val orderList: List<BasketResponse>
)
