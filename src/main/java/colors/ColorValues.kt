/*
 * Fixed Compose colours that screens read directly; brandPrimary000 and transparent are functions
 * that return a colour instead of holding it.
 */
package colors

import androidx.compose.ui.graphics.Color

/** Plain Compose colours that screens name directly. */
val WHITE: Color = Color(0xFFFFFFFF)
val GRAY: Color = Color(0xFF5F6368)
val GRAY_DARK1: Color = Color(0xFF3C4043)
val GREEN: Color = Color(0xFF2E7D32)
/**
 * Holds the same value as GREEN, but the two are separate constants, so editing one leaves the
 * other as it is.
 */
val Green: Color = Color(0xFF2E7D32)
val CardBorder: Color = Color(0xFFE0E0E0)
/**
 * Same value as CardBorder and borderColor.
 */
val ImageBorder: Color = Color(0xFFE0E0E0)
val TextPrimary: Color = Color(0xFF1F1F1F)
val TextTitle: Color = Color(0xFF1F1F1F)
/**
 * Same value as TextPrimary, TextTitle, bodyTextColor and welcomeTextColor.
 */
val PrimaryTextColor: Color = Color(0xFF1F1F1F)
val DisabledTextColor: Color = Color(0xFF9E9E9E)
val accentColor: Color = Color(0xFF0E5AA7)
val bodyTextColor: Color = Color(0xFF1F1F1F)
val borderColor: Color = Color(0xFFE0E0E0)
val onPrimaryColor: Color = Color(0xFFFFFFFF)
val pageBackground: Color = Color(0xFFF7F8F9)
val primaryColor: Color = Color(0xFF0E5AA7)
/**
 * Same value as primaryColor and accentColor.
 */
val radioSelectedColor: Color = Color(0xFF0E5AA7)
val secondaryButtonColor: Color = Color(0xFF093A6C)
val sectionHeaderBackground: Color = Color(0xFFF5F5F5)
val subtitleTextColor: Color = Color(0xFF5F6368)
val warningTextColor: Color = Color(0xFF8A5300)
val welcomeTextColor: Color = Color(0xFF1F1F1F)

fun brandPrimary000(): Color = Color(0xFFE7EFF6)

/**
 * Comes from Compose's Color.Transparent rather than a literal value.
 */
fun transparent(): Color = Color.Transparent
