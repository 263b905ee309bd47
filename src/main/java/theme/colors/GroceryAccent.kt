/*
 * One accent colour, equal in value to ColorTokens.readyPrimary.
 */
package theme.colors

import androidx.compose.ui.graphics.Color

val GroceryAccent: Color = Color(0xFF2E7D32)
