/*
 * Pure price rules over nullable base and sale prices, reached through the PriceCalculator
 * companion. resolvePrice picks the price to show, isPriceReduced tells whether two positive
 * prices differ, and isFreeItem flags a zero sale price on an item whose base price is positive.
 * The parameter order differs: isPriceReduced takes the sale price first.
 */
package app.order.ui

class PriceHelper {

    companion object PriceCalculator {

        /**
         * A positive sale price wins. A sale price of zero falls back to a non-negative base
         * price, otherwise it stays zero. A null or negative sale price gives null. Examples: (10,
         * 0) gives 10, (-1, 0) gives 0, (10, -2) gives null.
         */
        fun resolvePrice(basePrice: Double?, salePrice: Double?): Double? {
            return when {
                salePrice != null && salePrice > 0.0 -> salePrice
                salePrice != null && salePrice == 0.0 -> when {
                    basePrice != null && basePrice >= 0.0 -> basePrice
                    else -> salePrice
                }
                else -> null
            }
        }

        fun isPriceReduced(salePrice: Double?, basePrice: Double?): Boolean {
            return when {
                // Both prices must be positive and different: (8, 10) gives true, (0, 10) gives
                // false.
                salePrice != null && basePrice != null && salePrice > 0 && basePrice > 0 && salePrice != basePrice -> true
                else -> false
            }
        }

        fun isFreeItem(basePrice: Double?, salePrice: Double?): Boolean {
            // The sale price must be exactly 0.0 and the base price positive, so (10, 0) gives
            // true and (0, 0) gives false.
            return basePrice != null && salePrice != null && salePrice == 0.0 && basePrice > 0.0
        }
    }
}
