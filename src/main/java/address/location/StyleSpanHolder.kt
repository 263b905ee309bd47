/*
 * Keeps one shared normal-weight StyleSpan for reuse as a CharacterStyle.
 */
package address.location

import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan

object StyleSpanHolder {

    val defaultStyleSpan : CharacterStyle = StyleSpan(Typeface.NORMAL)
}
