package ecommerce

/** The rest of a product-detail view event: the shopper's properties and attributes, the product type and the deeper category levels. */
data class ProductViewParams(
    val userProperties: Map<String, String>,
    val userAttributes: Map<String, String>,
    val productType: String?,
    val categoryLevel3: String,
    val categoryLevel4: String
)
