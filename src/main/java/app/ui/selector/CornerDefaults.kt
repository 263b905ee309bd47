/*
 * Keeps one process-wide corner shape, 4dp by default; withMafRadius overwrites it, so every later
 * getCornerShape caller gets the new radius.
 */
package app.ui.selector

import button.MafRadius
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object CornerDefaults {
    private var cornerShape: RoundedCornerShape = RoundedCornerShape(4.dp)

    fun getCornerShape(): RoundedCornerShape {
        return cornerShape
    }

    fun withMafRadius(mafRadius: MafRadius): CornerDefaults {
        this.cornerShape = RoundedCornerShape(mafRadius.radius)
        return this
    }
}
