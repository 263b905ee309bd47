/*
 * Holds fixed colour and size tokens in a companion object, so each value is created once and read
 * through static-style getters. Colours are parsed into ARGB ints with Color.parseColor, and sizes
 * are Compose Dp and sp values. The getters expose a subset of the constants under their own
 * names.
 */
package app.theme2

import android.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ThemeTokens {
    companion object {
        /**
         * parseColor gives six-digit strings full alpha, while eight-digit strings take the first
         * pair as alpha.
         */
        private val PRIMARY_GOLD =
            Color.parseColor("#BE9F56")
        private val WHITE_COLOR =
            Color.parseColor("#FFFFFF")
        private val WINE_COLOR =
            Color.parseColor("#7F2239")
        private val TRANSPARANT_WINE =
            Color.parseColor("#FFA66675")
        private val DISABLED_GREY =
            Color.parseColor("#D3D3D3")
        private val BLACK_COLOR =
            Color.parseColor("#141414")
        /**
         * An sp value, so it scales with the user's font size setting.
         */
        private val DEFAULT_LETTER_SPACING = 10.sp
        private val SMALL_PADDING = 30.dp
        private val SMALL_PADDING_END = 30.dp
        private val MEDIUM_PADDING = 40.dp
        private val MEDIUM_PADDING_END = 40.dp
        private val CELL_HEIGHT = 98.dp
        private val DEFAULT_DIMEN_1 = 1.dp
        private val DEFAULT_DIMEN_0 = 0.dp
        private val DEFAULT_DIMEN_0_END = 0.dp
        /**
         * Set to 1.dp, so getStrokeWidth and getDividerWidth return the same value.
         */
        private val DEFAULT_DIMEN_3 = 1.dp
        private val DEFAULT_DIMEN_5 = 10.dp
        private val DEFAULT_DIMEN_5_END = 10.dp
        private val DEFAULT_DIMEN_0_3 = 4.dp
        private val DEFAULT_DIMEN_1b5 = 5.dp
        private val DEFAULT_DIMEN_2 = 6.dp
        private val DEFAULT_DIMEN_2b5 = 9.dp
        private val DEFAULT_DIMEN_0_2 = 0.dp
        private val DEFAULT_DIMEN_3_2 = 2.dp

        // Color accessors
        fun getPrimaryGold(): Int = PRIMARY_GOLD
        fun getWhite(): Int = WHITE_COLOR
        fun getBurgundy(): Int = WINE_COLOR
        fun getTranslucentMauve(): Int = TRANSPARANT_WINE
        fun getLightGray(): Int = DISABLED_GREY
        fun getDarkGray(): Int = BLACK_COLOR

        // Dimension accessors
        fun getDefaultTextUnit(): TextUnit = DEFAULT_LETTER_SPACING
        /**
         * Each End getter returns a value equal to its start counterpart: 30.dp for section
         * padding, 40.dp for the large margin and 10.dp for the corner radius.
         */
        fun getSectionPadding(): Dp = SMALL_PADDING
        fun getSectionPaddingEnd(): Dp = SMALL_PADDING_END
        fun getLargeMargin(): Dp = MEDIUM_PADDING
        fun getLargeMarginEnd(): Dp = MEDIUM_PADDING_END
        fun getDividerWidth(): Dp = DEFAULT_DIMEN_1
        fun getStrokeWidth(): Dp = DEFAULT_DIMEN_3
        fun getCornerRadius(): Dp = DEFAULT_DIMEN_5
        fun getCornerRadiusEnd(): Dp = DEFAULT_DIMEN_5_END
        fun getSmallSpacing(): Dp = DEFAULT_DIMEN_0_3
        fun getMediumSpacing(): Dp = DEFAULT_DIMEN_1b5
    }
}
