/*
 * Relays ScreenListener callbacks to FtgMainActivity: showing the screen starts the progress
 * indicator, a refresh stops it, hiding removes the toolbar, navigation passes the toolbar config
 * straight through, and errors become an open-screen analytics event.
 */
package app.ftg.cart

import analytics.AnalyticsTracker
import app.analytics5.CommonEvents
import app.instore.base.ScreenListener
import app.store.ToolbarConfig
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity

class FtgMainPresenter(private val ftgMainActivity: FtgMainActivity) : ScreenListener {
    override fun onShow() {
        ftgMainActivity.showProgress()
    }

    override fun onHide() {
        ftgMainActivity.hideToolbar()
    }
    override fun onNavigate(toolbarConfig: ToolbarConfig) {
       ftgMainActivity.setToolbarConfig(toolbarConfig)
    }
    override fun onRefresh() {
      ftgMainActivity.hideProgress()
    }

    /**
     * Reports the failing screen's name as an open-screen event; this method changes nothing on
     * screen.
     */
    override fun onError(screenName: String) {
        // Tracks the screen with the food-to-go ("mftg") analytics properties
        val properties = InStoreHelper.buildAnalyticsParams("mftg")

        val event = CommonEvents.openScreen(screenName,properties)
        AnalyticsTracker.getInstance(ftgMainActivity).trackEvent(event)
    }
}
