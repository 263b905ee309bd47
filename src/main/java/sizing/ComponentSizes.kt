package sizing

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.gestures.Orientation

object ComponentSizes {
    // Size along the main axis: height when vertical, width otherwise.
    @JvmStatic
    fun sizeFor(model: LazyGridItemInfo, orientation: Orientation): Int {
        // Both branches read the same model.d(); only the IntOffset call differs with orientation.
        return if (orientation == Orientation.Vertical) model.d().y else model.d().x
    }
}
