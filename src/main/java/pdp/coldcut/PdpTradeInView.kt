/*
 * Shows a trade-in entry row and, when it is tapped, opens a modal bottom sheet that thanks the
 * user. TradeInEntryView reports the tap through onTradeInClicked, then opens the sheet from the
 * hosting activity. It keeps the returned fragment in a local variable that the sheet content
 * reads. TradeInBottomSheet shows optional title and subtitle texts around an image, followed by a
 * continue-shopping button that dismisses that fragment.
 */
package pdp.coldcut

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import composesheet.ComposeBottomSheetFragment as ModalBottomSheetFragment
import composesheet.showModalBottomSheet

import colors.AppColor

import com.cysanex.base.R
import com.cysanex.base.compose.ui.AppButton

import androidx.compose.ui.graphics.Color

import styles.getPrimaryButtonStyle

import typography.AppTypography

import fonts.FontFamilies
import textstyle.TextStyleBuilder

@Composable
fun TradeInBottomSheet(fragment : ModalBottomSheetFragment?,tradeInThankYouText : String?,thankYouText : String?){
    Column(horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(16.dp)) {
        // A null title leaves this text out entirely, so the image becomes the first item and
        // keeps only its own 16dp top padding.
        if(tradeInThankYouText!=null) {
            Text(
                text = tradeInThankYouText,
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().typography(AppTypography().body.defaultRegular).color(AppColor.primaryText).build(),
                modifier = Modifier.padding(
                    top = 16.dp
                )
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_thank_you),
            modifier = Modifier.padding(top = 16.dp),
            contentDescription = "trade_in_thank_you_image",
            contentScale = ContentScale.Fit,
        )
        // The subtitle carries the 32dp bottom gap before the button. When it is null, the button
        // follows the image directly.
        if(thankYouText!=null) {
            Text(
                text = thankYouText,
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().typography(AppTypography().body.defaultBold).color(AppColor.primaryText).build(),
                modifier = Modifier.padding(
                    top = 16.dp,
                    bottom = 32.dp
                )
            )
        }
        // dismissAllowingStateLoss still dismisses after the activity has saved its state, instead
        // of throwing. If fragment is null, the click does nothing.
        AppButton(
            content = stringResource(id = R.string.continue_shopping),
            Color.White,
            buttonStyles = getPrimaryButtonStyle(),
            onClick = { fragment?.dismissAllowingStateLoss() },
        )
    }
}

@Composable
fun TradeInEntryView(
    context: Context,
    onTradeInClicked: () -> Unit,
    tradeInText: String?,
    tradeInTextBottomsheetTitle: String?,
    tradeInTextBottomsheetSubTitle: String?
) {
    // Set once the sheet is shown so its content can dismiss it.
    var tradeInBottomSheetFragment: ModalBottomSheetFragment? = null
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(top = 6.dp, bottom = 6.dp)
            .clickable {
                // The callback runs before the sheet is opened.
                onTradeInClicked()
                // The cast throws ClassCastException unless the context is an AppCompatActivity,
                // so this view must be hosted in one.
                val activity = context as AppCompatActivity
                tradeInBottomSheetFragment = activity.showModalBottomSheet(
                    {
                        // The content lambda captures the variable itself, not its value at the
                        // time the lambda is created, so it reads whatever fragment has been
                        // assigned by the time it runs.
                        TradeInBottomSheet(
                            fragment = tradeInBottomSheetFragment,
                            tradeInThankYouText = tradeInTextBottomsheetTitle,
                            thankYouText = tradeInTextBottomsheetSubTitle
                        )
                    },
                    false
                )

            }
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_trade_in),
            contentDescription = "trade_in_icon",
            contentScale = ContentScale.Fit,
            )
        // Each span sets its own 14sp size, weight and font, which override the extraSmall base
        // style for both parts. The base style still applies to any attribute the spans leave
        // unset.
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = AppColor.secondaryText.color,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamilies.ALEFFontFamily,
                        fontSize = 14.sp
                    )
                ) {
                    // Fully qualified because the imported R belongs to the base module, while
                    // this string is in the pdp feature module.
                    append(stringResource(id = com.jalladex.carrefouruae.feature.pdp.R.string.trade_in_part1))
                }
                append(" ")
                withStyle(
                    style = SpanStyle(
                        color = AppColor.primaryText.color,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamilies.ALEFFontFamily,
                        fontSize = 14.sp
                    )
                ) {
                    // A null tradeInText leaves only the first part followed by the space.
                    append(tradeInText.orEmpty())
                }
            },
            modifier = Modifier.testTag("pdp_trade_in"),
            style = TextStyleBuilder().typography(AppTypography().body.extraSmall).color(AppColor.secondaryText).build(),
        )
    }
}
