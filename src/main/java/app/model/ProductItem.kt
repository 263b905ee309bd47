package app.model

/** A product line as attribution events list it: the product's id, its unit count and its price. */
data class ProductItem(
    val productId: String,
    val noOfUnits: Int,
    val price: Double
)
