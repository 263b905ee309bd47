package app.product

import com.google.gson.annotations.SerializedName

/** A product's current price as the price lookup returns it. */
data class ProductPrice(
    @SerializedName("id")
    val id: String,
    @SerializedName("price")
    val price: Double? = null
)
