package app.cms.compose

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource

import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

import app.widget.ViewUtils

import coil.compose.AsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest

import app.analytics7.AnalyticsTracker
import app.analytics3.TrackingParamsProvider

/**
 * Enhanced version of AsyncImage that integrates with New Relic event tracking
 * and requests the image at a width converted from a density-dependent dimension
 *
 * @param url The image URL to load
 * @param eventData Optional event tracking data for New Relic
 */
@Composable
fun loadImageWithNewRelic(
    url: String,
    eventData: Map<String, String?>?
) {
    // With null eventData or the toggle off, the untracked branch below runs and load failures go
    // unreported.
    val context = LocalContext.current

    // Check if New Relic is supported via feature toggle
    if (eventData != null &&
        FeatureToggleHelperImp.isFeatureSupported("common.new_relic_cms_event.enabled")
    ) {
        // Create image request with event tracking capability
        val imageRequest = ImageRequest.Builder(context)
            .data(
                ViewUtils.Helpers.resizeImageUrl(
                    url,
                    LocalDensity.current.run {
                        // Dimension converted to pixels at the current density, then truncated;
                        // for example, 240dp at density 2.625 gives 630.0, passed as 630.
                        dimensionResource(id = R.dimen.width240).toPx()
                    }.toInt()
                )
            )
            .listener(object : ImageRequest.Listener {
                // Runs only on a failed load, and only when eventData was non-null and the toggle
                // on.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // Track image load failure with NewRelic
                    val errorMessage = result.throwable.message ?: ""

                    // Extract required data from eventData map
                    val componentId = eventData.get("component_id")
                    // A missing key yields null, which is passed through as null.
                    val imageUrl = eventData.get("image_url")

                    // Read when the failure happens, not when the composable runs.
                    val trackingParams = TrackingParamsProvider.getTrackingParams()
                    AnalyticsTracker.trackCmsError(
                        "image_load_failed", errorMessage, componentId, imageUrl,
                        trackingParams
                    )
                    // Keeps the listener's default error handling after tracking.
                    super.onError(request, result)
                }
            })
            .allowHardware(false)
            .crossfade(true)
            .build()

        // Render image
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            alignment = Alignment.Center,
            model = imageRequest,
            contentDescription = ""
        )
    } else {
        // Simple implementation without event tracking
        val imageRequest = ImageRequest.Builder(context)
            .data(
                ViewUtils.Helpers.resizeImageUrl(
                    url,
                    LocalDensity.current.run {
                        // Same width as the tracked branch, so toggling tracking does not change
                        // the requested size.
                        dimensionResource(id = R.dimen.width240).toPx()
                    }.toInt()
                )
            )
            .allowHardware(false)
            .crossfade(true)
            .build()

        // No listener here, so failures are not tracked.
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            alignment = Alignment.Center,
            model = imageRequest,
            contentDescription = ""
        )
    }
}
