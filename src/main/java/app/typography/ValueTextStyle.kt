/*
 * Reads AppTypography.medium(14) anew on each access; nothing is stored here.
 */
package app.typography

import androidx.compose.ui.text.TextStyle
import typography.AppTypography

val valueTextStyle: TextStyle get() = AppTypography.medium(14)
