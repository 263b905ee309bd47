package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import fonts.appFontFamily

/** Named text styles that screens read directly, each one of the [AppTypography] scale. */
val labelTextStyle: TextStyle get() = AppTypography.medium(12)

fun labelTextStyle(): TextStyle = labelTextStyle

val titleTextStyle: TextStyle get() = AppTypography.bold(16)

val bodyTextStyle: TextStyle get() = AppTypography.regular(14)

val sectionHeaderTextStyle: TextStyle get() = AppTypography.bold(14)

/** A level-4 header in the medium weight. */
fun header4QuickSandMedium(): TextStyle = AppTypography.medium(18)

val headlineFontFamily: FontFamily get() = appFontFamily

fun instoreFontFamily(): FontFamily = appFontFamily

fun textFontFamily(): FontFamily = appFontFamily
