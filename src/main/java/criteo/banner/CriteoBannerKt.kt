/*
 * Renders a tappable Criteo image banner and reports its impression and clicks through the
 * caller's callbacks. When a LazyListState is passed, impression tracking is handed to
 * ItemViewTracker. Otherwise the Column's position in the window drives a visibility flag, and a
 * LaunchedEffect watches that flag. In that path, isVisible and hasBeenVisible are remembered
 * state shared by the layout callback and the effect, so onItemViewed fires at most once while
 * this composable stays in composition. A click passes the Criteo item as the last argument and
 * leaves the other five null.
 */
package criteo.banner

import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.Image
import coil.compose.rememberAsyncImagePainter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.jalladex.persistence.data.criteo.Criteo
import androidx.compose.foundation.lazy.LazyListState
import theme.Defaults
import tracking.ItemViewTracker
import app.widget.ViewUtils
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.layout.boundsInWindow

@Composable
fun CriteoBanner(
    key: String,
    width: Float,
    adData: LazyListState? = null,
    showLoading: Boolean = false,
    criteo: Criteo?,
    padding: Float = Defaults.horizontalPadding(),
    onItemViewed: (Criteo?) -> Unit,
    onItemClick: (String?, String?, String?, String?, String?, Criteo?) -> Unit,
) {
    // Written only by the layout callback below, so it changes each time the banner's top crosses
    // the screen's bottom edge.
    var isVisible by remember { mutableStateOf(false) }
    // Latch that stays true after the first report, so scrolling away and back does not report the
    // view again.
    var hasBeenVisible by remember { mutableStateOf(false) }
    if (adData != null) {
        ItemViewTracker(
            key,
            adData
        ) { onItemViewed(criteo) }
    } else {
        // Keyed on isVisible, so the block reruns only when visibility changes; the first change
        // from false to true reports, and later changes find the latch already set.
        LaunchedEffect(isVisible) {
            // Track the view event (criteo impressions)
            if (isVisible && !hasBeenVisible) {
                // Mark as viewed to prevent re-triggering
                hasBeenVisible = true
                // Track criteo display event
                onItemViewed(criteo)
            }
        }
    }

    val configuration = LocalConfiguration.current
    // Converted from dp to pixels so it can be compared with boundsInWindow, which measures in
    // pixels.
    val screenHeightPx = ViewUtils.dpToPx(LocalContext.current, configuration.screenHeightDp)

    Column(
        modifier = Modifier
            .semantics(properties = BannerSemantics)
            .onGloballyPositioned { coordinates ->
                if (adData == null) {
                    val rect = coordinates.boundsInWindow()
                    // Visible once the banner's top is above the bottom of the screen
                    if (rect.top != 0f) {
                        isVisible = rect.top < screenHeightPx
                    }
                }
            }
    ) {
        // The sponsored label is drawn above the image only when showLoading is true.
        if (showLoading) {
            SponsoredTitle()
        }
        // A null criteo gives the painter a null URL. The padding comes after the fixed width, so
        // it insets the image within that width, and the clip then rounds the padded area.
        Image(
            rememberAsyncImagePainter(criteo?.imageUrl),
            contentDescription = null,
            modifier =
                Modifier
                    .testTag("criteo_banner_image")
                    .width(width.dp)
                    .fillMaxWidth()
                    .padding(
                        start = padding.dp,
                        end = padding.dp
                    )
                    .clip(
                        RoundedCornerShape(Defaults.cornerRadius())
                    ).clickable {
                        onItemClick(
                            null,
                            null,
                            null,
                            null,
                            null,
                            criteo
                        )
                    },
            contentScale = ContentScale.FillBounds
        )
    }
}
