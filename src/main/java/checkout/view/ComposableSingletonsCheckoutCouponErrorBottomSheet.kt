/*
 * Holds one composable lambda that shows the localized try-again label in the app's button
 * typography and button text colour. Its RowScope receiver fits button content slots, and keeping
 * it in an object reuses a single lambda instance.
 */
package checkout.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.cysanex.base.R
import localization.rememberLocalizedString
import colors.AppColors
import textstyle.TextStyleBuilder
import typography.AppTypography

internal object ComposableSingletonsCheckoutCouponErrorBottomSheet {

    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = rememberLocalizedString(id = R.string.try_again_cta),
            style = TextStyleBuilder().font(
                AppTypography().button().text()
            ).color(AppColors.buttonTextColor).build()
        )
    }
}
