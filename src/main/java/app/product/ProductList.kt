package app.product

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

/** Products looked up by id; null when the answer has no "products" key. */
data class ProductList(
    @SerializedName("products")
    val singleSourceProducts: List<SingleSourceProduct>?
) : AcceptableResponse
