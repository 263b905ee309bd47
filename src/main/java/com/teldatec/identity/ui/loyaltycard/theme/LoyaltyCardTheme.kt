/*
 * Provides loyalty card colours to a subtree through a static composition local, falling back to
 * the share card palette outside any LoyaltyCardTheme.
 */
package com.teldatec.identity.ui.loyaltycard.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * LoyaltyCardTheme holds the loyalty card theming values.
 */
@Stable
object LoyaltyCardTheme {
    val colors: LoyaltyCardColors
        @Composable
        get() = LocalColors.current
}
val LocalColors = staticCompositionLocalOf { shareCardColors() }

@Composable
fun LoyaltyCardTheme(
    colors: LoyaltyCardColors = LoyaltyCardTheme.colors,
    content: @Composable () -> Unit
) {
    // remember keeps one instance across recompositions and apply pushes the new colours into its
    // state, so the provided object never changes.
    val rememberedColors = remember { colors.copy() }.apply { updateColorsFrom(colors) }
    CompositionLocalProvider(LocalColors provides rememberedColors) { content() }
}
