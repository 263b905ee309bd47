/*
 * Maps an order to a status label resource and two display colors. Payment status is checked
 * first: any value other than SUCCESS or empty gives the pending label. Otherwise iikoOrderStatus
 * picks the label, and a missing value is treated as empty, which shows order placed.
 */
package com.jalladex.carrefour.instore.util

import androidx.compose.ui.graphics.Color
import com.jalladex.carrefour.instore.style.R
import order.InstoreOrder
import theme.ColorTokens

class OrderStatusMapper {
    companion object {
        /**
         * The Triple holds a string resource id followed by two colors. For ready orders, the
         * first color is a copy of the second at 34% alpha.
         */
        fun mapOrderStatus(item: InstoreOrder): Triple<Int, Color, Color> {
            val paymentServiceStatus = item.paymentServiceStatus ?: ""
            // A null paymentServiceStatus becomes empty and is therefore handled like SUCCESS.
            if (paymentServiceStatus == "SUCCESS" || paymentServiceStatus == "") {
                val iikoOrderStatus = item.iikoOrderStatus ?: ""
                when (iikoOrderStatus) {
                    "Cancelled", "Error" -> {
                        return Triple(
                            R.string.ftg_order_cancelled,
                            ColorTokens.cancelledPrimary,
                            ColorTokens.cancelledSecondary
                        )
                    }

                    "WaitCooking" -> {
                        return Triple(
                            R.string.ftg_order_accepted,
                            ColorTokens.orderPrimary,
                            ColorTokens.orderSecondary
                        )
                    }

                    "CookingStarted" -> {
                        return Triple(
                            R.string.ftg_being_prepared,
                            ColorTokens.orderPrimary,
                            ColorTokens.orderSecondary
                        )
                    }

                    "" -> {
                        return Triple(
                            R.string.ftg_order_placed,
                            ColorTokens.orderPrimary,
                            ColorTokens.orderSecondary
                        )
                    }

                    "CookingCompleted" -> {
                        return Triple(
                            R.string.ftg_order_ready,
                            ColorTokens.readyPrimary.copy(alpha = 0.34f),
                            ColorTokens.readyPrimary
                        )
                    }
                }
            } else {
                return Triple(
                    R.string.ftg_order_pending,
                    ColorTokens.orderPrimary,
                    ColorTokens.orderSecondary
                )
            }
            // Reached for any iikoOrderStatus not listed above; the label id 0 is Android's null
            // resource id, not a real string.
            return Triple(
                0,
                ColorTokens.orderPrimary,
                ColorTokens.orderSecondary
            )
        }
    }
}
