package productsource

/** Where a product card sits, as the cart source id the card is given. */
object ProductSource {
    enum class Type(val value: String) {
        /** A source whose cart adds are not tracked asynchronously. */
        EXCLUDED("excluded"),
    }
}
