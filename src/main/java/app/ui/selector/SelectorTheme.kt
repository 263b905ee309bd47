/*
 * Groups the color sets the selector states read, with TextStyles defaults; active pairs a neutral
 * border with a neutral background.
 */
package app.ui.selector

import app.theme.TextStyles

data class SelectorTheme(
    val defaultColor: ColorSet = ColorSet(
        TextStyles.defaultBorder(),
        TextStyles.defaultBackground()
    ),
    val activeColor: ColorSet = ColorSet(
        TextStyles.neutral(),
        TextStyles.neutralBackground()
    ),
    private val selectedColor: ColorSet = ColorSet(
        TextStyles.neutral(),
        TextStyles.neutral()
    )
)
