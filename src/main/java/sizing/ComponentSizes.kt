package sizing

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.gestures.Orientation

object ComponentSizes {
    // Size along the main axis: height when vertical, width otherwise.
    @JvmStatic
    fun sizeFor(model: LazyGridItemInfo, orientation: Orientation): Int {
        // Both branches read the same model.offset; only the IntOffset getter differs with orientation.
        return if (orientation == Orientation.Vertical) model.offset.y else model.offset.x
    }
}
