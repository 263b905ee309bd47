/*
 * Plain Dp constants with no computation; several names hold the same value (medium, standard,
 * contentPadding and Medium are all 16 dp) yet stay separate fields.
 */
package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacing and size steps of the design system, in dp. */
object Spacing {
    val badgeCorner: Dp = 4.dp
    val badgeHorizontalPadding: Dp = 8.dp
    val buttonVertical: Dp = 12.dp
    val contentPadding: Dp = 16.dp
    val cornerRadius: Dp = 8.dp
    val expressImageSize: Dp = 16.dp
    val extraSmall: Dp = 4.dp
    val headerTopPadding: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val icon: Dp = 24.dp
    val illustrationHeight: Dp = 160.dp
    val illustrationTopMargin: Dp = 32.dp
    val imageCornerRadius: Dp = 8.dp
    val imageHeight: Dp = 120.dp
    val imageSize: Dp = 64.dp
    val imageWidth: Dp = 120.dp
    val large: Dp = 24.dp
    val medium: Dp = 16.dp
    val rowSpacing: Dp = 8.dp
    val screenPadding: Dp = 16.dp
    val small: Dp = 8.dp
    val spaceBase: Dp = 8.dp
    val standard: Dp = 16.dp
    val tabVerticalPadding: Dp = 8.dp
    val tiny: Dp = 2.dp
    val verticalPadding: Dp = 8.dp
    /**
     * The rename keeps Medium's Java getter from clashing with getMedium, the getter of medium.
     */
    @get:JvmName("getMediumUpper")
    val Medium: Dp = 16.dp
    /**
     * From here on the properties no longer follow alphabetical order.
     */
    val errorIconGap: Dp = 4.dp
    val errorTopSpace: Dp = 4.dp
    val fieldSpace: Dp = 16.dp
    val horizontal: Dp = 16.dp
    val smallSpace: Dp = 8.dp
    val titleSpace: Dp = 24.dp
    val vertical: Dp = 8.dp
    /**
     * tabsEdgePadding is 16 dp, twice tabVerticalPadding.
     */
    val tabsEdgePadding: Dp = 16.dp
}
