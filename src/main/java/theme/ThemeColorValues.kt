/*
 * Top-level colour and text-style constants that screens import by name. The colours are vals,
 * fixed once at load. The two text styles are getters that build a new TextStyle from
 * AppTypography on each read.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import typography.AppTypography

/** Plain Compose colours and styles that screens name directly. */
val ActionText: Color = Color(0xFF0E5AA7)
val BackgroundPrimary: Color = Color(0xFFFFFFFF)
val ButtonPrimaryColor: Color = Color(0xFF0E5AA7)
val ButtonSecondaryColor: Color = Color(0xFFFFFFFF)
val DividerColor: Color = Color(0xFFE0E0E0)
val DragHandleColor: Color = Color(0xFFBDBDBD)
val PrimaryText: Color = Color(0xFF1F1F1F)
val SurfaceBackground: Color = Color(0xFFF7F8F9)
/**
 * Same value as ActionText and ButtonPrimaryColor; changing one of them leaves the others as they
 * are.
 */
val a40AndBlue500: Color = Color(0xFF0E5AA7)
val a40AndRed200: Color = Color(0xFFFDECEA)
val a40AndSteel500: Color = Color(0xFF7A8694)
val a40AndWhite100: Color = Color(0xFFFFFFFF)
val cardBackgroundColor: Color = Color(0xFFFFFFFF)
val defaultBackgroundColor: Color = Color(0xFFFFFFFF)
val orderHeaderBackground: Color = Color(0xFFF5F5F5)
val searchHintColor: Color = Color(0xFF9E9E9E)
val searchIconTint: Color = Color(0xFF5F6368)
val surfaceColor: Color = Color(0xFFFFFFFF)

val defaultTextStyle: TextStyle get() = AppTypography.regular(14)

val headingS: TextStyle get() = AppTypography.bold(16)
