/*
 * Lays out a button's inner row from ButtonContentParams: an icon and a label separated by an
 * optional spacer, with the icon on the left or on the right. Whether the enabled branch runs is
 * decided by comparing isEnabled with a per-layout value from ButtonContentLiterals. The other
 * branch fades the label, and any icon that has a color, to Material's disabled content alpha. The
 * label's faded style is made by briefly changing the color on the params' own AppTextStyle, which
 * the builder hands over by reference.
 */
package button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * isEnabled is nullable and is only ever compared with ButtonContentLiterals values, never tested
 * as a plain Boolean.
 */
class ButtonContentImpl(private val buttonContentParams: ButtonParamsBuilder.ButtonContentParams, private val isEnabled: Boolean? = ButtonContentLiterals.enabledByDefault()) {

    @Composable
    fun imageLeftContent() {
        // Children are centered horizontally and vertically within the row.
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            if (isEnabled == ButtonContentLiterals.enabledLeftContent()) {
                val icon = buttonContentParams.icon
                if (icon != null) {
                    icon.draw()
                }
                // A spacer is added only when Dp.compareTo against the ButtonContentLiterals
                // threshold gives more than the matching compare literal; otherwise icon and label
                // sit side by side with no gap.
                if (buttonContentParams.spacing.compareTo(ButtonContentLiterals.leftSpacing().dp) > ButtonContentLiterals.leftSpacingCompare()) {
                    Spacer(Modifier.width(buttonContentParams.spacing))
                }
                // An empty label draws no Text at all, which leaves an icon-only button.
                if (buttonContentParams.label.length > 0) {
                    Text(buttonContentParams.label, style = buttonContentParams.textStyle.toTextStyle())
                }
            } else {
                // Disabled: icon and label are drawn with the disabled content alpha.
                val icon = buttonContentParams.icon
                if (icon != null) {
                    val color = icon.color
                    // An icon without a color is drawn as it is, with no fading.
                    if (color != null) {
                        icon.withColor(color.withAlpha(ContentAlpha.disabled))
                    }
                    icon.draw()
                }
                if (buttonContentParams.spacing.compareTo(ButtonContentLiterals.leftDisabledSpacing().dp) > ButtonContentLiterals.leftDisabledSpacingCompare()) {
                    Spacer(Modifier.width(buttonContentParams.spacing))
                }
                if (buttonContentParams.label.length > 0) {
                    // This assigns to the textStyle held by the params to build the drawn style, then
                    // restores the original color on that object.
                    val originalColor = buttonContentParams.textStyle.color
                    buttonContentParams.textStyle.color = buttonContentParams.textStyle.color.withAlpha(ContentAlpha.disabled)
                    val disabledStyle = buttonContentParams.textStyle.toTextStyle()
                    // Without this restore the params would keep the faded color, and a later
                    // enabled draw of the same params would show it.
                    buttonContentParams.textStyle.color = originalColor
                    Text(buttonContentParams.label, style = disabledStyle)
                }
            }
        }
    }

    /**
     * Mirrors imageLeftContent with the order reversed: label first, then spacer, then icon. It
     * uses its own enabled value and spacing thresholds from ButtonContentLiterals.
     */
    @Composable
    fun imageRightContent() {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            if (isEnabled == ButtonContentLiterals.enabledRightContent()) {
                if (buttonContentParams.label.length > 0) {
                    Text(buttonContentParams.label, style = buttonContentParams.textStyle.toTextStyle())
                }
                if (buttonContentParams.spacing.compareTo(ButtonContentLiterals.rightSpacing().dp) > ButtonContentLiterals.rightSpacingCompare()) {
                    Spacer(Modifier.width(buttonContentParams.spacing))
                }
                // A null icon is skipped.
                buttonContentParams.icon?.draw()
            } else {
                // Disabled: label and icon are drawn with the disabled content alpha.
                if (buttonContentParams.label.length > 0) {
                    // As in the left layout, the alpha is written into the shared textStyle to build
                    // the drawn style, and the original color is restored before drawing.
                    val originalColor = buttonContentParams.textStyle.color
                    buttonContentParams.textStyle.color = buttonContentParams.textStyle.color.withAlpha(ContentAlpha.disabled)
                    val disabledStyle = buttonContentParams.textStyle.toTextStyle()
                    buttonContentParams.textStyle.color = originalColor
                    Text(buttonContentParams.label, style = disabledStyle)
                }
                if (buttonContentParams.spacing.compareTo(ButtonContentLiterals.rightDisabledSpacing().dp) > ButtonContentLiterals.rightDisabledSpacingCompare()) {
                    Spacer(Modifier.width(buttonContentParams.spacing))
                }
                val icon = buttonContentParams.icon
                if (icon != null) {
                    val color = icon.color
                    if (color != null) {
                        icon.withColor(color.withAlpha(ContentAlpha.disabled))
                    }
                    icon.draw()
                }
            }
        }
    }
}
