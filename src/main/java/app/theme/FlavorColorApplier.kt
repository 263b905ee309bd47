/*
 * Copies one of two colour sets from FlavorColors into five shared TextStyles fields, wrapping
 * each Long in a Compose Color. Both apply methods overwrite the same five fields, so whichever
 * runs last wins.
 */
package app.theme

import androidx.compose.ui.graphics.Color

class FlavorColorApplier {
    companion object {
        /**
         * Read once when the companion is initialised, so a later change to the flavour live
         * literal is not seen here.
         */
        @JvmField
        val flavorInt = FlavorColors.getFlavorInt()
    }

    fun applyBlueColors(){
        TextStyles.ddColor = TextStyles(Color(FlavorColors.getBlueDdColor()))
        TextStyles.color093 = TextStyles(Color(FlavorColors.getBlue093Color()))
        TextStyles.color0E5 = TextStyles(Color(FlavorColors.getBlue0E5Color()))
        TextStyles.accentColor = TextStyles(Color(FlavorColors.getBlueAccentColor()))
        TextStyles.splashColor = TextStyles(Color(FlavorColors.getBlueSplashColor()))
    }
    fun applyGreenColors(){
        TextStyles.ddColor = TextStyles(Color(FlavorColors.getGreenDdColor()))
        TextStyles.color093 = TextStyles(Color(FlavorColors.getGreen093Color()))
        TextStyles.color0E5 = TextStyles(Color(FlavorColors.getGreen0E5Color()))
        TextStyles.accentColor = TextStyles(Color(FlavorColors.getGreenAccentColor()))
        TextStyles.splashColor = TextStyles(Color(FlavorColors.getGreenSplashColor()))
    }
}
