package banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import com.jalladex.persistence.data.criteo.Criteo
import criteo.banner.CriteoBanner

/**
 * A sponsored (Criteo) banner row across the screen's width, at least minHeight tall: listState
 * tracks its impression while it scrolls in that list, showLabel adds the sponsored title.
 */
@Composable
fun Banner(
    key: String,
    minHeight: Dp,
    listState: LazyListState?,
    showLabel: Boolean,
    criteo: Criteo?,
    onItemViewed: (Criteo) -> Unit,
    click: (String?, String?, String?, String?, String?, Criteo?) -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth().heightIn(min = minHeight)) {
        CriteoBanner(
            key = key,
            width = LocalConfiguration.current.screenWidthDp.toFloat(),
            adData = listState,
            showLoading = showLabel,
            criteo = criteo,
            onItemViewed = { viewed -> viewed?.let(onItemViewed) },
            onItemClick = click,
        )
    }
}
