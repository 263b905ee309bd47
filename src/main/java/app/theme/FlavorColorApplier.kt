package app.theme

import o2.w1_2

class FlavorColorApplier {
    companion object {
        /**
         * Read once when the companion is initialized, so later changes behind
         * FlavorColors.getFlavorInt() never reach this field.
         */
        @JvmField
        val flavorInt = FlavorColors.getFlavorInt()
    }

    /**
     * Each call re-reads the current values and replaces all five TextStyles fields;
     * applyGreenColors overwrites the same five.
     */
    fun applyBlueColors(){
        TextStyles.ddColor = TextStyles(w1_2.d(FlavorColors.getBlueDdColor()))
        TextStyles.color093 = TextStyles(w1_2.d(FlavorColors.getBlue093Color()))
        TextStyles.color0E5 = TextStyles(w1_2.d(FlavorColors.getBlue0E5Color()))
        TextStyles.accentColor = TextStyles(w1_2.d(FlavorColors.getBlueAccentColor()))
        TextStyles.splashColor = TextStyles(w1_2.d(FlavorColors.getBlueSplashColor()))
    }
    fun applyGreenColors(){
        TextStyles.ddColor = TextStyles(w1_2.d(FlavorColors.getGreenDdColor()))
        TextStyles.color093 = TextStyles(w1_2.d(FlavorColors.getGreen093Color()))
        TextStyles.color0E5 = TextStyles(w1_2.d(FlavorColors.getGreen0E5Color()))
        TextStyles.accentColor = TextStyles(w1_2.d(FlavorColors.getGreenAccentColor()))
        TextStyles.splashColor = TextStyles(w1_2.d(FlavorColors.getGreenSplashColor()))
    }
}
