/*
 * Gives composables the LoginColors currently provided through LocalColors.
 */
package com.teldatec.identity.ui.login.theme

import androidx.compose.runtime.Composable

object LoginTheme {
    val colors: LoginColors
        @Composable
        get() = LocalColors.current
}
