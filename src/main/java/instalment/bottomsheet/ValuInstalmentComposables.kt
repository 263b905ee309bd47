/*
 * Holds the instalment sheet's two button labels as mutable composable lambdas, so another label
 * can be assigned before the sheet is drawn. Each is a RowScope extension, so it fits straight
 * into a button's content slot.
 */
package instalment.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import colors.AppColor
import com.jalladex.carrefouruae.landeria.R
import localization.getLocalizedString as localizedStringResource
import textstyle.TextStyleBuilder
import typography.ConfigBuilder

/**
 * Contains the lambdas used for composable elements in [ValuInstalmentBottomSheet].
 */
object ValuInstalmentComposables {
    /**
     * Cancel label in button typography, tinted with the primary colour.
     */
    var outlineButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedStringResource(R.string.dialog_cancel_text),
            style = TextStyleBuilder()
                .base(ConfigBuilder().typography.button)
                .color(AppColor.primary)
                .build(),
        )
    }
    /**
     * Confirm label tinted onPrimary, the colour meant for content drawn over a primary-coloured
     * surface.
     */
    var defaultButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedStringResource(R.string.confirm),
            style = TextStyleBuilder()
                .base(ConfigBuilder().typography.button)
                .color(AppColor.onPrimary)
                .build(),
        )
    }
}
