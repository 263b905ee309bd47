/*
 * Holds a digit-grouping number pattern constant for formatting prices.
 */
package price.format

internal class PriceFormat {
    companion object {
        private const val newLabel = "new"
        val pricePattern: String = "#,###,###"
    }
}
