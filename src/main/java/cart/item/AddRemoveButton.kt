/*
 * Renders a cart-item quantity stepper: a decrease button that becomes a trash icon at the lower
 * bound, a central quantity label that swaps to a progress spinner while isDisabled is true, and
 * an increase button. Each side button is given the quantity it would produce, and a click reports
 * that value through onQuantityChange with false as the second argument. The bounds checks against
 * minQuantity, maxQuantity and step run again on every composition. The label is drawn by
 * QuantityText, which hands the current quantity to onQuantityDropdownClick.
 */
package cart.item

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import button.ButtonColorImpl
import button.ButtonContentImpl
import button.ButtonParamsBuilder
import button.ButtonShapes
import button.Buttons
import app.theme.BrandColors
import com.cysanex.base.R.color
import com.teldatec.features.cart.R.drawable
import com.teldatec.features.cart.R.string
import icons.IconContent
import icons.IconPosition
import icons.IconType
import icons.ImageSize
import modifiers.ButtonModifiers
import theme.AppTheme
import typography.QuantityTextStyle
import kotlin.math.roundToInt

/**
 * Renders one quantity stepper row. The caller owns the quantity, so the row shows a new value
 * only after the caller passes a new quantity.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddRemoveButton(
    minQuantity: Double = 1.0,
    maxQuantity: Double = 99.0,
    quantity: Double = 1.0,
    step: Double = 1.0,
    integerQuantity: Boolean = false,
    isDisabled: Boolean = false,
    onQuantityChange: (quantity: Double, invokeService: Boolean) -> Unit = { _, _ -> },
    onQuantityDropdownClick: (Double) -> Unit,
    showTrashIcon: Boolean = true,
    isEnable: Boolean = true,
    isProductEditable: Boolean = true
) {
    val disabled = remember { isDisabled }
    // A plain local copy of quantity, not Compose state, so assigning to it does not by itself
    // cause a recomposition.
    var qty = quantity

    // For example, 2.6 is shown as "3" when integerQuantity is true. Otherwise the value is
    // formatted through the kg_item string resource.
    val kgTitle: String = if (integerQuantity) {
        qty.roundToInt().toString()
    } else {
        stringResource(string.kg_item, qty)
    }

    // Local so that a click can update the quantity held by this composable
    @Composable
    fun QuantityButton(
        isEnable: Boolean = true,
        step: Double = 0.0,
        @DrawableRes id_: Int,
        testTag: String = ""
    ) {
        // Disabled colours are fixed alpha levels of the primary brand colour: 0.02 for the
        // background and 0.38 for the icon, against 0.05 and full tint when enabled.
        val disabledBackground = BrandColors.primary.alpha(0.02f)
        val disabledTint = BrandColors.primary.alpha(0.38f)

        // Turning off minimum touch-target enforcement lets the 32dp size apply without extra
        // padding around the button.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            IconButton(
                onClick = {
                    if (!isDisabled) {
                        // Here step is the target quantity, not an increment. For example, the
                        // minus button at qty 3 with step 1 reports (2.0, false).
                        qty = step
                        onQuantityChange(qty, false)
                    }
                },
                modifier = Modifier
                    .testTag(tag = testTag)
                    .size(32.dp)
                    .background(
                        (if (isEnable) {
                            BrandColors.primary.alpha(0.05f)
                        } else {
                            disabledBackground
                        }).tint(),
                        CircleShape
                    ),
                enabled = isEnable,
                content = {
                    Icon(
                        painter = painterResource(id = id_),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        tint = if (isEnable) {
                            BrandColors.primary.tint()
                        } else {
                            disabledTint.tint()
                        }
                    )
                }
            )
        }
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        // With qty 2, step 1 and minQuantity 1, 2 - 1 = 1 is at least 1, so an ordinary minus
        // button is shown and stays enabled regardless of isEnable.
        if (qty - step >= minQuantity) {
            QuantityButton(
                step = qty - step,
                id_ = drawable.ic_white_minus,
                testTag = "product_remove",
            )
        } else {
            // This branch is reached at the lower bound, for example qty 1 with min 1. No step is
            // passed, so the default 0.0 is reported on click, which asks for removal. This button
            // respects isEnable.
            QuantityButton(
                isEnable = isEnable,
                id_ = if (showTrashIcon) drawable.ic_trash else drawable.ic_white_minus,
                testTag = "product_remove"
            )
        }
        Spacer(modifier = Modifier.padding(start = 4.dp))
        // Animates between the label and the spinner whenever isDisabled changes. clip = false
        // lets the sliding content draw outside the changing bounds.
        AnimatedContent(targetState = isDisabled,
            transitionSpec = {
                (if (targetState) {
                    // When switching to the spinner, the new content enters from the right (offset
                    // equals its full width) and the old content leaves to the left. The reverse
                    // direction is used when switching back.
                    slideInHorizontally { it } + fadeIn() togetherWith
                        slideOutHorizontally { -it } + fadeOut()
                } else {
                    slideInHorizontally { -it } + fadeIn() togetherWith
                        slideOutHorizontally { it } + fadeOut()
                }) using SizeTransform(clip = false)
            }) { state ->
            when (state) {
                true -> {
                    // The 90dp width minus 29dp padding on each side leaves a 32dp spinner,
                    // matching the side buttons. The 90dp total keeps roughly the label's
                    // footprint.
                    CircularProgressIndicator(modifier = Modifier
                        .size(
                            width = 90.dp,
                            height = 32.dp
                        )
                        .padding(
                            start = 29.dp,
                            end = 29.dp
                        ),
                        color = colorResource(id = color.colorPrimary))
                }

                false -> {
                    QuantityText(
                        kgTitle,
                        onQuantityDropdownClick,
                        qty,
                        isProductEditable
                    )
                }
            }
        }
        Spacer(modifier = Modifier.padding(start = 4.dp))
        // The plus button is disabled once the next value would pass the maximum. For example, qty
        // 99, step 1 and max 99 give 100 > 99, so it is disabled.
        QuantityButton(
            isEnable = qty + step <= maxQuantity,
            step = qty + step,
            id_ = com.teldatec.common.checkout.R.drawable.ic_thick_white_plus,
            testTag = "product_add"
        )
    }
}

/**
 * Draws the quantity as a text button that is clickable only when the product is editable. A click
 * passes the numeric quantity, not the label, to the dropdown callback.
 */
@Composable
private fun QuantityText(
    quantityAsText: String,
    onQuantityDropdownClick: (Double) -> Unit,
    quantity: Double,
    isProductEditable: Boolean
) {
    // The minimum width of 70dp keeps the button from shrinking for short labels such as "1".
    Buttons().textButton(
        modifier = ButtonModifiers.Default.base()
            .defaultMinSize(minWidth = 70.dp)
            .testTag(tag = "quantity_text"),
        buttonColor = ButtonColorImpl().primaryColor(),
        buttonIsEnabled = isProductEditable,
        contentColor = ButtonColorImpl().primaryColor().getStroke(),
        buttonShape = ButtonShapes.defaultShape(),
        onClick = {
            onQuantityDropdownClick(quantity)
        },
        removeBottomPadding = PaddingValues(0.dp),
        content = {
            val content = ButtonParamsBuilder()
                .withTextStyle(textStyle = QuantityTextStyle().withStyle(style = AppTheme().build().labelStyle()))
                .withLabel(label = quantityAsText)
            if (isProductEditable) {
                // An editable product also gets an icon with 2dp spacing on the same builder
                // before build. The content is laid out with the image on the left.
                content.withIcon(
                    iconType = IconType(IconContent.iconFromResource(drawable = painterResource(id = com.jalladex.carrefouruae.landeria.R.drawable.ic_show))),
                    imageSize = ImageSize.Default,
                    imageColor = BrandColors.iconColor
                ).withSpacing(spacing = 2.dp)
            }
            ButtonContentImpl(content.build()).imageLeftContent()
        }
    )
}
