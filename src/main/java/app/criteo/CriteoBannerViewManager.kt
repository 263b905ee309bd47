package app.criteo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.LiveData
import callbacks.CriteoListener
import com.jalladex.persistence.data.criteo.Criteo
import criteo.banner.CriteoBanner

/**
 * Draws a screen's Criteo banner into its ComposeView: the ad the live data holds, its impression
 * and its tap (with the ad's link) reported to the listener.
 */
object CriteoBannerViewManager {

    fun setComposableContent(view: ComposeView, criteo: LiveData<Criteo>, listener: CriteoListener) {
        view.setContent {
            val ad by criteo.observeAsState()
            ad?.let {
                CriteoBanner(
                    key = it.placementId + "criteo_ad_view",
                    width = LocalConfiguration.current.screenWidthDp.toFloat(),
                    criteo = it,
                    onItemViewed = listener::onCriteoViewed,
                    onItemClick = { _, _, _, _, _, clicked -> listener.onCriteoClicked(clicked?.ctaUrl, clicked) },
                )
            }
        }
    }
}
