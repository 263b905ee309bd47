package tracking

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * Reports the impression of the item of the list [listState] whose key is [key]: [onItemViewed]
 * runs once, the first time the item is laid out on screen, while this stays in composition.
 */
@Composable
fun ItemViewTracker(key: Any, listState: LazyListState, onItemViewed: () -> Unit) {
    LaunchedEffect(key, listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.any { it.key == key } }
            .first { it }
        onItemViewed()
    }
}
