/*
 * Lists the product component types and answers exact, case-sensitive membership checks for the
 * last-order group and the deals-or-popular group.
 */
package app.ftg.product

class FtgProductTypes {

    companion object {

        var productTypes = listOf(
            "CATEGORIES",
            "HOME_BANNER",
            "DEALS",
            "MONETIZATION",
            "LASTORDER",
            "PopularItems",
        )
            private set

        fun isLastOrderType(type: String): Boolean {
            val lastOrder = listOf(
                "LASTORDER"
            )

            return type in lastOrder
        }

        /**
         * Also accepts local_PRODUCT_LIST, which the public list above does not include.
         */
        fun isDealsOrPopularType(type: String): Boolean =
            type in listOf(
                "DEALS",
                "local_PRODUCT_LIST",
                "PopularItems",
            )
    }
}
