/*
 * Maps an order status string to a localized message shown to the user.
 */
package app.ftg.product

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.zalnetix.R

fun String.getOrderStatusText(context: Context): String {
    // Matching is exact and case-sensitive, so any other value, for example "closed" in lowercase,
    // falls back to the waiting-for-confirmation message.
    return when (this) {
        "Closed" -> LocalizedStrings.getLocalizedString(context, R.string.ftg_your_order_has_been_delivered)
        "CookingCompleted" -> LocalizedStrings.getLocalizedString(context, R.string.ftg_your_order_is_ready_for_pick_up)
        "CookingStarted" -> LocalizedStrings.getLocalizedString(context, R.string.ftg_your_food_is_in_the_pan)
        else -> LocalizedStrings.getLocalizedString(context, R.string.ftg_your_order_confirmation_in_waiting)
    }
}
