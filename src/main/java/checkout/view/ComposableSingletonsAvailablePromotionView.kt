/*
 * Holds one composable lambda that shows the localized refresh label in the app's button
 * typography and button text colour. Its RowScope receiver fits button content slots, and keeping
 * it in an object reuses a single lambda instance.
 */
package checkout.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.teldatec.features.cart.R
import localization.rememberLocalizedString
import colors.AppColors
import textstyle.TextStyleBuilder
import typography.AppTypography

internal object ComposableSingletonsAvailablePromotionView {

    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = rememberLocalizedString(id = R.string.refresh),
            style = TextStyleBuilder().font(
                AppTypography().button().text()
            ).color(AppColors.buttonTextColor).build()
        )
    }
}
