/*
 * Read-only view of a cart line's display data, with a settable selection flag and optional
 * substitute products of the same type.
 */
package cart3

interface CartProduct2 {
    fun name(): LocalizedName?

    fun quantity(): String?

    fun totalPrice(): String?

    fun unitPrice(): String?

    fun sku(): String?

    fun imgUrl(): String?

    fun isMarketPlaceProduct(): Boolean
    fun isSelected(): Boolean
    /**
     * Overload that sets the selection flag instead of reading it.
     */
    fun isSelected(selected: Boolean)
    fun isExpress(): Boolean

    fun substituteOptions(): ArrayList<CartProduct2>?


    fun forReplacement(): Boolean

    fun formatCommaSeparatedSubstitutedProducts(): String?
}
