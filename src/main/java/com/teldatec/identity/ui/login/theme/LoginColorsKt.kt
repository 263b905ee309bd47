/*
 * Builds LoginColors from default TextStyles, each overridable by the caller; the theme type is
 * always ShareCardTheme.
 */
package com.teldatec.identity.ui.login.theme

import app.theme.TextStyles

fun getLoginColors(
    primary: TextStyles = TextStyles.defaultPrimary(),
    background: TextStyles = TextStyles.defaultBackground(),
    textPrimary: TextStyles = TextStyles.defaultTextPrimary(),
    error: TextStyles = TextStyles.defaultError()
): LoginColors {
    return LoginColors(primary, background, textPrimary, error, ThemeType.ShareCardTheme)
}
