/*
 * Renders a bordered call-to-action row with a localized sentence that contains the price in bold,
 * beside a small button labelled with joinShareText. ShareUserCtaView builds the sentence through
 * annotatedString, which finds the price inside the formatted string and adds a bold span over
 * that range. Button clicks are passed on to onJoinShareClick.
 */
package pdp.coldcut

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import buttons.ButtonComponents
import button.ButtonSize
import button.ButtonSizeType
import buttons.ButtonStyleDefaults

import colors.AppColor

import com.jalladex.carrefouruae.feature.pdp.R

import androidx.compose.material.Text

import dimens.Dimens

import modifiers.ButtonModifiers

import localization.rememberLocalizedFormattedString as formattedStringResource

import typography.AppTypography

import textstyle.SpanStyleBuilder
import typography.TextMetrics
import textstyle.TextStyleBuilder

@Composable
fun ShareUserCtaView(
    price: String,
    joinShareText: String,
    onJoinShareClick : () -> Unit
){
    // The price is both the text to highlight and the format argument, so the highlighted range is
    // searched for in the already formatted sentence.
    val annotatedText = annotatedString(
        text = price,
        content = formattedStringResource(id = R.string.get_this_item_through_share, price)
    )
    // The border uses the divider color at 33% alpha with 4dp rounded corners. Padding is applied
    // after the border, so the content sits inside it.
    Row(
        modifier = Modifier
            .border(
                border = BorderStroke(1.dp, AppColor.divider.withAlpha(0.33f).color),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(start = 12.dp, top = 6.dp, end = 10.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the sentence all the width left after the spacer and the button, so a
        // long sentence wraps while the button keeps its size at the end of the row.
        Text(
            text = annotatedText,
            modifier = Modifier.weight(1f),
            lineHeight = TextMetrics.body.lineHeight,
            style = TextStyleBuilder().typography(AppTypography().body.c1).color(AppColor.primaryText).build(),
        )
        Spacer(Modifier.size(Dimens.ShareIconMargin))
        // The same style object supplies both buttonStyles and buttonColors below.
        val buttonStyles = ButtonStyleDefaults().styles(AppColor.screen, AppColor.screen, AppColor.screen)
        ButtonComponents().defaultButton(
            modifier = ButtonModifiers.JoinShare.modifier(),
            buttonStyles = buttonStyles,
            enabled = true,
            buttonColors = buttonStyles.colors,
            buttonSize = ButtonSize.of(ButtonSizeType.Small),
            onClick = { onJoinShareClick() },
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            Text(
                text = joinShareText,
                modifier = Modifier.padding(PaddingValues()),
                style = TextStyleBuilder().typography(AppTypography().body.c1Bold).color(AppColor.buttonText).build(),
            )
        }
    }
}

// Highlights the first occurrence of text inside content.
@Composable
private fun annotatedString(text:String, content: String): AnnotatedString{

    // indexOf returns the first match only. For content "Only AED 10" and text "AED 10" it returns
    // 5, so the span covers 5 up to 11, with the end exclusive.
    val startIndex = content.indexOf(text)
    // Keyed on text and content, so the span list is rebuilt only when either of them changes.
    val annotatedText = remember(text, content) {
        listOf(
            AnnotatedString.Range(
                item = SpanStyleBuilder().typography(AppTypography().body.c1Bold).color(AppColor.primaryText).build(),
                start = startIndex,
                end = startIndex + text.length
            )
        )
    }
    val spannableBuilder = AnnotatedString.Builder()
    spannableBuilder.append(
        AnnotatedString(
            text = content,
            spanStyles = annotatedText
        )
    )
    return spannableBuilder.toAnnotatedString()
}
