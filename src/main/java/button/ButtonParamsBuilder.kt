/*
 * Collects a button's label, spacing, icon and text style through chained with-calls and packs
 * them into a ButtonContentParams for ButtonContentImpl. Unset values default to an empty label,
 * zero spacing, no icon and the config's default text style.
 */
package button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import typography.ConfigBuilder
import icons.Icon
import icons.IconType
import icons.ImageSize
import text.AppTextStyle
import textstyle.TextStyleBuilder
import app.theme.TextStyles

class ButtonParamsBuilder() {
    private var label: String = ""
    private var spacing: Dp = 0.dp
    private var textStyle: AppTextStyle
    private var imageSize: ImageSize = ImageSize.Default
    private var alpha: Float = 1.0f
    private var imageColor: TextStyles = TextStyles.background()
    private var icon: Icon? = null

    init {
        // The text style is built once per builder from a fresh ConfigBuilder's default, so build
        // works even if withTextStyle is never called.
        this.textStyle = TextStyleBuilder().build(ConfigBuilder().build().defaultTextStyle())
    }

    fun build(): ButtonContentParams {
        // The arguments are passed as references, so the AppTextStyle in the result is the same
        // object held here, the one ButtonContentImpl changes temporarily.
        return ButtonContentParams(label, spacing, icon, textStyle)
    }

    fun withIcon(iconType: IconType, imageSize: ImageSize, imageColor: TextStyles): ButtonParamsBuilder {
        // If the icon type has no icon, the chain yields null and clears any icon set earlier.
        icon = iconType.icon?.withColor(imageColor)?.withSize(imageSize)
        return this
    }

    fun withLabel(label: String): ButtonParamsBuilder {
        this.label = label
        return this
    }

    fun withTextStyle(textStyle: AppTextStyle): ButtonParamsBuilder {
        this.textStyle = textStyle
        return this
    }

    fun withSpacing(spacing: Dp): ButtonParamsBuilder {
        this.spacing = spacing
        return this
    }

    /**
     * Only the public four-argument constructor is reachable, so both lateinit fields are always
     * set.
     */
    class ButtonContentParams private constructor() {
        lateinit var label: String
        var spacing: Dp = 0.dp
            private set
        var icon: Icon? = null
            private set
        lateinit var textStyle: AppTextStyle

        constructor(label: String, spacing: Dp, icon: Icon?, textStyle: AppTextStyle) : this() {
            this.label = label
            this.icon = icon
            this.textStyle = textStyle
            this.spacing = spacing
        }
    }
}
