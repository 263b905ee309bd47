/*
 * Describes one product as an analytics item, with ids, categories, price, currency, quantity,
 * index, stock state and sponsorship. Variant and weight default to null, and product type and the
 * third and fourth categories default to empty strings.
 */
package app.analytics5

data class FirebaseItem
    (
    val item_id: String,
    val item_name: String,
    val item_category: String,
    val item_variant: String? = null,
    val item_brand: String,
    val price: Double,
    val discount: String,
    val item_category2: String?,
    val currency: String,
    val quantity: Double,
    val index: String,
    val event_type: String,
    val stock_status: String,
    val is_sponsored: Boolean,
    val productOfferId: String,
    val isHavingCustomInstructions: Boolean,
    val scalableWeight: Double? = null,
    val productType : String = "",
    val itemCategory3 : String = "",
    val itemCategory4 : String = ""
)
