/*
 * Gives the app's bold font weight the name strong for text styles.
 */
package textstyle

import androidx.compose.ui.text.font.FontWeight

object TextWeight {
    val strong: FontWeight get() = FontWeight.Bold
}
