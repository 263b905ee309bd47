/*
 * Keeps the footer button's label as a replaceable composable lambda, which FooterButton in the
 * not-eligible sheet reads each time it renders.
 */
package instalment.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import colors.AppColor
import com.teldatec.features.payment.R
import localization.getLocalizedString as localizedStringResource
import textstyle.TextStyleBuilder
import typography.ConfigBuilder

/**
 * Contains the lambdas used for composable elements in [ValuNotEligibleBottomSheet].
 */
object ValuNotEligibleComposables {
    /**
     * The Okay label uses heading typography, not the button typography of the instalment labels,
     * and is tinted onPrimary to match the primary-filled button.
     */
    var footerButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedStringResource(R.string.okay),
            style = TextStyleBuilder()
                .base(ConfigBuilder().typography.heading)
                .color(AppColor.onPrimary)
                .build(),
        )
    }
}
