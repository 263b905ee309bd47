package fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.cysanex.designsystem.R

/** The app's Latin font family (res/font googlesans_*), in the three weights the design uses. */
val appFontFamily: FontFamily = FontFamily(
    Font(R.font.googlesans_regular, FontWeight.Normal),
    Font(R.font.googlesans_medium, FontWeight.Medium),
    Font(R.font.googlesans_bold, FontWeight.Bold),
)

fun appFontFamily(): FontFamily = appFontFamily

@get:JvmName("getAppFontFamilyUpper")
val AppFontFamily: FontFamily get() = appFontFamily

/** The Arabic font family (res/font cairo_*). */
val arabicFontFamily: FontFamily = FontFamily(
    Font(R.font.cairo_regular, FontWeight.Normal),
    Font(R.font.cairo_bold, FontWeight.Bold),
)

fun descriptionFontFamily(): FontFamily = appFontFamily
