/*
 * A horizontal LinearLayout that, once configure is called, spans its parent's width and wraps its
 * content's height.
 */
package ui.layout

import android.content.Context
import android.widget.LinearLayout

class HorizontalContainer(context: Context) : LinearLayout(context) {
    fun configure() {
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }
}
