package styles

import button.ButtonStyles
import buttons.ButtonStyle

/** The primary style, for screens that ask for it by function. */
fun getPrimaryButtonStyle(): ButtonStyle = ButtonStyles().primary()
