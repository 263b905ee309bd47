/*
 * Collects a selector item's text, styles, spacing and icon through chained with- calls, then
 * copies them into a Content value on build. Each setter overwrites one private field and returns
 * the same builder, so if a field is set twice the last call wins. The style and icon setters
 * color their result with the given SelectorState's borderColor, so after a state change they must
 * be called again before build. Unset fields keep their defaults: empty label and subheading, one
 * line, zero spacing, no icon.
 */
package app.ui.selector

import typography.ConfigBuilder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import icons.Icon
import icons.IconType
import icons.ImageSize
import textstyle.TextStyleBuilder

class ItemBuilder {
    private var label: String = ""
    private var maxLines: Int = 1
    private var spacing: Dp = 0.dp
    private var icon: Icon? = null
    private var iconAlt: Icon? = null
    /**
     * Only the font is set here, from the config defaults; no state color or alignment applies
     * until withLabelStyle is called.
     */
    private var labelStyle: TextStyle = TextStyleBuilder().font(ConfigBuilder().defaults().toConfig()).build()
    private var subHeading: String = ""
    private var subHeadingStyle: TextStyle = TextStyleBuilder().font(ConfigBuilder().defaults().toConfig()).build()
    private var imageSize: ImageSize = ImageSize.Default
    private var selectorState: SelectorState = SelectorState.DefaultState(SelectorTheme())

    fun withSubHeadingStyle(fontDetails: TextStyle, selectorState: SelectorState): ItemBuilder {
        this.subHeadingStyle = TextStyleBuilder()
            .font(fontDetails)
            .color(selectorState.borderColor)
            .align(TextAlign.Center)
            .build()
        return this
    }

    fun withSpacing(spacing: Dp): ItemBuilder {
        this.spacing = spacing
        return this
    }

    fun withLabel(label: String): ItemBuilder {
        this.label = label
        return this
    }

    fun withLabelStyle(fontDetails: TextStyle, selectorState: SelectorState): ItemBuilder {
        this.labelStyle = TextStyleBuilder()
            .font(fontDetails)
            .color(selectorState.borderColor)
            .align(TextAlign.Center)
            .build()
        return this
    }

    fun withMaxLines(maxLines: Int): ItemBuilder {
        this.maxLines = maxLines
        return this
    }

    fun withIcon(iconType: IconType, imageSize: ImageSize, selectorState: SelectorState): ItemBuilder {
        // If iconType.icon() returns null, the safe-call chain stores null, which clears any icon
        // set earlier.
        this.icon = iconType.icon()?.withColor(selectorState.borderColor)?.withSize(imageSize)
        return this
    }

    fun withSubHeading(subHeading: String): ItemBuilder {
        this.subHeading = subHeading
        return this
    }

    /**
     * Each call creates a new Content from the current fields, so later setter calls leave earlier
     * results unchanged.
     */
    fun build(): Content {
        return Content(label, maxLines, spacing, icon, iconAlt, labelStyle, subHeading, subHeadingStyle)
    }

    /**
     * The label, subheading and both styles are var, so a holder can change them after build; the
     * other fields stay fixed.
     */
    class Content(
        var label: String,
        val maxLines: Int,
        val spacing: Dp,
        val icon: Icon?,
        private val iconAlt: Icon?,
        var labelStyle: TextStyle,
        var subHeading: String,
        var subHeadingStyle: TextStyle
    )
}
