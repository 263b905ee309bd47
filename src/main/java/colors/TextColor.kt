/*
 * Maps text roles to TextStyles entries; primary and contentPrimary both read textPrimary, and
 * interactivePrimary reads linkColor.
 */
package colors

import app.theme.TextStyles

/** Text colours by role. */
object TextColor {
    val primary: TextStyles get() = TextStyles.textPrimary()
    val contentPrimary: TextStyles get() = TextStyles.textPrimary()
    val interactivePrimary: TextStyles get() = TextStyles.linkColor()
    val errorText: TextStyles get() = TextStyles.error
}
