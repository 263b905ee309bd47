/*
 * Holds composable lambdas, each created once as a property of the object, that render label texts
 * inside a Row, plus a preview of AddToShoppingList fed with sampleWishlists. Each text lambda
 * resolves its string through LocalizedStrings.rememberLocalizedString during composition and
 * styles it from AppTypography.labelStyle. They differ in the string resource, the colour and, for
 * the back label, vertical padding.
 */
package wishlist.compose

import android.util.Log
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.wishlistv2.data.sampleWishlists
import app.ui.util.LocalizedStrings
import typography.AppTypography

// Shared composable content of the add-to-shopping-list dialogs and their preview.
object AddToShoppingListSingletons {

    /**
     * Sets its colour by copying the label style, not through Text's color parameter, and pads the
     * text by 9 dp above and below.
     */
    val backButtonLambda: @Composable RowScope.() -> Unit = {
        val localizedString =
            LocalizedStrings.rememberLocalizedString(com.teldatec.features.cart.R.string.label_back)
        Text(
            text = localizedString,
            modifier = Modifier.padding(vertical = 9.dp),
            style = AppTypography.labelStyle().copy(color = AppColors.labelColor()),
        )
    }

    /**
     * Drawn in the base module's primary colour, as is the change option below.
     */
    val dontDeleteTextLambda: @Composable RowScope.() -> Unit = {
        val localizedString =
            LocalizedStrings.rememberLocalizedString(R.string.dont_delete_wishlist)
        val style = AppTypography.labelStyle()
        Text(
            text = localizedString,
            color = colorResource(com.cysanex.base.R.color.color_primary),
            style = style
        )
    }

    /**
     * White text, unlike the primary-coloured options around it.
     */
    val keepOptionLambda: @Composable RowScope.() -> Unit = {
        val localizedString =
            LocalizedStrings.rememberLocalizedString(R.string.keep_wishlist_option)
        val style = AppTypography.labelStyle()
        Text(
            text = localizedString,
            color = Color.White,
            style = style
        )
    }

    val changeOptionLambda: @Composable RowScope.() -> Unit = {
        val localizedString =
            LocalizedStrings.rememberLocalizedString(R.string.change_wishlist_option)
        val style = AppTypography.labelStyle()
        Text(
            text = localizedString,
            color = colorResource(com.cysanex.base.R.color.color_primary),
            style = style
        )
    }

    /**
     * Selecting a wishlist in this preview only logs its listName at error level under the tag
     * TAG.
     */
    val previewLambda: @Composable () -> Unit = {
        AddToShoppingList(data = sampleWishlists,
            onSelectWishlist = {
                Log.e("TAG", "PreviewAddDialog:(${it.listName})")
            }
        )
    }
}
