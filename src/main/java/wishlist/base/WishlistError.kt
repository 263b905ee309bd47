/*
 * Maps raw error strings to error states, and error states to localized text.
 */
package wishlist.base

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R

/**
 * LimitReached maps to the wishlist-limit string. Every other state falls back to the generic
 * error text.
 */
fun errorMessageFor(context: Context, wishlistErrorState: WishlistErrorState): String = when {

    wishlistErrorState is WishlistErrorState.LimitReached -> LocalizedStrings.getLocalizedString(
        context,
        R.string.max_wishlist_limit_reached
    )
    else -> LocalizedStrings.getLocalizedString(
        context,
        com.cysanex.base.R.string.generic_error_message_text
    )
}
/**
 * The match is exact and case-sensitive. Null becomes GenericError with an empty message.
 */
fun String?.toErrorState() : WishlistErrorState {
    return when {
        this == "NUMBER OF WISHLIST EXCEEDS FOR THE USER" -> WishlistErrorState.LimitReached(this)
        this==null -> WishlistErrorState.GenericError("")
        else -> WishlistErrorState.GenericError(this)
    }
}
