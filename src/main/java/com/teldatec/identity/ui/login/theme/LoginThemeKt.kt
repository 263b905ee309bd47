package com.teldatec.identity.ui.login.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local: providing a new instance re-renders the whole subtree, so LoginTheme keeps one
 * instance.
 */
val LocalColors = staticCompositionLocalOf<LoginColors> { getLoginColors() }

@Composable
fun LoginTheme(
    colors: LoginColors = LoginTheme.colors,
    content: @Composable () -> Unit,
) {
    // Keep one stable instance and push the latest color values into its state.
    val rememberedColors = remember { colors.copy() }
    // Runs on every recomposition; themeType keeps its first remembered value.
    rememberedColors.updateColorsFrom(colors)
    CompositionLocalProvider(LocalColors provides rememberedColors) {
        content()
    }
}
