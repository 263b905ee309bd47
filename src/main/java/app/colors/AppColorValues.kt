/*
 * Fixed opaque Compose colours shared across screens; seller names and checked checkboxes share
 * one value.
 */
package app.colors

import androidx.compose.ui.graphics.Color

val SellerNameColor: Color = Color(0xFF0E5AA7)
val buttonTextColor: Color = Color(0xFFFFFFFF)
val checkboxCheckedColor: Color = Color(0xFF0E5AA7)
val valueTextColor: Color = Color(0xFF1F1F1F)
