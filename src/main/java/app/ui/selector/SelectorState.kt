/*
 * Models a selector's two visual states, each reading its colors from a SelectorTheme:
 * DefaultState uses defaultColor and ActiveState uses activeColor. Both derive shape from the
 * border color through setMafColors. The private constructor limits subclasses to these two.
 */
package app.ui.selector

import app.theme.TextStyles

sealed class SelectorState private constructor(
    val shape: SelectorColors,
    val backgroundColor: TextStyles,
    val borderColor: TextStyles
) {
    class DefaultState(selectorTheme: SelectorTheme) : SelectorState(
        SelectorColors().setMafColors(selectorTheme.defaultColor.borderColor),
        selectorTheme.defaultColor.backgroundColor,
        selectorTheme.defaultColor.borderColor
    )

    class ActiveState(selectorTheme: SelectorTheme) : SelectorState(
        SelectorColors().setMafColors(selectorTheme.activeColor.borderColor),
        selectorTheme.activeColor.backgroundColor,
        selectorTheme.activeColor.borderColor
    )
}
