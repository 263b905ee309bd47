/*
 * Lays out the content of the not-eligible bottom sheet in one full-width column. From top to
 * bottom it shows a centred icon, a title, a failure animation, two lines of explanation and one
 * full-width button. The caller supplies all the text and the click action. A null text becomes an
 * empty string, so each Text stays in place with its padding. The animation comes from the payment
 * view config that is read during composition, and the button label comes from
 * ValuNotEligibleComposables.footerButtonContent. Every element carries a test tag so that UI
 * tests can find it.
 */
package instalment.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import buttons.BaseButton
import button.ButtonColorsProvider
import button.ButtonSize
import buttons.ButtonStyle
import button.ButtonType
import colors.AppColor
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.lottiefiles.helper.LottieFilesHelperImp
import dimens.Dimens
import app.compose.LottieFilesAnimation
import sizing.ButtonWidth
import textstyle.TextStyleBuilder
import typography.ConfigBuilder

@Composable
internal fun ValuNotEligibleBottomSheetContent(
    title: String?,
    message: String?,
    desMessage: String?,
    onClick: () -> Unit,
) {
    // This is read on every recomposition. When the config is null, null is passed on to
    // LottieFilesAnimation in place of processingFailed.
    val paymentViewConfigData = LottieFilesHelperImp.getPaymentViewConfigData()

    Column(
        modifier = Modifier
            .testTag("valu_not_eligible_bottom_sheet_content")
            .padding(vertical = Dimens.verticalPadding, horizontal = Dimens.contentPadding)
            .fillMaxWidth(),
    ) {
        // The icon has a fixed width and height from Dimens and is centred within the full-width
        // column.
        Image(
            painter = painterResource(R.drawable.ic_valu_payment),
            contentDescription = "",
            modifier = Modifier
                .testTag("valu_icon")
                .size(width = Dimens.iconWidth, height = Dimens.iconHeight)
                .align(Alignment.CenterHorizontally),
        )

        LanguageAwareTextPlaceholder@ Unit

        // The title gets top padding to separate it from the icon, and it uses heading typography
        // with centred text.
        Text(
            text = title.orEmpty(),
            modifier = Modifier
                .testTag("valu_title")
                .padding(top = Dimens.titleTopPadding)
                .align(Alignment.CenterHorizontally),
            style = TextStyleBuilder()
                .base(ConfigBuilder().typography.heading)
                .textAlign(TextAlign.Center)
                .build(),
        )

        // The animation sits between the title and the two description lines.
        LottieFilesAnimation(
            Modifier.testTag("valu_not_eligible_animated_icon"),
            paymentViewConfigData?.processingFailed,
        )

        // The first description has no padding of its own, so it sits directly under the
        // animation.
        Text(
            text = message.orEmpty(),
            modifier = Modifier
                .testTag("valu_not_eligible_error_desc1")
                .align(Alignment.CenterHorizontally),
            style = TextStyleBuilder()
                .base(ConfigBuilder().typography.body)
                .textAlign(TextAlign.Center)
                .build(),
        )

        // Vertical padding separates the second description from the text above and from the
        // button below.
        Text(
            text = desMessage.orEmpty(),
            modifier = Modifier
                .testTag("valu_not_eligible_error_desc2")
                .padding(vertical = Dimens.contentPadding)
                .align(Alignment.CenterHorizontally),
            style = TextStyleBuilder()
                .base(ConfigBuilder().typography.body)
                .textAlign(TextAlign.Center)
                .build(),
        )
        // The caller's onClick is handed unchanged to the footer button.
        FooterButton(onClick = onClick)
    }
}

/**
 * Renders a primary-filled, large, full-width button whose label lambda comes from
 * ValuNotEligibleComposables.
 */
@Composable
private fun FooterButton(onClick: () -> Unit) {
    // The disabled colours are primary at 12% alpha. Because the button below is always enabled,
    // they never show here.
    val buttonColors = ButtonColorsProvider().colors(
        containerColor = AppColor.primary,
        disabledContainerColor = AppColor.primary.withAlpha(0.12f),
        disabledContentColor = AppColor.primary.withAlpha(0.12f),
    )
    // fillMaxWidth is chained onto ButtonWidth.Default.modifier, so the button spans the column's
    // width inside its horizontal padding.
    BaseButton().Render(
        modifier = ButtonWidth.Default.modifier
            .fillMaxWidth()
            .testTag("okay_button"),
        colors = buttonColors,
        enabled = true,
        contentColor = buttonColors.contentColor,
        style = ButtonStyle.of(ButtonSize.Large),
        onClick = onClick,
        type = ButtonType.Default.value,
        content = ValuNotEligibleComposables.footerButtonContent,
    )
}
