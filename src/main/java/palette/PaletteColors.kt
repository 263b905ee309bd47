/*
 * Exposes three theme colours that are read from TextStyles on every access rather than stored.
 */
package palette

import androidx.compose.ui.graphics.Color
import app.theme.TextStyles

val buttonBackground: Color get() = TextStyles.buttonBackground.color

val sheetBackgroundColor: Color get() = TextStyles.background.color

val toolbarTitleColor: Color get() = TextStyles.textPrimary().color
