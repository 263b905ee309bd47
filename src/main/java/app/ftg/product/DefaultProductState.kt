package app.ftg.product

import order.InstoreOrder.OrderStatus

/**
 * This object represents the default order status
 */
object DefaultProductState {
        /**
         * A single shared instance with empty strings and false flags is handed to every caller.
         */
        private val DEFAULT_STATE : OrderStatus = OrderStatus(
                "",
                "",
                "",
                "",
                "",
                false,
                "",
                false,)
        /**
         * Returns the default status
         * @return the default status
         */
        fun getDefaultState(): OrderStatus? {
            // This never returns null, despite the nullable return type.
            return DEFAULT_STATE
        }
    }
