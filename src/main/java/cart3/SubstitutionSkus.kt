package cart3

object SubstitutionSkus {

    // Joins the SKUs of all substitute options except the last one
    @JvmStatic
    fun joinSubstituteSkus(cartProduct: CartProduct2): String {
        // Null or empty options take 0 items. With A, B, C the result is "A,B"; with one option it
        // is "".
        val subList = cartProduct.substituteOptions()?.take(
            if (!cartProduct.substituteOptions().isNullOrEmpty()) (cartProduct.substituteOptions()?.size ?: 1) - 1 else 0
        )
        return subList?.map { it.sku() }?.toTypedArray()?.joinToString(",") ?: ""
    }
}
