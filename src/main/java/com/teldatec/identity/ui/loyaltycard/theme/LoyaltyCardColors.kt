/*
 * Keeps the loyalty card colour slots in Compose snapshot state and builds the two preset
 * palettes. LoyaltyCardTheme creates one instance through copy and remembers it, then refreshes it
 * through updateColorsFrom on each recomposition, so the object stays the same while its values
 * follow the caller.
 */
package com.teldatec.identity.ui.loyaltycard.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.cyrorex.BuildFlavour
import flavour.FlavourConstants
import app.theme.TextStyles

@Stable
class LoyaltyCardColors constructor(
    primary: TextStyles,
    background: TextStyles,
    textPrimary: TextStyles,
    error: TextStyles,
    themeType: ThemeType
) {
    /**
     * Each property reads and writes Compose state, so composables that read it recompose when
     * updateColorsFrom changes it; the private setters mean no outside caller can set the colours
     * directly.
     */
    var primary: TextStyles by mutableStateOf(primary)
        private set

    var background: TextStyles by mutableStateOf(background)
        private set

    var textPrimary: TextStyles by mutableStateOf(textPrimary)
        private set

    var error: TextStyles by mutableStateOf(error)
        private set

    var themeType: ThemeType by mutableStateOf(themeType)
        internal set

    /**
     * Returns a new instance with its own state holders; with no arguments it duplicates all five
     * current values.
     */
    fun copy(
        primary: TextStyles = this.primary,
        background: TextStyles = this.background,
        textPrimary: TextStyles = this.textPrimary,
        error: TextStyles = this.error,
        themeType: ThemeType = this.themeType
    ): LoyaltyCardColors = LoyaltyCardColors(
        primary = primary,
        background = background,
        textPrimary = textPrimary,
        error = error,
        themeType = themeType
    )

    /**
     * Overwrites the four colour slots in place and leaves themeType as it is.
     */
    fun updateColorsFrom(other: LoyaltyCardColors) {
        primary = other.primary
        textPrimary = other.textPrimary
        background = other.background
        error = other.error
    }
}

/**
 * Default arguments are evaluated on each call, so the flavour check runs every time primary is
 * omitted.
 */
fun myClubCardColors(
    // The Jordan flavour uses its own primary colour.
    primary: TextStyles = if (FlavourConstants().getFlavourEnum() == BuildFlavour.Jordan) TextStyles.fromArgb(0xFF350267) else TextStyles.myClubPrimary(),
    background: TextStyles = TextStyles.background(),
    textPrimary: TextStyles = TextStyles.textPrimary(),
    error: TextStyles = TextStyles.error()
) = LoyaltyCardColors(
    primary = primary,
    textPrimary = textPrimary,
    background = background,
    error = error,
    themeType = ThemeType.MyClubTheme
)

fun shareCardColors(
    primary: TextStyles = TextStyles.shareCardPrimary(),
    background: TextStyles = TextStyles.background(),
    textPrimary: TextStyles = TextStyles.textPrimary(),
    error: TextStyles = TextStyles.error()
) = LoyaltyCardColors(
    primary = primary,
    background = background,
    textPrimary = textPrimary,
    error = error,
    themeType = ThemeType.ShareCardTheme
)
