/*
 * Groups string key constants in a companion object, so callers read them without creating an
 * instance.
 */
package app.common.image

class FilterKeys {
    companion object {
        val brandKey: String = "brand"
        val colorKey: String = "color"
        val priceKey: String = "price"
        val nutritionClassificationKey: String = "nutritionClassification"
        val tokenExpireEventKey: String = "TOKEN_EXPIRE_EVENT"
    }
}
